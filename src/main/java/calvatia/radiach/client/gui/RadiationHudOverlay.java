/*
 * Draws the client-side effects of radiation and the suit. At radiation 90 or more, the camera
 * angles and the whole HUD jitter each frame. The HUD jitter pushes a pose in the Pre event and
 * pops it in the Post event, and the isHudShaking flag links the two. Four GUI layers are
 * registered: a pulsing red tint, a cracked-visor texture chosen by seal integrity, a heat bar
 * beside the hotbar, and readouts above the health row for exposure and suit durability. All
 * values are read each frame from player attachments (RADIATION, EXPOSURE, ANTIRAD_EFFECT) and
 * from the equipped suit's SUIT_DATA component.
 */
package calvatia.radiach.client.gui;

import calvatia.radiach.Config;
import calvatia.radiach.ModAttachments;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.radiation.AntiradEffect;
import calvatia.radiach.util.SuitUtils;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "radiach", value = Dist.CLIENT)
public class RadiationHudOverlay {

    /**
     * Both icons are drawn at 9x9 from 9x9 textures and tinted with setColor, so their colour
     * comes from the tint and not from the file.
     */
    private static final ResourceLocation WARNING_ICON = ResourceLocation.fromNamespaceAndPath("radiach", "textures/gui/warning.png");
    private static final ResourceLocation PROTECTION_ICON = ResourceLocation.fromNamespaceAndPath("radiach", "textures/gui/protection.png");

    // Текстура полоски: 3px в ширину, 22px в высоту
    private static final ResourceLocation HEAT_SLIDER = ResourceLocation.fromNamespaceAndPath("radiach", "textures/gui/heat_slider.png");

    // Флаг: был ли сдвинут HUD в Pre (нужно вернуть в Post).
    private static boolean isHudShaking = false;
    // Экспоненциально сглаженная красная подсветка
    private static float animatedRedAlpha = 0.0f;
    /**
     * Wall-clock milliseconds of the last red-overlay frame. Zero means there is no previous
     * frame, so the next delta falls back to a fixed value instead of spanning the time the
     * overlay was hidden.
     */
    private static long lastRedOverlayTime = 0L;

    // --- ТРЯСКА МИРА ---
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Creative and spectator players are skipped. Math.random() - 0.5 lies in [-0.5, 0.5).
        // With intensity 2, pitch and yaw each move by up to 1 degree either way, and roll by up
        // to 0.5.
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.player.isCreative() || mc.player.isSpectator()) {
            return;
        }

        // The threshold of 90 is the same as in the HUD shake below, so the camera and the HUD
        // start shaking together.
        double radiation = mc.player.getData(ModAttachments.RADIATION);
        if (radiation >= 90.0) {
            float intensity = 2.0f;
            float pitchShake = (float) ((Math.random() - 0.5) * intensity);
            float yawShake   = (float) ((Math.random() - 0.5) * intensity);
            float rollShake  = (float) ((Math.random() - 0.5) * (intensity * 0.5f));

            event.setPitch(event.getPitch() + pitchShake);
            event.setYaw(event.getYaw() + yawShake);
            event.setRoll(event.getRoll() + rollShake);
        }
    }

    // --- ТРЯСКА HUD ---
    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
        // No shake while a screen is open or in creative or spectator. The offsets lie in [-2.5,
        // 2.5) GUI pixels on each axis.
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null || mc.player.isCreative() || mc.player.isSpectator()) {
            return;
        }

        double radiation = mc.player.getData(ModAttachments.RADIATION);
        if (radiation >= 90.0) {
            float intensity = 2.5f;
            float shakeX = (float) ((Math.random() - 0.5) * 2.0 * intensity);
            float shakeY = (float) ((Math.random() - 0.5) * 2.0 * intensity);

            // This push must be matched by exactly one pop in the Post handler. The flag records
            // that a push happened, so a frame that returned early never pops a pose it did not
            // push.
            event.getGuiGraphics().pose().pushPose();
            event.getGuiGraphics().pose().translate(shakeX, shakeY, 0);
            isHudShaking = true;
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        // Pops only after a push and clears the flag at once, so the pose stack stays balanced
        // from frame to frame.
        if (isHudShaking) {
            event.getGuiGraphics().pose().popPose();
            isHudShaking = false;
        }
    }

    /**
     * Each layer lambda runs every frame and reads fresh player state. The red tint keeps its
     * animation in the static fields above.
     */
    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {

        // слой подсветки радиации
        event.registerAbove(VanillaGuiLayers.CAMERA_OVERLAYS,
                ResourceLocation.fromNamespaceAndPath("radiach", "radiation_red_overlay"),
                (guiGraphics, deltaTracker) -> {
                    // Zeroing the alpha and timestamp means the tint fades in from nothing when it
                    // shows again. The first frame after that uses the fixed 0.05 s delta.
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.options.hideGui || mc.player == null || mc.level == null
                            || mc.player.isCreative() || mc.player.isSpectator()) {
                        animatedRedAlpha = 0.0f;
                        lastRedOverlayTime = 0L;
                        return;
                    }

                    // The delta is capped at 0.1 s, so a long frame gap cannot jump the fade. For
                    // example, a 16 ms frame gives 0.016.
                    long now = Util.getMillis();
                    float deltaSeconds = lastRedOverlayTime == 0L ? 0.05f
                            : Math.min(0.1f, (now - lastRedOverlayTime) / 1000.0f);
                    lastRedOverlayTime = now;

                    double radiation = mc.player.getData(ModAttachments.RADIATION);
                    float targetAlpha = 0.0f;
                    // t maps radiation 65..100 onto 0..1, and the smoothstep eases both ends. For
                    // example, radiation 82.5 gives t = 0.5 and a factor of 0.5, while 100 or more
                    // gives 1.
                    if (radiation >= 65.0) {
                        float t = Mth.clamp((float) (radiation - 65.0) / 35.0f, 0.0f, 1.0f);
                        float smoothRadFactor = t * t * (3.0f - 2.0f * t);

                        // Partial ticks keep the pulse smooth between game ticks. cos(ticks *
                        // 0.16) repeats about every 39 ticks, and timePulse swings between 0 and
                        // 1.
                        float ticks = mc.level.getGameTime() + deltaTracker.getGameTimeDeltaPartialTick(true);
                        float timePulse = (float) ((1.0 - Math.cos(ticks * 0.16f)) * 0.5);

                        float hurtPulse = 0.0f;
                        // hurtTime counts down after a hit, so the pulse starts near 1 and falls
                        // to 0. A hurtDuration of 0 falls back to 10 so the division is never by
                        // zero.
                        if (mc.player.hurtTime > 0) {
                            int maxHurt = mc.player.hurtDuration > 0 ? mc.player.hurtDuration : 10;
                            hurtPulse = (float) mc.player.hurtTime / maxHurt;
                        }

                        // The stronger of the two pulses wins. At full radiation, a peak time
                        // pulse gives 0.12 + 0.45 * 0.68 ≈ 0.43, and a fresh hit gives 0.12 + 0.85
                        // * 0.68 ≈ 0.70.
                        float combinedPulse = Math.max(timePulse * 0.45f, hurtPulse * 0.85f);

                        targetAlpha = smoothRadFactor * (0.12f + combinedPulse * 0.68f);
                        targetAlpha = Mth.clamp(targetAlpha, 0.0f, 0.82f);
                    }

                    // Moves a share of the gap each frame: at 0.05 s, 0.175 of the way to the
                    // target. When radiation drops below 65 the target is 0, so the tint fades out
                    // instead of vanishing.
                    float lerpSpeed = 3.5f;
                    animatedRedAlpha = Mth.lerp(Math.min(1.0f, deltaSeconds * lerpSpeed),
                                                animatedRedAlpha, targetAlpha);

                    // Near-zero alpha is skipped, so no fill is drawn once the fade has ended.
                    if (animatedRedAlpha <= 0.005f) {
                        return;
                    }

                    int screenWidth = guiGraphics.guiWidth();
                    int screenHeight = guiGraphics.guiHeight();

                    // With the depth test and depth writes off, the fill is neither hidden by nor
                    // hides later layers by depth. Both are turned back on after the fill.
                    RenderSystem.disableDepthTest();
                    RenderSystem.depthMask(false);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();

                    // The alpha goes in the top byte of an ARGB colour. For example, 0.5 becomes
                    // 127 and 0x7FFF0000. The 10-pixel margin keeps the edges covered when the
                    // pose is shifted, as by the HUD shake.
                    int alphaInt = (int) (animatedRedAlpha * 255.0f);
                    int redColor = (alphaInt << 24) | 0xFF0000;
                    guiGraphics.fill(-10, -10, screenWidth + 10, screenHeight + 10, redColor);

                    RenderSystem.depthMask(true);
                    RenderSystem.enableDepthTest();
                });


        event.registerAbove(VanillaGuiLayers.CAMERA_OVERLAYS,
                ResourceLocation.fromNamespaceAndPath("radiach", "glass_break_overlay"),
                (guiGraphics, deltaTracker) -> {
                    // Cracks are drawn only in first person and only while a suit is equipped.
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.options.hideGui || mc.player == null || mc.gameMode == null) return;
                    if (!mc.options.getCameraType().isFirstPerson()) return;

                    ItemStack suitStack = SuitUtils.getEquippedSuit(mc.player);
                    if (suitStack.isEmpty()) return;

                    SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);
                    float integrity = suitData.sealIntegrity();

                    // ===== 9 СТАДИЙ ТРЕЩИН =====
                    // integrity = 100 → 1 (менее битое) // integrity = 0 → 9 (максимально битое)
                    int stage = Mth.clamp(10 - (int) Math.ceil((integrity / 100.0f) * 9.0f), 1, 9);

                    // Worked from the stage formula: integrity 100 gives ceil(9) = 9 and stage 1,
                    // and 50 gives ceil(4.5) = 5 and stage 5. Anything from 0 to about 11.1 lands
                    // on 9, because 0 gives 10 and is clamped to 9. The path picks one of
                    // glass_break1 to glass_break9.
                    ResourceLocation glassTexture = ResourceLocation.fromNamespaceAndPath(
                            "radiach",
                            "textures/gui/glass_break" + stage + ".png"
                    );

                    int screenWidth = guiGraphics.guiWidth();
                    int screenHeight = guiGraphics.guiHeight();

                    RenderSystem.disableDepthTest();
                    RenderSystem.depthMask(false);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();

                    // полный сброс цвета
                    guiGraphics.setColor(1f, 1f, 1f, 1f);

                    // Passing the screen size as both the region and the texture size stretches
                    // the whole texture over the screen. The blit is drawn at z -90.
                    guiGraphics.blit(glassTexture, 0, 0, -90, 0, 0, screenWidth, screenHeight, screenWidth, screenHeight);

                    // сброс обратно
                    guiGraphics.setColor(1f, 1f, 1f, 1f);

                    RenderSystem.depthMask(true);
                    RenderSystem.enableDepthTest();
                });

        // HEAT SLIDER (сбоку хотбара, как полоска воздуха)
        event.registerAbove(VanillaGuiLayers.HOTBAR,
                ResourceLocation.fromNamespaceAndPath("radiach", "heat_slider_overlay"),
                (guiGraphics, deltaTracker) -> {
                    // Shown in creative but not in spectator, and only with a suit equipped.
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.options.hideGui || mc.player == null || mc.gameMode == null) return;

                    GameType gameType = mc.gameMode.getPlayerMode();
                    if (gameType == GameType.SPECTATOR) return;

                    ItemStack suitStack = SuitUtils.getEquippedSuit(mc.player);
                    if (suitStack.isEmpty()) return;

                    SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);

                    float currentHeat = suitData.currentHeat();
                    // A maxHeat of 0 or less falls back to the config base, which keeps the ratio
                    // below from dividing by zero while that config value is positive.
                    float maxHeat = suitData.maxHeat() > 0 ? suitData.maxHeat() : Config.BASE_SUIT_MAX_HEAT.get().floatValue();

                    int screenWidth = guiGraphics.guiWidth();
                    int screenHeight = guiGraphics.guiHeight();

                    final int sliderWidth = 3;
                    final int sliderHeight = 22; // vanilla-like size
                    // Позиция: справа от хотбара
                    int x = screenWidth / 2 + 92;
                    // The hotbar spans center ± 91, so center + 92 puts the 3-pixel bar just right
                    // of it. With y at screenHeight - 22, its 22 pixels end at the screen bottom,
                    // level with the hotbar.
                    int y = screenHeight - 22;

                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();

                    // полный сброс
                    guiGraphics.setColor(1f, 1f, 1f, 1f);

                    // The full texture is drawn first as the empty frame, and the tinted fill is
                    // drawn over it.
                    guiGraphics.blit(HEAT_SLIDER, x, y, 0, 0, sliderWidth, sliderHeight, sliderWidth, sliderHeight);

                    if (currentHeat > 0f) {
                        // The fill uses the 20 inner rows and shows at least 1 pixel whenever heat
                        // is above 0. For example, heat 50 of 100 gives 10 pixels, fillY = y + 11
                        // and v = 11. The fill samples the same texture rows it covers and grows
                        // upward from above the bottom border row.
                        float ratio = Mth.clamp(currentHeat / maxHeat, 0f, 1f);

                        int maxFillHeight = sliderHeight - 2; // оставляем рамку
                        int filledHeight = Math.max(1, Math.round(ratio * maxFillHeight));

                        int fillY = y + sliderHeight - 1 - filledHeight;
                        int vOffset = (sliderHeight - 1 - filledHeight);

                        // setColor multiplies the texture colour, so the fill takes the orange
                        // tint and is then reset to white.
                        guiGraphics.setColor(1f, 0.48f, 0f, 1f); // флуоресцентный оранжевый

                        guiGraphics.blit(HEAT_SLIDER,
                                x, fillY,
                                0, vOffset,
                                sliderWidth, filledHeight,
                                sliderWidth, sliderHeight);

                        // сброс
                        guiGraphics.setColor(1f, 1f, 1f, 1f);
                    }
                });

        // ====== ИНДИКАТОР РАДИАЦИИ И ПРОЧНОСТИ НАД ЖИЗНЬЮ ======
        event.registerAbove(VanillaGuiLayers.PLAYER_HEALTH,
                ResourceLocation.fromNamespaceAndPath("radiach", "warning_overlay"),
                (guiGraphics, deltaTracker) -> {
                    // Drawn above the health layer, only with a suit equipped, and never in
                    // spectator.
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.options.hideGui || mc.player == null || mc.gameMode == null) return;

                    Player player = mc.player;

                    // Отображается только если надет костюм
                    ItemStack suitStack = SuitUtils.getEquippedSuit(player);
                    if (suitStack.isEmpty()) return;

                    GameType gameType = mc.gameMode.getPlayerMode();
                    if (gameType == GameType.SPECTATOR) return;

                    int screenWidth = guiGraphics.guiWidth();
                    int screenHeight = guiGraphics.guiHeight();

                    // yLeft places the radiation readout over the left HUD column, and yRight
                    // places the durability readout over the right one.
                    int yLeft;
                    int yRight;

                    // Для Creative Mode текст поднимается на уровень хотбара
                    if (gameType == GameType.CREATIVE) {
                        // Creative has no health row, so both readouts sit 33 pixels above the
                        // bottom, just over the hotbar.
                        yLeft = screenHeight - 33;
                        yRight = screenHeight - 33;
                    } else {
                        // Вычисляем Y начала полосок здоровья
                        boolean hasArmor = player.getArmorValue() > 0;
                        // Проверка на воздух также учитывает воду
                        boolean hasAir = player.isEyeInFluid(FluidTags.WATER) || player.getAirSupply() < player.getMaxAirSupply();

                        // Поднимаем уровень нашего отображения, если есть броня или воздух
                        yLeft = hasArmor ? screenHeight - 59 : screenHeight - 49;
                        // By default both sit at -49, just above the health and food row. The left
                        // moves up to -59 when the armor row shows, and the right moves up when
                        // air bubbles show: underwater, or when air is below maximum.
                        yRight = hasAir ? screenHeight - 59 : screenHeight - 49;
                    }

                    // Цвет текста белый
                    int textColor = -1; // 0xFFFFFFFF

                    // =========================================
                    // == СЛЕВА: РАДИАЦИЯ (Цветной значок) ==
                    // =========================================
                    double playerRadiation = player.getData(ModAttachments.RADIATION);
                    // Radiation 0 gives green (0.33, 1, 0.33) and 100 or more gives red (1, 0.15,
                    // 0.15). For example, 50 gives about (0.67, 0.58, 0.24).
                    float radRatio = Mth.clamp((float) (playerRadiation / 100.0), 0.0f, 1.0f);
                    float warnR = Mth.lerp(radRatio, 0.33f, 1.0f);
                    float warnG = Mth.lerp(radRatio, 1.0f, 0.15f);
                    float warnB = Mth.lerp(radRatio, 0.33f, 0.15f);

                    // Lines up with the left edge of the hotbar.
                    int leftX = screenWidth / 2 - 91;

                    // Красим иконку в цвет радиации (из зеленого в красный)
                    guiGraphics.setColor(warnR, warnG, warnB, 1.0f);
                    // Рисуем иконку предупреждения радиации
                    guiGraphics.blit(WARNING_ICON, leftX, yLeft, 0, 0, 9, 9, 9, 9);
                    // Сбрасываем цвет в дефолт (белый), чтобы не сломать отрисовку всего остального HUD!
                    guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);

                    // The text shows EXPOSURE, a separate attachment from the RADIATION level that
                    // drives the icon colour.
                    double exposure = player.getData(ModAttachments.EXPOSURE);
                    AntiradEffect antirad = player.getData(ModAttachments.ANTIRAD_EFFECT.get());

                    String radText;

                    // While antirad is active, the raw value appears struck through in gray (§7,
                    // §m, reset by §r), followed by the reduced one. For example, exposure 200
                    // with 25% reduction shows a struck-through 200, then 150. Math.max stops the
                    // result going negative when the reduction is above 100.
                    if (antirad.effectTicksRemaining() > 0 && antirad.reductionPercentage() > 0) {
                        double reducedExposure = Math.max(0, exposure * (1.0 - (antirad.reductionPercentage() / 100.0)));
                        radText = String.format("§7§m%.0f§r %.0f µR/h", exposure, reducedExposure);
                    } else {
                        radText = String.format("%.0f µR/h", exposure);
                    }

                    // 12 пикселей отступ от значка чтобы хватило места для цифр
                    guiGraphics.drawString(mc.font, radText, leftX + 12, yLeft + 1, textColor, true);

                    // =========================================
                    // == СПРАВА: ПРОЧНОСТЬ И ЗАЩИТА ==
                    // =========================================
                    SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA.get(), SuitData.EMPTY);
                    // A suit counts as worn out only when wear is enabled and wear has reached the
                    // configured maximum. In that case the maximum durability is shown in red and
                    // struck through.
                    int currentDur = suitData.currentDurability();
                    int maxDur = suitData.maxDurability();
                    int wear = suitData.wear();
                    boolean isWornOut = Config.ENABLE_SUIT_WEAR.get() && wear >= Config.MAX_SUIT_WEAR.get();

                    // ПРОЧНОСТЬ СЛЕВА ОТ ИКОНКИ
                    String durText;
                    if (isWornOut) {
                        durText = currentDur + "/§c§m" + maxDur + "§r";
                    } else {
                        durText = currentDur + "/" + maxDur;
                    }

                    // The text is right-aligned to the icon: the icon fills rightX - 9 to rightX,
                    // the edge of the hotbar, and the text ends 3 pixels before it, whatever its
                    // width.
                    int rightX = screenWidth / 2 + 91;
                    int iconX = rightX - 9;
                    int durTextWidth = mc.font.width(durText);

                    // Отрисовываем ровно на 3 пикселя левее от начала иконки (iconX - 3 - ширина цифр)
                    int textX = iconX - 3 - durTextWidth;

                    guiGraphics.drawString(mc.font, durText, textX, yRight + 1, textColor, true);

                    // ЗАЩИТА (ИКОНКА СПРАВА, ЦВЕТ ПО ИЗНОСУ)
                    float wearRatio = 0.0f;
                    // With wear disabled, the ratio stays 0 and the icon stays green.
                    if (Config.ENABLE_SUIT_WEAR.get()) {
                        wearRatio = Mth.clamp((float) wear / Config.MAX_SUIT_WEAR.get(), 0.0f, 1.0f);
                    }

                    // Green at no wear, red at full wear. For example, a ratio of 0.5 gives about
                    // (0.67, 0.6, 0.27).
                    float r = Mth.lerp(wearRatio, 0.33f, 1.0f);
                    float g = Mth.lerp(wearRatio, 1.0f, 0.2f);
                    float b = Mth.lerp(wearRatio, 0.33f, 0.2f);

                    // The tint must be reset after the blit, or every later HUD draw would be
                    // coloured with it.
                    guiGraphics.setColor(r, g, b, 1.0f);
                    guiGraphics.blit(PROTECTION_ICON, iconX, yRight, 0, 0, 9, 9, 9, 9);

                    // Возвращаем дефолт
                    guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                });
    }
}

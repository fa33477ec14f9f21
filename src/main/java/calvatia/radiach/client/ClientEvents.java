/*
 * Client-only event handlers with four jobs: they add the suit layer to each player skin renderer,
 * tint the suit item by its dye, bind the upgrade table menu to its screen, and draw a second
 * tooltip box beside an item's normal tooltip. The second box lists remedy, cooling and repair
 * stats read through ItemConfigHelper. It is drawn from inside the pre-render tooltip event, and
 * the isRenderingSecondaryTooltip flag stops that nested draw from re-entering the handler.
 */
package calvatia.radiach.client;

import calvatia.radiach.Config;
import calvatia.radiach.client.gui.ModMenuTypes;
import calvatia.radiach.client.gui.SuitUpgradeTableScreen;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.util.ItemConfigHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

@EventBusSubscriber(modid = "radiach", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Bright orange is used for section titles and dark orange for their values.
     */
    private static final TextColor BRIGHT_ORANGE = TextColor.fromRgb(0xFFA500);
    private static final TextColor DARK_ORANGE = TextColor.fromRgb(0xC46200);

    /**
     * Set only while the secondary box is being drawn. The nested renderComponentTooltip call can
     * raise RenderTooltipEvent.Pre again, and this guard makes that inner event return at once
     * instead of recursing.
     */
    private static boolean isRenderingSecondaryTooltip = false;

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model model : event.getSkins()) {
            LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = event.getSkin(model);
            // getSkin can return null for a skin model that has no player renderer, so such models
            // are skipped.
            if (renderer != null) {
                renderer.addLayer(new SuitSkinLayer(renderer));
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        // Tint the suit item itself based on the DyedItemColor
        event.register((stack, tintIndex) -> {
            // Only tint layer 0 is dyed; other layers return opaque white and stay untinted. An
            // undyed stack falls back to white, and OR-ing 0xFF000000 adds full alpha because the
            // dye value holds only RGB.
            if (tintIndex == 0) {
                int color = DyedItemColor.getOrDefault(stack, 0xFFFFFF);
                return 0xFF000000 | color;
            }
            return 0xFFFFFFFF;
        }, ModItems.SUIT.get());
    }

    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.SUIT_UPGRADE_TABLE_MENU.get(), SuitUpgradeTableScreen::new);
    }

    @SubscribeEvent
    public static void onRenderTooltipPre(RenderTooltipEvent.Pre event) {
        if (isRenderingSecondaryTooltip) return;

        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) return;

        List<Component> secondary = getSecondaryTooltip(stack);
        if (secondary.isEmpty()) return;

        // Estimates the main tooltip's box height: the sum of its line heights, plus 2 when there
        // is more than one line, plus 6 for the frame. For example, three 10-pixel lines give 30 +
        // 2 + 6 = 38.
        int mainHeight = 0;
        for (ClientTooltipComponent comp : event.getComponents()) mainHeight += comp.getHeight();
        if (event.getComponents().size() > 1) mainHeight += 2;
        mainHeight += 6;

        // The second box is sized at 10 pixels per line plus 8, and placed 1 pixel below the main
        // box. If it would pass the screen bottom, it moves above the tooltip, at least 4 from the
        // top. Example: y 200, main height 38, four lines (48), screen height 260. Then 239 + 48 >
        // 260, so targetY = max(4, 200 - 48 - 1) = 151.
        int secondaryHeight = secondary.size() * 10 + 8;
        int targetY = event.getY() + mainHeight + 1;
        if (targetY + secondaryHeight > event.getScreenHeight()) {
            targetY = Math.max(4, event.getY() - secondaryHeight - 1);
        }

        // The finally block clears the flag even if drawing throws. Otherwise every later tooltip
        // would skip its second box.
        isRenderingSecondaryTooltip = true;
        try {
            // The second box shares the main tooltip's x. The event is not cancelled, so the main
            // tooltip is still drawn as usual.
            event.getGraphics().renderComponentTooltip(event.getFont(), secondary, event.getX(), targetY);
        } finally {
            isRenderingSecondaryTooltip = false;
        }
    }

    /**
     * Builds pairs of lines, each a bright-orange title followed by a dark-orange value. An empty
     * result means the stack has none of these stats, and the caller then draws nothing.
     */
    private static List<Component> getSecondaryTooltip(ItemStack stack) {
        List<Component> list = new ArrayList<>();

        ItemConfigHelper.RadiationRemedyInfo remedyInfo = ItemConfigHelper.getRadiationRemedyInfo(stack);
        // Duration and cooldown are only checked inside this block. A remedy with zero reduction
        // and zero instant cure therefore shows neither. Percentages are printed with no decimals,
        // so 12.6 shows as 13.
        if (remedyInfo.reductionPercentage() > 0 || remedyInfo.instantCurePercentage() > 0) {

            if (remedyInfo.reductionPercentage() > 0) {
                list.add(Component.translatable("tooltip.radiach.secondary.remedy_title").withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                list.add(Component.translatable("tooltip.radiach.secondary.percent_negative", String.format("%.0f", remedyInfo.reductionPercentage())).withStyle(style -> style.withColor(DARK_ORANGE)));
            }

            if (remedyInfo.instantCurePercentage() > 0) {
                list.add(Component.translatable("tooltip.radiach.secondary.remedy_cure_title").withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                list.add(Component.translatable("tooltip.radiach.secondary.percent_negative", String.format("%.0f", remedyInfo.instantCurePercentage())).withStyle(style -> style.withColor(DARK_ORANGE)));
            }

            if (remedyInfo.durationSeconds() > 0) {
                list.add(Component.translatable("tooltip.radiach.secondary.remedy_duration_title").withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                list.add(Component.translatable("tooltip.radiach.secondary.value", ItemConfigHelper.formatDuration(remedyInfo.durationSeconds())).withStyle(style -> style.withColor(DARK_ORANGE)));
            }

            if (remedyInfo.cooldownSeconds() > 0) {
                list.add(Component.translatable("tooltip.radiach.secondary.remedy_cooldown_title").withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                list.add(Component.translatable("tooltip.radiach.secondary.value", ItemConfigHelper.formatDuration(remedyInfo.cooldownSeconds())).withStyle(style -> style.withColor(DARK_ORANGE)));
            }
        }

        ItemConfigHelper.CoolingToolInfo coolInfo = ItemConfigHelper.getCoolingToolInfo(stack);
        if (coolInfo.coolingPercentage() > 0) {
            list.add(Component.translatable("tooltip.radiach.secondary.cooling_title").withStyle(style -> style.withColor(BRIGHT_ORANGE)));
            list.add(Component.translatable("tooltip.radiach.secondary.percent_negative", String.format("%.0f", coolInfo.coolingPercentage())).withStyle(style -> style.withColor(DARK_ORANGE)));
        }

        ItemConfigHelper.RepairToolInfo repairInfo = ItemConfigHelper.getRepairToolInfo(stack);
        if (repairInfo.repairPercentage() > 0) {
            list.add(Component.translatable("tooltip.radiach.secondary.repair_title").withStyle(style -> style.withColor(BRIGHT_ORANGE)));
            list.add(Component.translatable("tooltip.radiach.secondary.percent_positive", String.format("%.0f", repairInfo.repairPercentage())).withStyle(style -> style.withColor(DARK_ORANGE)));

            // The wear range is shown only when suit wear is enabled. The min and max wear become
            // percentages of the configured maximum: 50 and 100 out of 1000 give "5.0-10.0%", and
            // equal bounds collapse to a single value such as "5.0%".
            if (Config.ENABLE_SUIT_WEAR.get()) {
                int maxWearConfig = Config.MAX_SUIT_WEAR.get();
                double minPct = repairInfo.minWear() * 100.0 / maxWearConfig;
                double maxPct = repairInfo.maxWear() * 100.0 / maxWearConfig;
                String pctRange = minPct == maxPct
                        ? String.format("%.1f%%", minPct)
                        : String.format("%.1f-%.1f%%", minPct, maxPct);

                list.add(Component.translatable("tooltip.radiach.secondary.wear_title").withStyle(style -> style.withColor(BRIGHT_ORANGE)));
                list.add(Component.translatable("tooltip.radiach.secondary.value", pctRange).withStyle(style -> style.withColor(DARK_ORANGE)));
            }
        }

        return list;
    }
}

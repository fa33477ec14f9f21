/*
 * Checks the suit's look on the player model, the mixin declarations behind it, and the debug ray
 * view with its key toggle and F3 text. draw renders the client player and summarises each buffer
 * by texture and distinct vertex colours. rays posts a level render stage with the camera at the
 * player's spot and returns the line vertices.
 */
package calvatia.radiach.client;

import static net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.*;
import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.*;
import calvatia.radiach.mixin.*;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.InputStreamReader;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.*;
import standin.Integrated;

class LookAndDebugTest {
    private final Minecraft mc = Minecraft.getInstance();

    private String draw(PlayerSkin.Model model) {
        BufferSource buf = new BufferSource();
        ((PlayerRenderer) mc.getEntityRenderDispatcher().getSkinMap().get(model)).render(Integrated.clientPlayer, 0, 0, new PoseStack(), buf, 0xF000F0);
        // Every layer must have as many vertices as the others, because each covers the same model
        // geometry.
        assertEquals(1, buf.vertices.values().stream().map(List::size).distinct().count());
        // substring(9) drops the "textures/" prefix of each texture path.
        return buf.vertices.entrySet().stream().map(e -> e.getKey().texture().getPath().substring(9) + e.getValue().stream().map(x -> Integer.toHexString(x.color())).distinct().toList()).toList().toString();
    }

    @Test
    void suitLayerDrawsTintedColourAndPlainBase() {
        TestGame.start();
        var p = Integrated.clientPlayer;
        assertEquals("[entity/player/wide/steve.png[ffffffff]]", draw(PlayerSkin.Model.WIDE));
        TestGame.wearSuit(p, null).set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366CC, true));
        // The dye tints only suit_color, which gets full alpha, and suit_base stays white.
        assertEquals("[entity/player/wide/steve.png[ffffffff], suit/suit_color.png[ff3366cc], suit/suit_base.png[ffffffff]]", draw(PlayerSkin.Model.WIDE));
        TestGame.wearSuit(p, null);
        p.setSkin(new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/alex.png"), null, null, null, PlayerSkin.Model.SLIM, true));
        // The slim model uses the _slim suit textures, and an undyed suit leaves the colour layer
        // white.
        assertEquals("[entity/alex.png[ffffffff], suit/suit_color_slim.png[ffffffff], suit/suit_base_slim.png[ffffffff]]", draw(PlayerSkin.Model.SLIM));
    }

    @Test
    void mixinsMatchTheirTargetsAndAreListed() throws Exception {
        Class<?>[] hand = {PoseStack.class, MultiBufferSource.class, int.class, AbstractClientPlayer.class, ModelPart.class, ModelPart.class};
        Method m = PlayerRenderer.class.getDeclaredMethod("renderHand", hand);
        assertTrue(Modifier.isPrivate(m.getModifiers()));
        hand = Arrays.copyOf(hand, 7);
        hand[6] = CallbackInfo.class;
        Inject hi = PlayerRendererMixin.class.getDeclaredMethod("radi_renderSuitHand", hand).getAnnotation(Inject.class);
        Method skin = AbstractClientPlayerMixin.class.getDeclaredMethod("radi_overridePlayerSkin", CallbackInfoReturnable.class);
        // The hand hook takes renderHand's private parameters plus CallbackInfo and runs at its
        // TAIL. The skin hook targets getSkin.
        assertEquals("renderHand TAIL getSkin", hi.method()[0] + " " + hi.at()[0].value() + " " + skin.getAnnotation(Inject.class).method()[0]);
        assertEquals(AbstractClientPlayer.class.getMethod("getSkin").getReturnType(), ((ParameterizedType) skin.getGenericParameterTypes()[0]).getActualTypeArguments()[0]);
        var config = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/radiach.mixins.json"))).getAsJsonObject();
        // Both mixins must be listed under client in the package named by the mixin config.
        assertEquals("\"calvatia.radiach.mixin\"[\"AbstractClientPlayerMixin\",\"PlayerRendererMixin\"]", "" + config.get("package") + config.get("client"));
    }

    private void key(int key, int action) {
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, 0, action, 0));
    }

    @Test
    void f3F8TogglesRaysWithAMessageAndF3ShowsTheLines() {
        TestGame.start();
        try {
            // Pressed alone, key 297 shows no message. With key 292 held, a key-296 press and a
            // release of 297 add none, and two presses of 297 toggle shown and then hidden.
            key(297, 1);
            mc.getWindow().setKeyDown(292, true);
            key(296, 1);
            key(297, 0);
            key(297, 1);
            key(297, 1);
            assertEquals(List.of("Radiation rays: shown", "Radiation rays: hidden"), Integrated.clientPlayer.actionBarMessages.stream().map(Component::getString).toList());
        } finally {
            // The held key and the static showRays flag outlive the game reset, so they are
            // restored even if an assertion fails.
            mc.getWindow().setKeyDown(292, false);
            DebugRaysRenderer.showRays = false;
        }
        List<String> left = new ArrayList<>(), right = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(left, right));
        assertEquals(List.of(List.of(), List.of("", "§6[Radiach Debug]§r", "F3+F8 for ON/OFF debug")), List.of(left, right));
    }

    private List<BufferSource.Vertex> rays(RenderLevelStageEvent.Stage stage) {
        BufferSource buf = mc.renderBuffers().bufferSource();
        // The shared buffer source keeps vertices between posts, so it is emptied before each
        // stage.
        buf.vertices.clear();
        var c = new Camera();
        c.setPosition(new Vec3(0.5, 64, 0.5));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), c, DeltaTracker.ONE));
        return buf.vertices.getOrDefault(RenderType.lines(), List.of());
    }

    @Test
    void raysColouredByTransmissionOnlyWhenShownAndRadiationOn() {
        TestGame.start();
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++) Integrated.clientLevel.setBlockAndUpdate(new BlockPos(x, 67, z), (z > 0 ? Blocks.IRON_BLOCK : Blocks.STONE).defaultBlockState());
        assertTrue(rays(AFTER_PARTICLES).isEmpty());
        DebugRaysRenderer.showRays = true;
        try {
            List<BufferSource.Vertex> v = rays(AFTER_PARTICLES);
            // 256 vertices are 128 rays drawn as pairs with one colour per pair. The three colours
            // follow how much each ray transmits.
            assertEquals(256, v.size());
            assertArrayEquals(new float[] {0.3F, 0, 0}, new float[] {v.get(0).x(), v.get(0).y(), v.get(0).z()}, 1e-5F);
            Set<Integer> colours = new HashSet<>();
            for (int i = 0; i < 256; i += 2) {
                assertEquals(v.get(i).color(), v.get(i + 1).color());
                colours.add(v.get(i).color());
            }
            assertEquals(Set.of(0x7219FF19, 0x72FF9900, 0x4CFF1919), colours);
            // Rays are drawn only at the AFTER_PARTICLES stage.
            assertTrue(rays(AFTER_SKY).isEmpty());
            Config.DISABLE_ALL_RADIATION.set(true);
            assertTrue(rays(AFTER_PARTICLES).isEmpty());
            // TestGame.start reloads the config, undoing the previous switch, before the next one
            // is tried.
            TestGame.start();
            Config.USE_BASE_RADIATION.set(false);
            assertTrue(rays(AFTER_PARTICLES).isEmpty());
            TestGame.start();
            // At 71999 ticks the day is one tick short of the 72000 start delay, so no rays are
            // drawn.
            Integrated.clientLevel.setDayTime(71999);
            assertTrue(rays(AFTER_PARTICLES).isEmpty());
        } finally {
            DebugRaysRenderer.showRays = false;
        }
    }
}

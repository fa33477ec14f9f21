/*
 * Checks client presentation driven by radiation data: the HUD drawn by the gui, the red tint and
 * shake at high dose, the looping Geiger sound, and item tooltips. start sets the client player's
 * RADIATION and EXPOSURE attachments and may fit a suit. render draws one frame into a recording
 * GuiGraphics whose blits, texts, fills and tooltips the tests read, and it asserts on each frame
 * that no texture was missing.
 */
package calvatia.radiach.client;

import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.*;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.radiation.AntiradEffect;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import standin.Integrated;

class HudSoundTooltipTest {
    private final Minecraft mc = Minecraft.getInstance();
    private LocalPlayer p;

    private void start(double rad, double exp, SuitData suit) {
        TestGame.start();
        p = Integrated.clientPlayer;
        p.setData(ModAttachments.RADIATION, rad);
        p.setData(ModAttachments.EXPOSURE, exp);
        if (suit != null) TestGame.wearSuit(p, suit);
    }

    private GuiGraphics render() {
        GuiGraphics g = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        mc.gui.render(g, DeltaTracker.ONE);
        assertTrue(g.blits.stream().noneMatch(Blit::missing));
        return g;
    }

    private static List<Blit> blits(GuiGraphics g, String name) {
        return g.blits.stream().filter(b -> b.texture().getPath().endsWith(name)).toList();
    }

    /**
     * Compares the red, green and blue tint of the first blit whose path ends with the name, to
     * within 1e-5.
     */
    private static void colour(GuiGraphics g, String name, float r, float gr, float b) {
        Blit x = blits(g, name).get(0);
        assertArrayEquals(new float[] {r, gr, b}, new float[] {x.red(), x.green(), x.blue()}, 1e-5F);
    }

    private static String texts(GuiGraphics g) {
        return g.texts.stream().map(GuiGraphics.Text::text).toList().toString();
    }

    @Test
    void hudDrawsDoseExposureSuitAndHeat() {
        start(50, 200, new SuitData(50, 30, 100, 80, 0, 50, 100));
        GuiGraphics g = render();
        colour(g, "warning.png", 0.665F, 0.575F, 0.24F);
        colour(g, "protection.png", 0.33F, 1, 0.33F);
        // The exposure is shown as µR/h, and the suit as current over max durability (30/50).
        assertEquals("[200 µR/h, 30/50]", texts(g));
        assertEquals(1, blits(g, "break1.png").size());
        // The heat slider is two blits: one at y 218, 22 high from v 0, untinted, and one at y
        // 229, 10 high from v 11, with green 0.48 and blue 0 for this suit.
        assertEquals("[218 0.0 22 1.0 1.0, 229 11.0 10 0.48 0.0]", blits(g, "heat_slider.png").stream().map(b -> b.y() + " " + b.v() + " " + b.height() + " " + b.green() + " " + b.blue()).toList().toString());
    }

    @Test
    void hudRulesForAntiradWearSealAndHeat() {
        start(120, 200, new SuitData(50, 0, 0, 80, 1000, 0, 100));
        p.setData(ModAttachments.ANTIRAD_EFFECT, new AntiradEffect(100, 25, 0));
        GuiGraphics g = render();
        // An antirad effect with 25 shown as the second figure strikes out 200 and shows 150, a
        // quarter off. Wear of 1000 strikes out the max durability in red.
        assertEquals("[§7§m200§r 150 µR/h, 0/§c§m50§r]", texts(g));
        colour(g, "warning.png", 1, 0.15F, 0.15F);
        colour(g, "protection.png", 1, 0.2F, 0.2F);
        assertEquals(1, blits(g, "heat_slider.png").size());
        assertEquals(1, blits(g, "break9.png").size());
        Config.ENABLE_SUIT_WEAR.set(false);
        p.setData(ModAttachments.ANTIRAD_EFFECT, new AntiradEffect(0, 25, 0));
        // With suit wear disabled and an antirad whose first figure is 0, neither strike-through
        // appears.
        assertEquals("[200 µR/h, 0/50]", texts(render()));
        for (int i = 0; i < 4; i++) {
            TestGame.wearSuit(p, new SuitData(50, 50, new float[] {99, 88, 50, 12}[i], 80, 0, 0, 100));
            // The third suit figure picks the crack texture: 99, 88, 50 and 12 give break1,
            // break2, break5 and break8, and 0 gave break9.
            assertEquals(1, blits(render(), "break" + new int[] {1, 2, 5, 8}[i] + ".png").size());
        }
    }

    /**
     * A frame is rendered in creative before switching to the mode under test. A tint is any fill
     * with nonzero alpha and pure red colour.
     */
    private boolean tinted(double rad, GameType mode) {
        p.setData(ModAttachments.RADIATION, rad);
        p.setGameMode(GameType.CREATIVE);
        render();
        p.setGameMode(mode);
        return render().fills.stream().anyMatch(f -> f.color() >>> 24 > 0 && (f.color() & 0xFFFFFF) == 0xFF0000);
    }

    private boolean shakes(double rad) {
        p.setData(ModAttachments.RADIATION, rad);
        var cam = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(10, 20, 0));
        float[] x = {0};
        // A highest-priority listener reads the gui pose's x translation after the HUD draws. It
        // must be nonzero exactly when the camera angles were changed, and the pose stack must be
        // back to its base afterwards.
        Consumer<RenderGuiEvent.Post> probe = e -> x[0] = e.getGuiGraphics().pose().last().pose().m30();
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RenderGuiEvent.Post.class, probe);
        assertTrue(render().pose().clear());
        NeoForge.EVENT_BUS.unregister(probe);
        boolean moved = cam.getYaw() != 10 || cam.getPitch() != 20 || cam.getRoll() != 0;
        assertEquals(moved, x[0] != 0);
        return moved;
    }

    @Test
    void redTintFrom65AndShakeFrom90NotInCreative() {
        start(100, 15, null);
        assertFalse(tinted(100, GameType.CREATIVE) || shakes(100));
        // The tint starts at 65 and the shake at 90. 64.9 and 89.9 show neither, and creative
        // shows neither even at 100.
        assertFalse(tinted(64.9, GameType.SURVIVAL));
        assertTrue(tinted(100, GameType.SURVIVAL));
        assertFalse(shakes(89.9));
        assertTrue(shakes(90));
    }

    /**
     * Each client tick re-evaluates the loop from the exposure, and the result lists what is
     * playing.
     */
    private String sound(double exposure) {
        p.setData(ModAttachments.EXPOSURE, exposure);
        mc.tick();
        return mc.getSoundManager().playing.stream().map(s -> s.getLocation().toString()).toList().toString();
    }

    @Test
    void geigerLoopsOneSoundByExposureBand() {
        start(0, 15, null);
        // Without a suit no sound plays, even at 2000.
        assertEquals("[]", sound(2000));
        TestGame.wearSuit(p, null);
        assertEquals("[]", sound(119));
        assertEquals("[radiach:rad_0]", sound(120));
        var first = mc.getSoundManager().playing.get(0);
        assertEquals("[radiach:rad_0]", sound(287));
        // Within one band the playing instance is kept rather than restarted. The band changes at
        // 120, 540 and 960, with 959 still in rad_4.
        assertSame(first, mc.getSoundManager().playing.get(0));
        assertEquals("[radiach:rad_2]", sound(540));
        assertEquals("[radiach:rad_4]", sound(959));
        assertEquals("[radiach:rad_5]", sound(960));
        Integrated.stop();
        mc.tick();
        // Stopping the game ends the loop on the next client tick.
        assertTrue(mc.getSoundManager().playing.isEmpty());
    }

    private List<String> tips(Item item, int y) {
        GuiGraphics g = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        g.renderTooltip(mc.font, new ItemStack(item), 10, y);
        return g.tooltips.stream().map(t -> t.lines() + "@" + t.y()).toList();
    }

    @Test
    void tooltipsShowTheItemsFiguresBelowOrAbove() {
        TestGame.start();
        // Two tooltips are drawn: the name at the mouse y, and the figures box below it when drawn
        // at y 10 (at 27) or above it when drawn at y 200 (at 171).
        assertEquals(List.of("[Radiation reduction, -100%, Instant cure, -40%, Duration, 15 s, Cooldown, 2 min 40 s]@27", "[Indralin]@10"),
                tips(ModItems.INDRALIN.get(), 10));
        assertEquals(List.of("[Suit cooling, -3%]@171", "[Cooling Pack]@200"), tips(ModItems.COOLING_PACK.get(), 200));
        assertEquals("[Suit repair, +10%, Suit wear, 2.0-2.5%]@27", tips(ModItems.ELECTRICAL_TAPE.get(), 10).get(0));
        assertEquals(List.of("[Radiation Suit]@10"), tips(ModItems.SUIT.get(), 10));
        Config.REPAIR_TOOLS_MAP.set(List.of("radiach:electrical_tape:x:1:1", "radiach:electrical_tape:10:50:50"));
        // The entry with x in it does not parse and is skipped, and the later entry replaces the
        // wear range with one figure.
        assertEquals("[Suit repair, +10%, Suit wear, 5.0%]@27", tips(ModItems.ELECTRICAL_TAPE.get(), 10).get(0));
    }
}

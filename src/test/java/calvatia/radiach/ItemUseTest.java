/*
 * Tests using the repair, cooling and antirad items while a suit is worn. start turns off base
 * radiation and suit overheating and sets a fixed background. use puts a stack in the main hand
 * and uses it through the server game mode. The tests then tick the game and read the suit data,
 * the player's radiation and the antirad state.
 */
package calvatia.radiach;

import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.component.SuitData;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.radiation.AntiradEffect;
import calvatia.radiach.util.ItemConfigHelper;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.Test;

class ItemUseTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    private static ServerPlayer start(double background) {
        ServerPlayer p = TestGame.start();
        Config.USE_BASE_RADIATION.set(false);
        Config.ENABLE_SUIT_OVERHEAT.set(false);
        Config.BASE_BACKGROUND.set(background);
        return p;
    }

    private static InteractionResult use(ServerPlayer p, ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        p.setItemInHand(HAND, stack);
        return p.gameMode.useItem(p, TestGame.level, stack, HAND);
    }

    private static String lastMessage(ServerPlayer p) {
        return p.actionBarMessages.getLast().getString();
    }

    @Test
    void repairRestoresDurabilityAddsWearAndUsesOneItem() {
        ServerPlayer p = start(10);
        TestGame.wearSuit(p, new SuitData(200, 100, 50, 80, 0, 0, 100));
        assertEquals(InteractionResult.CONSUME, use(p, ModItems.SEWING_KIT.get(), 3));
        // Nothing changes after 23 ticks; the repair lands on the 24th tick of use.
        TestGame.tick(23);
        assertEquals(100, TestGame.suitData(p).currentDurability());
        TestGame.tick(1);
        SuitData d = TestGame.suitData(p);
        // The default entry radiach:sewing_kit:20:10:15 restores 20% of the 200 maximum, so 100 +
        // 40 = 140, and seal integrity follows durability as a share of the maximum, 140 of 200
        // giving 70.
        assertEquals(140, d.currentDurability());
        assertEquals(70, d.sealIntegrity(), 1e-4);
        assertTrue(d.wear() >= 10 && d.wear() <= 15, "wear " + d.wear());
        assertEquals(2, p.getItemInHand(HAND).getCount());
        assertFalse(p.isUsingItem());

        // The malformed first entry is skipped and the first valid one is used: 5% of 200 adds 10
        // and wear rises by exactly 7, while the 50:0:0 entry after it has no effect.
        Config.REPAIR_TOOLS_MAP.set(List.of("radiach:electrical_tape:x:1:2", "radiach:electrical_tape:5:7:3", "radiach:electrical_tape:50:0:0"));
        p.setGameMode(GameType.CREATIVE);
        use(p, ModItems.ELECTRICAL_TAPE.get(), 1);
        TestGame.tick(24);
        assertEquals(150, TestGame.suitData(p).currentDurability());
        assertEquals(d.wear() + 7, TestGame.suitData(p).wear());
        // In creative mode the stack is not used up.
        assertEquals(1, p.getItemInHand(HAND).getCount());
    }

    @Test
    void repairRefusedWornOutOverheatedOrFull() {
        ServerPlayer p = start(10);
        // Wear 1000 equals the default max_suit_wear, so the kit is refused.
        SuitData worn = new SuitData(200, 100, 50, 80, 1000, 0, 100);
        TestGame.wearSuit(p, worn);
        assertEquals(InteractionResult.FAIL, use(p, ModItems.REPAIR_KIT.get(), 1));
        assertEquals("The suit is worn out", lastMessage(p));
        // Heat equal to the 100 maximum counts as overheated; wear is set just under the limit so
        // only the heat refuses the kit.
        SuitData hot = new SuitData(200, 100, 50, 80, 999, 100, 100);
        TestGame.wearSuit(p, hot);
        assertEquals(InteractionResult.FAIL, use(p, ModItems.REPAIR_KIT.get(), 1));
        assertEquals("The suit is overheated", lastMessage(p));
        SuitData full = new SuitData(200, 200, 100, 80, 0, 0, 100);
        TestGame.wearSuit(p, full);
        // A suit already at full durability passes without starting the use or showing a message,
        // so only the two refusal messages are on the action bar.
        assertEquals(InteractionResult.PASS, use(p, ModItems.REPAIR_KIT.get(), 1));
        assertFalse(p.isUsingItem());
        TestGame.tick(24);
        assertEquals(full, TestGame.suitData(p));
        assertEquals(1, p.getItemInHand(HAND).getCount());
        assertEquals(2, p.actionBarMessages.size());
    }

    @Test
    void coolingLowersHeatByShareOfMaxHeat() {
        ServerPlayer p = start(10);
        TestGame.wearSuit(p, new SuitData(200, 100, 50, 80, 0, 0, 200));
        // At heat 0 there is nothing to cool, so the cartridge passes.
        assertEquals(InteractionResult.PASS, use(p, ModItems.COOLANT_CARTRIDGE.get(), 2));
        TestGame.wearSuit(p, new SuitData(200, 100, 50, 80, 0, 150, 200));
        assertEquals(InteractionResult.CONSUME, use(p, ModItems.COOLANT_CARTRIDGE.get(), 2));
        TestGame.tick(24);
        // The default entry radiach:coolant_cartridge:10 removes 10% of the 200 maximum heat: 150
        // - 20 = 130.
        assertEquals(130, TestGame.suitData(p).currentHeat(), 1e-4);
        assertEquals(1, p.getItemInHand(HAND).getCount());

        Config.COOLING_TOOLS_MAP.set(List.of("radiach:cooling_pack:bad", "radiach:cooling_pack:60", "radiach:cooling_pack:1"));
        use(p, ModItems.COOLING_PACK.get(), 1);
        TestGame.tick(24);
        // After the bad entry is skipped, the 60 entry applies: 60% of 200 is 120, so 130 drops to
        // 10, and the next pack stops at 0 instead of going below.
        assertEquals(10, TestGame.suitData(p).currentHeat(), 1e-4);
        use(p, ModItems.COOLING_PACK.get(), 1);
        TestGame.tick(24);
        assertEquals(0, TestGame.suitData(p).currentHeat());
        TestGame.wearSuit(p, new SuitData(200, 100, 50, 80, 0, 80, 0));
        use(p, ModItems.COOLING_PACK.get(), 1);
        TestGame.tick(24);
        // With the last field 0 the pack still removes 60, taking heat 80 to 20.
        assertEquals(20, TestGame.suitData(p).currentHeat(), 1e-4);
    }

    @Test
    void remedyCuresLowersExposureThenCoolsDown() {
        ServerPlayer p = start(320);
        p.setData(ModAttachments.RADIATION, 100.0);
        assertEquals(InteractionResult.CONSUME, use(p, ModItems.INDRALIN.get(), 2));
        TestGame.tick(24);
        assertEquals(60, p.getData(ModAttachments.RADIATION), 1e-9);
        assertEquals(new AntiradEffect(299, 100, 3200), p.getData(ModAttachments.ANTIRAD_EFFECT));
        assertEquals(1, p.getItemInHand(HAND).getCount());
        // After 16 more ticks the first antirad field is at 283, and the refusal message rounds
        // that up to 15 s.
        TestGame.tick(16);
        assertEquals(60 - 2 - 8 / 60.5, p.getData(ModAttachments.RADIATION), 1e-9);
        assertEquals(InteractionResult.FAIL, use(p, ModItems.INDRALIN.get(), 1));
        assertEquals("Antirad already active: 15 s left", lastMessage(p));
        assertFalse(p.isUsingItem());
        TestGame.tick(284);
        // The third field starts falling only once the first reaches 0: 283 ticks run it out and
        // the 284th lowers 3200 to 3199, which the message rounds up to 2 min 40 s.
        assertEquals(new AntiradEffect(0, 0, 3199), p.getData(ModAttachments.ANTIRAD_EFFECT));
        assertEquals(InteractionResult.FAIL, use(p, ModItems.INDRALIN.get(), 1));
        assertEquals("Antirad on cooldown: 2 min 40 s left", lastMessage(p));

        Config.RADIATION_REMEDIES_MAP.set(List.of("radiach:riboxin:x:1", "radiach:riboxin:20:5"));
        p.setData(ModAttachments.ANTIRAD_EFFECT, AntiradEffect.EMPTY);
        use(p, ModItems.RIBOXIN.get(), 1);
        TestGame.tick(24);
        // The x entry is skipped; 20:5 gives 99 ticks left of a 5 second effect, with second field
        // 20 and no cooldown.
        assertEquals(new AntiradEffect(99, 20, 0), p.getData(ModAttachments.ANTIRAD_EFFECT));

        Config.RADIATION_REMEDIES_MAP.set(List.of("radiach:riboxin:0:0:0:50"));
        Config.BASE_BACKGROUND.set(0.0);
        p.setData(ModAttachments.ANTIRAD_EFFECT, AntiradEffect.EMPTY);
        p.setData(ModAttachments.RADIATION, 80.0);
        assertEquals(InteractionResult.CONSUME, use(p, ModItems.RIBOXIN.get(), 1));
        TestGame.tick(24);
        // Only the fourth field is set, to 50, and with background 0 the dose falls from 80 to
        // about 40.
        assertEquals(40, p.getData(ModAttachments.RADIATION), 1);
    }

    @Test
    void formatDurationPicksUnitKeys() {
        int[] secs = {45, 120, 150, 7200, 3660, 3605, 3725};
        String[] out = {"45 s", "2 min", "2 min 30 s", "2 h", "1 h 1 min", "1 h 5 s", "1 h 2 min 5 s"};
        // Zero units are left out, so 3605 s reads 1 h 5 s with no minutes.
        for (int i = 0; i < secs.length; i++) assertEquals(out[i], ItemConfigHelper.formatDuration(secs[i]).getString());
    }
}

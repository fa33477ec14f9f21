/*
 * Exercises the suit upgrade table's menu and screen in a fresh integrated game per test. Each
 * test places a table beside the player, opens it by using the block, and drives the menu's slots
 * directly: slot 0 takes the material, slot 1 the suit, and slot 2 shows the result, which
 * quickMoveStack takes. Button ids are sent through the client game mode, so the server recomputes
 * the result and the client copy follows. Experience is granted through the player API and read
 * back with getPlayerRealTotalExperience.
 */
package calvatia.radiach;

import static calvatia.radiach.item.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.block.ModBlocks;
import calvatia.radiach.client.gui.SuitUpgradeTableMenu;
import calvatia.radiach.client.gui.SuitUpgradeTableScreen;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Integrated;

class UpgradeTableTest {
    private static final Minecraft MC = Minecraft.getInstance();
    private static ServerPlayer player;

    /**
     * The table goes at (1, 64, 0), next to the player standing at (0.5, 64, 0.5), and is used on
     * its top face. The returned menu is null when the table refuses to open, as the
     * disabled-upgrades case checks.
     */
    private static SuitUpgradeTableMenu open() {
        BlockPos pos = new BlockPos(1, 64, 0);
        TestGame.level.setBlockAndUpdate(pos, ModBlocks.SUIT_UPGRADE_TABLE.get().defaultBlockState());
        TestGame.level.getBlockState(pos).useWithoutItem(TestGame.level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return (SuitUpgradeTableMenu) player.containerMenu;
    }

    /**
     * TestGame.start resets config, level and player, so each call gives a new server player and a
     * new menu.
     */
    private static SuitUpgradeTableMenu start() {
        player = TestGame.start();
        return open();
    }

    private static ItemStack suit(SuitData data) {
        ItemStack suit = new ItemStack(SUIT.get());
        if (data != null) suit.set(ModDataComponents.SUIT_DATA.get(), data);
        return suit;
    }

    private static SuitData data(ItemStack stack) {
        return stack.get(ModDataComponents.SUIT_DATA.get());
    }

    /**
     * Slot 1 is cleared first and the suit goes in last, so each call starts from an empty suit
     * slot whatever the previous call left there. The result is null when slot 2 is empty or its
     * stack has no suit data.
     */
    private static SuitData preview(SuitUpgradeTableMenu menu, ItemLike material, int count, SuitData suit, int... buttons) {
        menu.getSlot(1).set(ItemStack.EMPTY);
        menu.getSlot(0).set(new ItemStack(material, count));
        menu.getSlot(1).set(suit(suit));
        for (int id : buttons) MC.gameMode.handleInventoryButtonClick(menu.containerId, id);
        return data(menu.getSlot(2).getItem());
    }

    @Test
    void tableOpensAndUpgradeIsTaken() {
        SuitUpgradeTableMenu menu = start();
        assertInstanceOf(SuitUpgradeTableMenu.class, Integrated.clientPlayer.containerMenu);
        assertInstanceOf(SuitUpgradeTableScreen.class, MC.screen);
        player.giveExperiencePoints(100);
        // A suit with no data starts at 50 max durability, and each durability upgrade adds 10, so
        // 70 means two items were applied. The tooltip later shows the same rate, 50 -> 210 for
        // 16.
        assertEquals(new SuitData(70, 70, 100, 80, 0, 0, 100), preview(menu, DURABILITY_UPGRADE_1, 3, null, 0, 12));
        // The client's menu already holds the same result, so the slot sync reached the client.
        assertEquals(70, data(Integrated.clientPlayer.containerMenu.getSlot(2).getItem()).maxDurability());
        menu.quickMoveStack(player, 2);
        // 100 points before and 84 after gives a charge of 16 points for the two upgrades.
        assertEquals(84, SuitUpgradeTableMenu.getPlayerRealTotalExperience(player));
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertTrue(menu.getSlot(1).getItem().isEmpty() && menu.getSlot(2).getItem().isEmpty());
        player.closeContainer();
        assertNull(MC.screen);
        // The taken suit landed in inventory item 8, and closing the menu returned the one
        // leftover upgrade item to item 0.
        assertEquals(70, data(player.getInventory().getItem(8)).maxDurability());
        assertEquals(1, player.getInventory().getItem(0).getCount());
    }

    @Test
    void upgradeRules() {
        SuitUpgradeTableMenu menu = start();
        player.giveExperienceLevels(100);
        SuitData lvl20 = new SuitData(250, 100, 40, 80, 0, 30, 100);
        // At 250 max durability, which is 50 plus 20 upgrades of 10, the first tier gives nothing
        // even with 64 items.
        assertNull(preview(menu, DURABILITY_UPGRADE_1, 64, lvl20, 0));
        // Eleven second-tier items are too few. With 64 items the result goes from 250 to 370, and
        // 120 at 10 per upgrade means 12 items are used (64 - 12 = 52 left).
        assertNull(preview(menu, DURABILITY_UPGRADE_2, 11, lvl20, 0, 74));
        assertEquals(30970, SuitUpgradeTableMenu.getPlayerRealTotalExperience(player));
        assertEquals(new SuitData(370, 370, 40, 80, 0, 30, 100), preview(menu, DURABILITY_UPGRADE_2, 64, lvl20, 0, 74));
        assertEquals(2876, menu.getTotalRequiredExpPoints());
        menu.quickMoveStack(player, 2);
        assertEquals(52, menu.getSlot(0).getItem().getCount());
        // 30970 points for 100 levels minus the 2876 charged.
        assertEquals(28094, SuitUpgradeTableMenu.getPlayerRealTotalExperience(player));
        // Under vanilla's experience curve, 352 points complete exactly 16 levels and 394 exactly
        // 17.
        assertEquals(16, SuitUpgradeTableMenu.pointsToLevels(352));
        assertEquals(17, SuitUpgradeTableMenu.pointsToLevels(394));
        assertEquals(new SuitData(50, 50, 100, 20, 0, 0, 100), preview(menu, SEAL_UPGRADE_4, 5, new SuitData(50, 50, 100, 20.5F, 0, 0, 100), 1, 15));
        // One heat upgrade clears the sixth figure (60 to 0) and raises the last from 100 to 140.
        assertEquals(new SuitData(50, 50, 100, 80, 0, 0, 140), preview(menu, HEAT_UPGRADE_1, 1, new SuitData(50, 50, 100, 80, 0, 60, 100), 2));
        assertEquals(new SuitData(50, 40, 80, 80, 0, 0, 100), preview(menu, WEAR_REPAIR_KIT, 1, new SuitData(50, 40, 80, 80, 300, 0, 100), 3, 15));
        // A repair that clears 300 wear to 0 costs no experience.
        assertEquals(0, menu.getTotalRequiredExpPoints());
        assertNull(preview(menu, WEAR_REPAIR_KIT, 1, new SuitData(50, 40, 80, 80, 0, 0, 100), 3));
        // With nothing to repair, or with 1000 wear blocking a durability upgrade, there is no
        // result and the selection falls back to -1.
        assertEquals(-1, menu.getSelectedParameter());
        assertNull(preview(menu, DURABILITY_UPGRADE_1, 1, new SuitData(50, 40, 80, 80, 1000, 0, 100), 0));
        assertEquals(-1, menu.getSelectedParameter());
        menu = start();
        player.giveExperiencePoints(15);
        // With only 15 points, the request sent with button 12 is unaffordable, while the one sent
        // with 11 still passes until a level is removed.
        assertNull(preview(menu, DURABILITY_UPGRADE_1, 2, null, 0, 12));
        assertNotNull(preview(menu, DURABILITY_UPGRADE_1, 2, null, 0, 11));
        player.giveExperienceLevels(-1);
        assertNull(preview(menu, DURABILITY_UPGRADE_1, 2, null, 0, 11));
        player.setGameMode(GameType.CREATIVE);
        // Creative mode skips the charge, so the 6 points left after dropping a level stay after
        // the result is taken.
        assertEquals(70, preview(menu, DURABILITY_UPGRADE_1, 2, null, 0, 12).maxDurability());
        menu.quickMoveStack(player, 2);
        assertEquals(6, SuitUpgradeTableMenu.getPlayerRealTotalExperience(player));
    }

    @Test
    void shiftClicksCloseAndInvalidMenus() {
        SuitUpgradeTableMenu menu = start();
        player.getInventory().setItem(9, suit(null));
        player.getInventory().setItem(10, new ItemStack(HEAT_UPGRADE_1, 5));
        // Menu slots 3 and 4 hold inventory items 9 and 10, so shift-clicking them routes the suit
        // to slot 1 and the upgrade items to slot 0.
        menu.quickMoveStack(player, 3);
        menu.quickMoveStack(player, 4);
        assertEquals(SUIT.get(), menu.getSlot(1).getItem().getItem());
        assertEquals(5, menu.getSlot(0).getItem().getCount());
        assertTrue(player.getInventory().getItem(9).isEmpty() && player.getInventory().getItem(10).isEmpty());
        menu.quickMoveStack(player, 0);
        assertEquals(5, player.getInventory().getItem(8).getCount());
        player.closeContainer();
        assertEquals(SUIT.get(), player.getInventory().getItem(0).getItem());
        open();
        // The table is at x 1. At x 8 the menu stays valid after a tick, and at x 12 the tick
        // closes it.
        player.setPos(8, 64, 0.5);
        player.tick();
        assertNotNull(player.containerMenu);
        player.setPos(12, 64, 0.5);
        player.tick();
        assertNull(player.containerMenu);
        player.setPos(0.5, 64, 0.5);
        open().getSlot(1).set(suit(null));
        // With upgrades disabled, the next player tick closes the open menu on both sides and
        // returns the suit to inventory item 1, because item 0 already holds the earlier suit.
        // Later opens yield no menu.
        Config.ENABLE_SUIT_UPGRADES.set(false);
        player.tick();
        assertNull(player.containerMenu);
        assertNull(MC.screen);
        assertEquals(SUIT.get(), player.getInventory().getItem(1).getItem());
        assertNull(open());
        assertNull(Integrated.clientPlayer.containerMenu);
    }

    @Test
    void screenButtonsCounterTooltipAndTexture() {
        SuitUpgradeTableMenu menu = start();
        SuitUpgradeTableScreen screen = (SuitUpgradeTableScreen) MC.screen;
        int x = screen.getGuiLeft(), y = screen.getGuiTop();
        MC.tick();
        // Before any material or suit is in place, clicking the first row does nothing.
        assertFalse(screen.mouseClicked(x + 10, y + 10, 0));
        player.giveExperienceLevels(30);
        menu.getSlot(0).set(new ItemStack(DURABILITY_UPGRADE_1, 20));
        menu.getSlot(1).set(suit(null));
        player.tick();
        MC.tick();
        // Rows are 37 pixels apart from y + 7. The fourth row cannot be chosen because the fresh
        // suit has no wear.
        assertFalse(screen.mouseClicked(x + 10, y + 7 + 3 * 37 + 10, 0));
        assertTrue(screen.mouseClicked(x + 10, y + 10, 0));
        assertEquals(0, menu.getSelectedParameter());
        screen.mouseScrolled(x + 240, y + 30, 0, 1);
        assertEquals(2, menu.getUpgradeCount());
        // With key 341 held, scrolling changes the count in larger steps. The scroll at x + 200
        // still changes it, and the count ends at 16.
        MC.getWindow().setKeyDown(341, true);
        for (int i = 0; i < 4; i++) screen.mouseScrolled(x + 240, y + 30, 0, 1);
        screen.mouseScrolled(x + 200, y + 30, 0, -1);
        MC.getWindow().setKeyDown(341, false);
        assertEquals(16, menu.getUpgradeCount());
        GuiGraphics g = new GuiGraphics(MC, MC.renderBuffers().bufferSource());
        screen.render(g, x + 10, y + 10, 0);
        screen.render(g, x + 10, y + 10, 0);
        // The last recorded tooltip is checked. 857 points lie between vanilla's 828 for 24 levels
        // and 910 for 25, so the cost reads as 24 levels.
        assertEquals(List.of("Max durability", "50 -> 210", "Upgrade level", "0 / 64", "Experience cost", "24 levels (857 points)"), g.tooltips.get(g.tooltips.size() - 1).lines());
        // The first blit is the background, drawn at the gui origin at 256 by 159.
        GuiGraphics.Blit blit = g.blits.get(0);
        assertEquals("radiach:textures/gui/suit_upgrade_table.png", blit.texture().toString());
        assertEquals(List.of(x, y, 256, 159, false), List.of(blit.x(), blit.y(), blit.width(), blit.height(), blit.missing()));
    }
}

/*
 * Tests the worn suit: putting it on, heat and seal over ticks, damage and knockback. start turns
 * off base radiation and sets the background, use uses a stack from the main hand through the
 * server game mode, and heat reads the worn suit's current heat. Each test ticks the game and then
 * compares whole SuitData values or single fields.
 */
package calvatia.radiach;

import static org.junit.jupiter.api.Assertions.*;

import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.damage.ModDamageTypes;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.radiation.RadiationZone;
import calvatia.radiach.radiation.ZoneList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SuitTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    private static ServerPlayer start(double background) {
        ServerPlayer p = TestGame.start();
        Config.USE_BASE_RADIATION.set(false);
        Config.BASE_BACKGROUND.set(background);
        return p;
    }

    private static InteractionResult use(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(HAND, stack);
        return p.gameMode.useItem(p, TestGame.level, stack, HAND);
    }

    private static float heat(ServerPlayer p) {
        return TestGame.suitData(p).currentHeat();
    }

    @Test
    void useSwapsSuitIntoSlotAndServerFillsItsData() {
        ServerPlayer p = TestGame.start();
        Config.BASE_SUIT_MAX_DURABILITY.set(70);
        assertEquals(InteractionResult.CONSUME, use(p, new ItemStack(ModItems.SUIT.get())));
        assertTrue(TestGame.worn(p).is(ModItems.SUIT.get()));
        assertTrue(p.getItemInHand(HAND).isEmpty());
        TestGame.tick(1);
        // After one tick the server fills the empty suit, and both durability fields take the 70
        // maximum just set.
        SuitData filled = new SuitData(70, 70, 100, 80, 0, 0, 100);
        assertEquals(filled, TestGame.suitData(p));

        ItemStack second = new ItemStack(ModItems.SUIT.get());
        SuitData broken = new SuitData(0, 0, 100, 80, 5, 0, 100);
        second.set(ModDataComponents.SUIT_DATA.get(), broken);
        assertEquals(InteractionResult.CONSUME, use(p, second));
        assertEquals(broken, TestGame.suitData(p));
        // Using a second suit swaps: it is worn with its own data, and the suit taken off comes
        // back into the hand with its filled data.
        assertEquals(filled, p.getItemInHand(HAND).get(ModDataComponents.SUIT_DATA.get()));
        TestGame.tick(1);
        // The swapped-in data, with 0 in its first field, is replaced on the next tick by the same
        // filled values.
        assertEquals(filled, TestGame.suitData(p));

        p.setGameMode(GameType.SPECTATOR);
        ItemStack third = new ItemStack(ModItems.SUIT.get());
        p.setItemInHand(HAND, third);
        // In spectator mode the use passes and leaves both the stack and the worn suit untouched.
        assertEquals(InteractionResult.PASS, third.use(TestGame.level, p, HAND).getResult());
        assertSame(third, p.getItemInHand(HAND));
        assertEquals(filled, TestGame.suitData(p));
    }

    @Test
    void heatRisesOverThresholdAndWearsAtMaxWhileSealClearsDose() {
        ServerPlayer p = start(320);
        TestGame.wearSuit(p, new SuitData(50, 50, 100, 80, 0, 90, 100));
        p.setData(ModAttachments.RADIATION, 50.0);
        TestGame.tick(20);
        // From 90, heat climbs to 96 in 20 ticks while durability and seal stay put.
        assertEquals(new SuitData(50, 50, 100, 80, 0, 96, 100), TestGame.suitData(p));
        assertEquals(50 - 2 - 8 / 50.5, p.getData(ModAttachments.RADIATION), 1e-9);
        TestGame.tick(20);
        // Once heat reaches the 100 maximum it stops there and the suit wears: durability 50 to
        // 48, and seal follows to 96.
        assertEquals(new SuitData(50, 48, 96, 80, 0, 100, 100), TestGame.suitData(p));
    }

    @Test
    void overheatOffLeavesSuitAsItIsAndUnsealedSuitLeaks() {
        ServerPlayer p = start(320);
        Config.ENABLE_SUIT_OVERHEAT.set(false);
        SuitData data = new SuitData(50, 20, 40, 80, 0, 100, 100);
        TestGame.wearSuit(p, data);
        p.setData(ModAttachments.RADIATION, 50.0);
        TestGame.tick(20);
        assertEquals(data, TestGame.suitData(p));
        // With overheat off the suit data stays exactly as set, and a seal of 40 lets the dose
        // rise above 50 instead of falling.
        assertEquals(53.006908, p.getData(ModAttachments.RADIATION), 1e-6);
    }

    @Test
    void suitCoolsBelowThresholdFasterNearerBackgroundAndWhileRadiationOff() {
        ServerPlayer p = start(10);
        TestGame.wearSuit(p, new SuitData(50, 25, 100, 80, 0, 50, 100));
        TestGame.tick(20);
        assertEquals(47, heat(p), 1e-4);
        // Seal integrity reads 50 although 100 was set, matching durability 25 as a share of the
        // 50 maximum.
        assertEquals(50, TestGame.suitData(p).sealIntegrity(), 1e-4);
        Config.USE_ZONED_RADIATION.set(true);
        TestGame.level.setData(ModAttachments.ZONES.get(), new ZoneList(List.of(new RadiationZone(new BlockPos(-2, 60, -2), new BlockPos(2, 70, 2), 55))));
        p.setData(ModAttachments.EXPOSURE, 65.0);
        TestGame.tick(20);
        // With the 55 zone on and exposure 65, heat falls by only 2, and with all radiation
        // disabled it falls by 3 again.
        assertEquals(45, heat(p), 1e-4);
        Config.DISABLE_ALL_RADIATION.set(true);
        TestGame.tick(20);
        assertEquals(42, heat(p), 1e-4);
    }

    @Test
    void damageCostsDurabilityAtLeastOneAtMostHealthLeft() {
        ServerPlayer p = TestGame.start();
        TestGame.wearSuit(p, new SuitData(50, 30, 60, 80, 0, 0, 100));
        var source = ModDamageTypes.getDamageSource(TestGame.level, ModDamageTypes.RADIATION);
        p.hurt(source, 7.6F);
        // 7.6 damage costs 8 durability, 30 to 22, and seal follows durability as a share of 50,
        // 60 to 44.
        assertEquals(new SuitData(50, 22, 44, 80, 0, 0, 100), TestGame.suitData(p));
        p.hurt(source, 0.3F);
        // A 0.3 hit still costs 1.
        assertEquals(21, TestGame.suitData(p).currentDurability());
        p.setHealth(4);
        p.hurt(source, 7.6F);
        // With 4 health left the 7.6 hit costs only 4, taking 21 to 17.
        assertEquals(new SuitData(50, 17, 34, 80, 0, 0, 100), TestGame.suitData(p));
    }

    @Test
    void knockbackCancelledForPlayersOnly() {
        ServerPlayer p = TestGame.start();
        p.knockback(0.5, 1, 0);
        assertEquals(Vec3.ZERO, p.getDeltaMovement());
        // A bare LivingEntity with only the hand methods filled in serves as the non-player.
        LivingEntity mob = new LivingEntity(TestGame.level) {
            @Override public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
            @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {}
        };
        mob.knockback(0.5, 1, 0);
        // The non-player keeps vanilla knockback: strength 0.5 against x = 1 gives -0.5 on x, and
        // 0.4 upward.
        assertEquals(new Vec3(-0.5, 0.4, 0), mob.getDeltaMovement());
    }
}

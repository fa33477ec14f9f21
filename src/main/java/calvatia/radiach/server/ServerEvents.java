/*
 * Wires the mod's gameplay into NeoForge events. Each server-side player tick counts down the
 * antirad effect and then its cooldown, then runs the radiation update. Incoming player damage
 * wears down the equipped suit, and knockback on players is cancelled. Repair, cooling and remedy
 * items go through three handlers in turn: a right-click gate checks suit or effect state, use
 * start sets a 24-tick duration, and use finish applies the result on the server and consumes one
 * item. Left clicks with the zone manager on the client send a delete request, throttled by a
 * shared static timestamp.
 */
package calvatia.radiach.server;

import calvatia.radiach.Config;
import calvatia.radiach.ModAttachments;
import calvatia.radiach.client.ZonedRadiationRenderer;
import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.network.DeleteZonePayload;
import calvatia.radiach.radiation.AntiradEffect;
import calvatia.radiach.radiation.RadiationSystem;
import calvatia.radiach.radiation.RadiationZone;
import calvatia.radiach.util.ItemConfigHelper;
import calvatia.radiach.util.SuitUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "radiach")
public class ServerEvents {
    /**
     * Wall-clock milliseconds of the last delete request sent, shared by both left-click handlers,
     * so a block click and an empty click within 500 ms count as one. It starts at 0, so the first
     * click always passes. It is static, so one value serves every player in the process, and it
     * is only written on the client side.
     */
    private static long lastZoneDeleteTime = 0;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The client copy of the player is skipped, so the countdown and radiation update run once
        // per tick on the server.
        if (player.level().isClientSide() || player.isSpectator()) return;

        SuitUtils.getEquippedSuit(player);

        AntiradEffect antirad = player.getData(ModAttachments.ANTIRAD_EFFECT.get());
        // The cooldown is frozen while effect ticks remain and only counts down once the effect
        // reaches 0; at that point the reduction is reset to 0. With 40 effect ticks and a
        // 100-tick cooldown, a new remedy is refused for 140 ticks in total.
        if (antirad.effectTicksRemaining() > 0) {
            player.setData(ModAttachments.ANTIRAD_EFFECT.get(), new AntiradEffect(antirad.effectTicksRemaining() - 1, antirad.reductionPercentage(), antirad.cooldownTicksRemaining()));
        } else if (antirad.cooldownTicksRemaining() > 0) {
            player.setData(ModAttachments.ANTIRAD_EFFECT.get(), new AntiradEffect(0, 0, antirad.cooldownTicksRemaining() - 1));
        }

        // Runs after the countdown, so the radiation update sees this tick's decremented effect.
        RadiationSystem.updateRadiationAndExposure(player);
    }

    @SubscribeEvent
    public static void onLivingKnockback(LivingKnockBackEvent event) {
        // Every knockback on a player is cancelled on both sides, whether or not a suit is worn.
        if (event.getEntity() instanceof Player) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        if (event.getEntity() instanceof Player player) {
            if (player.level().isClientSide() || player.isSpectator()) return;

            ItemStack suitStack = SuitUtils.getEquippedSuit(player);
            if (suitStack.isEmpty()) return;

            // The damage is read but never changed; the suit only loses durability and gives no
            // protection here.
            float finalDamage = event.getNewDamage();
            if (finalDamage > 0.0F) {
                // Loss is capped at current health so an overkill hit costs no more than the
                // health it takes, then rounded with a minimum of 1. For example, 7.4 damage at 20
                // health costs 7, 30 damage at 5 health costs 5, and 0.3 damage costs 1.
                float effectiveDamage = Math.min(finalDamage, player.getHealth());
                int durabilityLoss = Math.max(1, Math.round(effectiveDamage));

                SuitData currentData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA, SuitData.EMPTY);
                // Durability is clamped at 0, so later integrity math never goes negative.
                int newDurability = Math.max(0, currentData.currentDurability() - durabilityLoss);

                // Integrity is durability as a percentage of max, so 150 of 200 gives 75.0. A max
                // of 0 reports 100 instead of dividing by zero.
                float newIntegrity = currentData.maxDurability() > 0 ? Math.max(0.0f, (float) newDurability / currentData.maxDurability() * 100.0f) : 100.0f;

                // SuitData is rebuilt with every other field copied, so wear, heat and seal
                // threshold are unchanged by damage.
                suitStack.set(ModDataComponents.SUIT_DATA, new SuitData(
                        currentData.maxDurability(),
                        newDurability,
                        newIntegrity,
                        currentData.sealThreshold(),
                        currentData.wear(),
                        currentData.currentHeat(),
                        currentData.maxHeat()
                ));
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (player.isSpectator()) return;

        ItemStack stack = event.getItemStack();

        // Checks run in the order repair, cooling, remedy. A repair tool that does not start use
        // (no suit, or full durability) falls through to the cooling and remedy checks.
        ItemConfigHelper.RepairToolInfo repairInfo = ItemConfigHelper.getRepairToolInfo(stack);
        if (repairInfo.repairPercentage() > 0) {

            ItemStack suitStack = SuitUtils.getEquippedSuit(player);
            if (!suitStack.isEmpty()) {
                SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA, SuitData.EMPTY);

                // Wear blocks repair only when wear is enabled. The event is cancelled with FAIL
                // on both sides so client and server agree, but the message is shown only from the
                // server.
                if (Config.ENABLE_SUIT_WEAR.get() && suitData.wear() >= Config.MAX_SUIT_WEAR.get()) {
                    if (!player.level().isClientSide()) player.displayClientMessage(Component.translatable("notification.radiach.suit_worn_out"), true);
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.FAIL);
                    return;
                }

                // A stored max heat of 0 or less falls back to the configured base max heat.
                float maxHeat = suitData.maxHeat() > 0 ? suitData.maxHeat() : Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                if (suitData.currentHeat() >= maxHeat) {
                    if (!player.level().isClientSide()) player.displayClientMessage(Component.translatable("notification.radiach.suit_overheated"), true);
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.FAIL);
                    return;
                }

                // Use starts only when the suit is damaged. Cancelling with CONSUME replaces the
                // item's default right-click behaviour, and the real work happens in
                // onUseItemFinish.
                if (suitData.currentDurability() < suitData.maxDurability()) {
                    player.startUsingItem(event.getHand());
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.CONSUME);
                    return;
                }
            }
        }

        ItemConfigHelper.CoolingToolInfo coolInfo = ItemConfigHelper.getCoolingToolInfo(stack);
        if (coolInfo.coolingPercentage() > 0) {
            ItemStack suitStack = SuitUtils.getEquippedSuit(player);
            if (!suitStack.isEmpty()) {
                SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA, SuitData.EMPTY);
                // Cooling use starts only when the suit holds some heat.
                if (suitData.currentHeat() > 0) {
                    player.startUsingItem(event.getHand());
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.CONSUME);
                    return;
                }
            }
        }

        ItemConfigHelper.RadiationRemedyInfo remedyInfo = ItemConfigHelper.getRadiationRemedyInfo(stack);
        if (remedyInfo.reductionPercentage() > 0 || remedyInfo.instantCurePercentage() > 0) {
            AntiradEffect activeEffect = player.getData(ModAttachments.ANTIRAD_EFFECT.get());
            // While an effect is active a new remedy is refused. Ticks are shown as seconds
            // rounded up, so 21 ticks show as 2 seconds.
            if (activeEffect.effectTicksRemaining() > 0) {
                if (!player.level().isClientSide()) {
                    int secondsLeft = (int) Math.ceil(activeEffect.effectTicksRemaining() / 20.0);
                    player.displayClientMessage(Component.translatable("notification.radiach.antirad_active", ItemConfigHelper.formatDuration(secondsLeft)), true);
                }
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
                return;
            }

            // Only reached when the effect is at 0, which matches the tick handler counting down
            // the cooldown only after the effect ends.
            if (activeEffect.cooldownTicksRemaining() > 0) {
                if (!player.level().isClientSide()) {
                    int secondsLeft = (int) Math.ceil(activeEffect.cooldownTicksRemaining() / 20.0);
                    player.displayClientMessage(Component.translatable("notification.radiach.antirad_cooldown", ItemConfigHelper.formatDuration(secondsLeft)), true);
                }
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
                return;
            }

            // Remedies need no suit; any player outside an effect and cooldown can start using
            // one.
            player.startUsingItem(event.getHand());
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.CONSUME);
        }
    }

    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player) {
            if (player.isSpectator()) return;
            ItemStack stack = event.getItem();

            ItemConfigHelper.RepairToolInfo repairInfo = ItemConfigHelper.getRepairToolInfo(stack);
            if (repairInfo.repairPercentage() > 0) {
                ItemStack suitStack = SuitUtils.getEquippedSuit(player);
                if (!suitStack.isEmpty()) {
                    SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA, SuitData.EMPTY);
                    boolean isWornOut = Config.ENABLE_SUIT_WEAR.get() && suitData.wear() >= Config.MAX_SUIT_WEAR.get();
                    float maxHeat = suitData.maxHeat() > 0 ? suitData.maxHeat() : Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                    boolean isOverheated = suitData.currentHeat() >= maxHeat;
                    // Repeats the right-click gate's conditions, so only a repair that could
                    // succeed gets the 24-tick duration.
                    if (!isWornOut && !isOverheated && suitData.currentDurability() < suitData.maxDurability()) {
                        event.setDuration(24);
                    }
                }
                return;
            }

            ItemConfigHelper.RadiationRemedyInfo remedyInfo = ItemConfigHelper.getRadiationRemedyInfo(stack);
            // Cooling tools get the duration without a heat check here; heat is rechecked on
            // finish.
            if (ItemConfigHelper.getCoolingToolInfo(stack).coolingPercentage() > 0 || remedyInfo.reductionPercentage() > 0 || remedyInfo.instantCurePercentage() > 0) {
                event.setDuration(24);
            }
        }
    }

    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player) {
            if (player.isSpectator()) return;
            ItemStack stack = event.getItem();

            ItemConfigHelper.RepairToolInfo repairInfo = ItemConfigHelper.getRepairToolInfo(stack);
            if (repairInfo.repairPercentage() > 0) {
                ItemStack suitStack = SuitUtils.getEquippedSuit(player);
                if (!suitStack.isEmpty()) {
                    SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA, SuitData.EMPTY);
                    boolean isWornOut = Config.ENABLE_SUIT_WEAR.get() && suitData.wear() >= Config.MAX_SUIT_WEAR.get();
                    float maxHeat = suitData.maxHeat() > 0 ? suitData.maxHeat() : Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                    boolean isOverheated = suitData.currentHeat() >= maxHeat;

                    if (!isWornOut && !isOverheated && suitData.currentDurability() < suitData.maxDurability() && !player.level().isClientSide()) {
                        // Repair restores a share of max durability, rounded with a minimum of 1,
                        // and never exceeds max. With max 200 at 15%, 30 is restored, so 180
                        // becomes 200 rather than 210.
                        int repairAmount = Math.max(1, (int) Math.round(suitData.maxDurability() * (repairInfo.repairPercentage() / 100.0)));
                        int newDurability = Math.min(suitData.maxDurability(), suitData.currentDurability() + repairAmount);
                        float newIntegrity = Math.max(0.0f, (float) newDurability / suitData.maxDurability() * 100.0f);

                        int wearIncrease = 0;
                        if (Config.ENABLE_SUIT_WEAR.get()) {
                            int minW = repairInfo.minWear();
                            int maxW = repairInfo.maxWear();
                            // Wear rises by a random amount from min to max inclusive: for min 1
                            // and max 3, range is 3 and nextInt gives 0 to 2, so 1 to 3 is added.
                            // If max is below min, range is 1 and exactly min is added.
                            int range = Math.max(1, maxW - minW + 1);
                            wearIncrease = minW + player.level().random.nextInt(range);
                        }
                        int newWear = suitData.wear() + wearIncrease;

                        suitStack.set(ModDataComponents.SUIT_DATA, new SuitData(
                                suitData.maxDurability(),
                                newDurability,
                                newIntegrity,
                                suitData.sealThreshold(),
                                newWear,
                                suitData.currentHeat(),
                                suitData.maxHeat()
                        ));

                        // A null player argument means the sound is sent to all nearby players,
                        // including the user.
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARMOR_EQUIP_LEATHER.value(), SoundSource.PLAYERS, 1.0F, 1.2F);

                        // Creative players (instabuild) keep the item. Otherwise a copy shrunk by
                        // one becomes the stack left in hand.
                        if (!player.getAbilities().instabuild) {
                            ItemStack resultStack = stack.copy();
                            resultStack.shrink(1);
                            event.setResultStack(resultStack);
                        }
                    }
                }
                return;
            }

            ItemConfigHelper.CoolingToolInfo coolInfo = ItemConfigHelper.getCoolingToolInfo(stack);
            if (coolInfo.coolingPercentage() > 0) {
                ItemStack suitStack = SuitUtils.getEquippedSuit(player);
                if (!suitStack.isEmpty()) {
                    SuitData suitData = suitStack.getOrDefault(ModDataComponents.SUIT_DATA, SuitData.EMPTY);

                    if (!player.level().isClientSide() && suitData.currentHeat() > 0) {
                        // Cooling removes a share of the suit's max heat (the base when none is
                        // set), clamped at zero. 25% of 100 removes 25, so 60 drops to 35.
                        float maxHeat = suitData.maxHeat() > 0 ? suitData.maxHeat() : Config.BASE_SUIT_MAX_HEAT.get().floatValue();
                        float coolAmount = (float) (maxHeat * (coolInfo.coolingPercentage() / 100.0));
                        // Heat is clamped at 0, so a cooling share above the current heat leaves
                        // the suit at zero.
                        float newHeat = Math.max(0, suitData.currentHeat() - coolAmount);

                        // Only heat changes; durability, integrity and wear are copied unchanged.
                        suitStack.set(ModDataComponents.SUIT_DATA, new SuitData(
                                suitData.maxDurability(),
                                suitData.currentDurability(),
                                suitData.sealIntegrity(),
                                suitData.sealThreshold(),
                                suitData.wear(),
                                newHeat,
                                suitData.maxHeat()
                        ));

                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 1.0F, 1.0F);

                        if (!player.getAbilities().instabuild) {
                            ItemStack resultStack = stack.copy();
                            resultStack.shrink(1);
                            event.setResultStack(resultStack);
                        }
                    }
                }
                return;
            }

            ItemConfigHelper.RadiationRemedyInfo remedyInfo = ItemConfigHelper.getRadiationRemedyInfo(stack);
            // The instant cure scales radiation down by a percentage, so 40% on 50 leaves 30. The
            // clamp at 0 covers percentages above 100.
            if (remedyInfo.reductionPercentage() > 0 || remedyInfo.instantCurePercentage() > 0) {
                if (!player.level().isClientSide()) {
                    if (remedyInfo.instantCurePercentage() > 0) {
                        double currentRadiation = player.getData(ModAttachments.RADIATION);
                        double newRadiation = Math.max(0.0, currentRadiation * (1.0 - (remedyInfo.instantCurePercentage() / 100.0)));
                        player.setData(ModAttachments.RADIATION, newRadiation);
                    }

                    // The new AntiradEffect replaces any stored one. Seconds become ticks at 20
                    // per second, so 30 s and 60 s give 600 and 1200. A remedy with only an
                    // instant cure sets no effect, which leaves the stored effect and cooldown as
                    // they were.
                    if (remedyInfo.reductionPercentage() > 0 && remedyInfo.durationSeconds() > 0) {
                        int durationTicks = remedyInfo.durationSeconds() * 20;
                        int cooldownTicks = remedyInfo.cooldownSeconds() * 20;
                        player.setData(ModAttachments.ANTIRAD_EFFECT.get(), new AntiradEffect(durationTicks, remedyInfo.reductionPercentage(), cooldownTicks));
                    }

                    // Sound and consumption happen for every remedy, including instant-cure-only
                    // ones.
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_DRINK, SoundSource.PLAYERS, 1.0F, 1.0F);

                    if (!player.getAbilities().instabuild) {
                        ItemStack resultStack = stack.copy();
                        resultStack.shrink(1);
                        event.setResultStack(resultStack);
                    }
                }
            }
        }
    }

    // Zone manager: left click on the client asks the server to delete the targeted zone
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        if (player.isSpectator()) return;

        // The stack comes from the hand the event reports, so an off-hand manager reaches the
        // branch, but only the main hand sends requests.
        ItemStack stack = player.getItemInHand(event.getHand());

        if (stack.getItem() == ModItems.ZONED_RADIATION_MANAGER.get()) {
            // Only the client's main hand sends requests. The server copy of the event just falls
            // through to the cancel below.
            if (player.level().isClientSide() && event.getHand() == InteractionHand.MAIN_HAND) {
                long now = System.currentTimeMillis();

                // Ignore repeated clicks within 500 ms
                if (now - lastZoneDeleteTime < 500) {
                    // A throttled click still cancels the event, so the held manager never starts
                    // breaking the block.
                    event.setCanceled(true);
                    return;
                }

                // The zone is picked with the player's block interaction range. A miss sends
                // nothing and leaves the timestamp alone, so it does not start the 500 ms
                // throttle.
                RadiationZone targeted = ZonedRadiationRenderer.findTargetZone(player, player.blockInteractionRange());
                if (targeted != null) {
                    lastZoneDeleteTime = now;
                    // A 10-tick item cooldown on the manager is added on top of the 500 ms time
                    // gate.
                    player.getCooldowns().addCooldown(ModItems.ZONED_RADIATION_MANAGER.get(), 10);
                    // The server is told which zone to delete by the zone's min and max corners.
                    PacketDistributor.sendToServer(new DeleteZonePayload(targeted.min(), targeted.max()));
                }
            }
            // Cancelled on both sides whenever the manager is held, so it never acts on the
            // clicked block.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();
        if (player.isSpectator()) return;

        ItemStack stack = player.getItemInHand(event.getHand());

        if (stack.getItem() == ModItems.ZONED_RADIATION_MANAGER.get()) {
            if (player.level().isClientSide() && event.getHand() == InteractionHand.MAIN_HAND) {
                long now = System.currentTimeMillis();

                // Shares lastZoneDeleteTime with onLeftClickBlock, so a delete sent from either
                // handler throttles the other.
                if (now - lastZoneDeleteTime < 500) {
                    return;
                }

                RadiationZone targeted = ZonedRadiationRenderer.findTargetZone(player, player.blockInteractionRange());
                if (targeted != null) {
                    lastZoneDeleteTime = now;
                    player.getCooldowns().addCooldown(ModItems.ZONED_RADIATION_MANAGER.get(), 10);
                    PacketDistributor.sendToServer(new DeleteZonePayload(targeted.min(), targeted.max()));
                }
            }
        }
    }
}

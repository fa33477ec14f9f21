/*
 * Registers two client-to-server handlers that edit the level's ZoneList attachment: one deletes a
 * zone and one changes its radiation level. Each handler defers its work to the main thread,
 * requires the sender to hold the zoned radiation manager in the main hand, and finds the zone
 * whose min and max equal the payload's. It then stores a new ZoneList built from a copied list.
 * Only deletion also checks the item cooldown and starts a 10-tick cooldown on success.
 */
package calvatia.radiach.network;

import calvatia.radiach.ModAttachments;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.radiation.RadiationSystem;
import calvatia.radiach.radiation.RadiationZone;
import calvatia.radiach.radiation.ZoneList;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "radiach")
public class NetworkHandler {

    @SubscribeEvent
    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("radiach");

        // -- Delete Zone ---
        registrar.playToServer(
                DeleteZonePayload.TYPE,
                DeleteZonePayload.STREAM_CODEC,
                (payload, context) -> {
                    // enqueueWork moves the body onto the main thread, because level data must not
                    // be touched from the network thread the handler runs on.
                    context.enqueueWork(() -> {
                        Player player = context.player();
                        net.minecraft.world.level.Level level = player.level();

                        // Only a player holding the manager, as the client sends it, may delete.
                        if (player.getMainHandItem().getItem() != ModItems.ZONED_RADIATION_MANAGER.get() || player.getCooldowns().isOnCooldown(ModItems.ZONED_RADIATION_MANAGER.get())) {
                            return;
                        }

                        ZoneList list = level.getData(ModAttachments.ZONES.get());
                        // The edit goes to a copy, and the stored list is replaced only through
                        // setData below.
                        java.util.ArrayList<RadiationZone> updatedZones = new java.util.ArrayList<>(list.zones());
                        RadiationZone toRemove = null;

                        // Only the first zone with matching corners is removed. If two zones share
                        // the same corners, the second one stays.
                        for (RadiationZone zone : updatedZones) {
                            if (zone.min().equals(payload.min()) && zone.max().equals(payload.max())) {
                                toRemove = zone;
                                break;
                            }
                        }

                        // When no zone matches, nothing changes, and no cooldown, message or sound
                        // follows.
                        if (toRemove != null) {
                            // 10 ticks is half a second at 20 ticks per second, which limits how
                            // fast deletions can repeat.
                            player.getCooldowns().addCooldown(ModItems.ZONED_RADIATION_MANAGER.get(), 10);
                            updatedZones.remove(toRemove);
                            level.setData(ModAttachments.ZONES.get(), new ZoneList(updatedZones));

                            // Passing true shows the message on the action bar instead of in chat.
                            player.displayClientMessage(net.minecraft.network.chat.Component.translatable("notification.radiach.zone_removed"), true);
                            player.playNotifySound(net.minecraft.sounds.SoundEvents.NOTE_BLOCK_BASS.value(), net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    });
                }
        );

        // --- Update Radiation Level ---
        registrar.playToServer(
                UpdateZoneRadiationPayload.TYPE,
                UpdateZoneRadiationPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        Player player = context.player();
                        net.minecraft.world.level.Level level = player.level();

                        // As the client sends it: from a player holding the manager, never below 0.
                        if (player.getMainHandItem().getItem() != ModItems.ZONED_RADIATION_MANAGER.get() || !(payload.newLevel() >= 0.0)) {
                            return;
                        }

                        ZoneList list = level.getData(ModAttachments.ZONES.get());
                        java.util.ArrayList<RadiationZone> updatedZones = new java.util.ArrayList<>(list.zones());
                        boolean changed = false;

                        for (int i = 0; i < updatedZones.size(); i++) {
                            RadiationZone zone = updatedZones.get(i);
                            if (zone.min().equals(payload.min()) && zone.max().equals(payload.max())) {
                                // The corners are kept and only the level is replaced.
                                updatedZones.set(i, new RadiationZone(zone.min(), zone.max(), payload.newLevel()));
                                changed = true;
                                // The shared static lastEditedLevel is updated only when a zone
                                // actually matched.
                                RadiationSystem.lastEditedLevel = payload.newLevel();
                                break;
                            }
                        }

                        // An unchanged list is not written back.
                        if (changed) {
                            level.setData(ModAttachments.ZONES.get(), new ZoneList(updatedZones));
                        }
                    });
                }
        );
    }
}

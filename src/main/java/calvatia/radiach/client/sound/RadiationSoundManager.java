/*
 * Keeps at most one radiation loop playing on each client tick, matched to the local player's
 * exposure level. The target index comes from RadiationSoundInstance.getActiveSoundIndex. The held
 * instance is stopped when there is no player or world, or when the index is -1. It is replaced
 * when it is missing, has stopped playing, or carries a different index. The single static field
 * is the only state carried between ticks.
 */
package calvatia.radiach.client.sound;

import calvatia.radiach.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "radiach", value = Dist.CLIENT)
public class RadiationSoundManager {

    /**
     * This is the last instance started. It may already have stopped itself in its own tick, which
     * is why isActive is checked below.
     */
    private static RadiationSoundInstance currentSoundInstance = null;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Without a player or world, the loop is stopped and the reference is dropped, so the next
        // world starts with a fresh instance.
        if (mc.player == null || mc.level == null) {
            if (currentSoundInstance != null) {
                mc.getSoundManager().stop(currentSoundInstance);
                currentSoundInstance = null;
            }
            return;
        }

        int targetIndex = RadiationSoundInstance.getActiveSoundIndex(mc.player);

        if (targetIndex == -1) {
            if (currentSoundInstance != null) {
                mc.getSoundManager().stop(currentSoundInstance);
                currentSoundInstance = null;
            }
            return;
        }

        // Если звука нет, индекс изменился или предыдущий звук уже не играет
        if (currentSoundInstance == null || !mc.getSoundManager().isActive(currentSoundInstance) || currentSoundInstance.getSoundIndex() != targetIndex) {
            // The old loop is stopped before a new one starts, so two levels never overlap.
            if (currentSoundInstance != null) {
                mc.getSoundManager().stop(currentSoundInstance);
            }
            
            SoundEvent soundEvent = getSoundEventForIndex(targetIndex);
            // Null comes back only for indexes outside 0 to 5, which getActiveSoundIndex never
            // returns and the -1 branch above already handles.
            if (soundEvent != null) {
                currentSoundInstance = new RadiationSoundInstance(soundEvent, mc.player, targetIndex);
                mc.getSoundManager().play(currentSoundInstance);
            }
        }
    }

    /**
     * Maps indexes 0 to 5 to the RAD_0 to RAD_5 sound events, and anything else to null.
     */
    private static SoundEvent getSoundEventForIndex(int index) {
        return switch (index) {
            case 0 -> ModSounds.RAD_0.get();
            case 1 -> ModSounds.RAD_1.get();
            case 2 -> ModSounds.RAD_2.get();
            case 3 -> ModSounds.RAD_3.get();
            case 4 -> ModSounds.RAD_4.get();
            case 5 -> ModSounds.RAD_5.get();
            default -> null;
        };
    }

}

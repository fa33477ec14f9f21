/*
 * Plays a looping radiation sound tied to one exposure level, and works out which level a player's
 * exposure falls into. The static getActiveSoundIndex gates on spectator mode, an equipped suit,
 * the global disable switch and the configured start time, then grades exposure.
 * RadiationSoundManager uses that index to pick which instance to play. Each instance re-checks
 * the same conditions every tick and stops itself when the player is gone or dead, when the gate
 * fails, or when the level no longer matches its own index.
 */
package calvatia.radiach.client.sound;

import calvatia.radiach.Config;
import calvatia.radiach.ModAttachments;
import calvatia.radiach.util.SuitUtils;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class RadiationSoundInstance extends AbstractTickableSoundInstance {
    private final Player player;
    private final int soundIndex;

    /**
     * The sound loops with no start delay at half volume, and relative is set so it plays at the
     * listener rather than at a world position.
     */
    public RadiationSoundInstance(SoundEvent soundEvent, Player player, int soundIndex) {
        super(soundEvent, SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
        this.player = player;
        this.soundIndex = soundIndex;
        this.looping = true;
        this.delay = 0;
        this.volume = 0.5F;
        this.relative = true;
    }

    public int getSoundIndex() {
        return this.soundIndex;
    }

    @Override
    public void tick() {
        if (this.player.isRemoved() || !this.player.isAlive()) {
            this.stop();
            return;
        }

        ItemStack suit = SuitUtils.getEquippedSuit(this.player);
        // This is the same gate as in getActiveSoundIndex, so the loop ends on the first tick
        // those conditions fail.
        if (suit.isEmpty() || Config.DISABLE_ALL_RADIATION.get() || this.player.level().getDayTime() < Config.RADIATION_START_TICKS.get()) {
            this.stop();
            return;
        }

        int activeIndex = getActiveSoundIndex(this.player);
        if (activeIndex != this.soundIndex) {
            // Уровень сменился: этот звук останавливается, менеджер запустит нужный
            this.stop(); 
        }
    }

    /**
     * Returns -1 for silence, 0 to 4 for even bands between the safe threshold and 1.25 times max
     * sun exposure, and 5 at or above that. With safe 10 and maxSun 40, the extreme is 50 and the
     * step is 8, so exposure 27 gives 17/8 = 2, and exposure 50 gives 5.
     */
    public static int getActiveSoundIndex(Player player) {
        if (player.isSpectator()) return -1;
        ItemStack suit = SuitUtils.getEquippedSuit(player);
        if (suit.isEmpty() || Config.DISABLE_ALL_RADIATION.get() || player.level().getDayTime() < Config.RADIATION_START_TICKS.get()) {
            return -1;
        }

        double exposure = player.getData(ModAttachments.EXPOSURE);
        double safeThreshold = Config.SAFE_EXPOSURE_THRESHOLD.get();
        if (exposure < safeThreshold) return -1;

        double maxSun = Config.MAX_EXPOSURE_SUN.get();
        double extremeThreshold = maxSun * 1.25;

        if (exposure >= extremeThreshold) return 5;

        double range = extremeThreshold - safeThreshold;
        if (range <= 0) return 0;
        
        double step = range / 5.0;
        double relativeExposure = exposure - safeThreshold;
        int index = (int) (relativeExposure / step);
        // Exposure here is at least the safe threshold and below the extreme, so the clamp keeps
        // the truncated quotient within the graded bands 0 to 4.
        return Math.clamp(index, 0, 4);
    }
}

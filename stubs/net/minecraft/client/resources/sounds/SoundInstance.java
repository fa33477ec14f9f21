// Stand-in for Minecraft's SoundInstance: one sound to play.
package net.minecraft.client.resources.sounds;

import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    boolean isLooping();

    float getVolume();

    static RandomSource createUnseededRandom() {
        return RandomSource.create(ThreadLocalRandom.current().nextLong());
    }
}

// Stand-in for Minecraft's SoundManager: keeps what would be playing (nothing is heard).
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import standin.DataPack;

public class SoundManager {
    /** The sounds playing now, oldest first. */
    public final List<SoundInstance> playing = new ArrayList<>();
    private final Map<String, Boolean> known = new HashMap<>();

    /** Plays the sound unless its event has no entry in any assets/&lt;ns&gt;/sounds.json (the game then only warns). */
    public void play(SoundInstance sound) {
        if (isKnown(sound.getLocation()) && !playing.contains(sound)) playing.add(sound);
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** Ticks each playing tickable sound; one that has stopped is removed. */
    public void tick(boolean paused) {
        if (paused) return;
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                if (!tickable.isStopped()) tickable.tick();
                if (tickable.isStopped()) playing.remove(sound);
            }
        }
    }

    private boolean isKnown(ResourceLocation event) {
        return known.computeIfAbsent(event.toString(), k -> {
            try {
                for (URL url : Collections.list(SoundManager.class.getClassLoader().getResources("assets/" + event.getNamespace() + "/sounds.json"))) {
                    JsonElement json = DataPack.read(url);
                    if (json.getAsJsonObject().has(event.getPath())) return true;
                }
                return false;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

// Stand-in for Minecraft's Language: en_us.json of every namespace on the class path.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import standin.DataPack;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Only en_us is ever loaded, so text never follows a chosen language as the game client's
     * does.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            DataPack.list("assets").forEach((path, url) -> {
                if (path.endsWith("/lang/en_us.json"))
                    DataPack.read(url).getAsJsonObject().entrySet().forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
            });
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    public boolean has(String key) { return entries.containsKey(key); }
}

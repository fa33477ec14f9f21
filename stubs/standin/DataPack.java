// Stand-in loader code: reads the data and asset files on the class path, as the game reads packs.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DataPack {
    private static final Map<String, Map<ResourceLocation, JsonElement>> FILES = new ConcurrentHashMap<>();
    private static final Map<String, Set<ResourceLocation>> TAGS = new ConcurrentHashMap<>();

    private DataPack() {}

    /** Every class-path file under {@code root} (such as "data"), by its path below the root. */
    public static Map<String, URL> list(String root) {
        Map<String, URL> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = DataPack.class.getClassLoader().getResources(root);
            // Where two roots hold the same path, the first root found wins and later ones are
            // skipped, whereas the game merges tag files of one id across packs unless one sets
            // replace.
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                            found.putIfAbsent(base.relativize(p).toString().replace('\\', '/'), p.toUri().toURL());
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(root + "/")).forEach(e -> {
                        try {
                            found.putIfAbsent(e.getName().substring(root.length() + 1), new URL("jar:" + url.getPath().substring(0, url.getPath().indexOf("!/") + 2) + e.getName()));
                        } catch (IOException ex) {
                            throw new IllegalStateException(ex);
                        }
                    });
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    public static JsonElement read(URL url) {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON files of one kind in every namespace: data/&lt;ns&gt;/&lt;kind&gt;/&lt;path&gt;.json by id. */
    public static Map<ResourceLocation, JsonElement> jsonFiles(String kind) {
        return FILES.computeIfAbsent(kind, DataPack::readJsonFiles);
    }

    private static Map<ResourceLocation, JsonElement> readJsonFiles(String kind) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>();
        list("data").forEach((path, url) -> {
            int slash = path.indexOf('/');
            String rest = path.substring(slash + 1);
            if (slash > 0 && rest.startsWith(kind + "/") && rest.endsWith(".json"))
                out.put(ResourceLocation.fromNamespaceAndPath(path.substring(0, slash), rest.substring(kind.length() + 1, rest.length() - 5)), read(url));
        });
        return out;
    }

    /** The ids a tag holds, with "#" references followed: data/&lt;ns&gt;/tags/&lt;registry&gt;/&lt;path&gt;.json. */
    public static Set<ResourceLocation> tagValues(String registry, ResourceLocation tag) {
        return TAGS.computeIfAbsent(registry + "#" + tag, k -> {
            Set<ResourceLocation> out = new HashSet<>();
            collect(jsonFiles("tags/" + registry), tag, out, new HashSet<>());
            return out;
        });
    }

    private static void collect(Map<ResourceLocation, JsonElement> tags, ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        JsonElement json = tags.get(tag);
        // An unknown referenced tag adds nothing here, whereas in the game a reference to a
        // missing tag makes the tag fail to load.
        if (json == null || !seen.add(tag)) return;
        List<String> values = new ArrayList<>();
        // Object entries are taken by their id, and their required flag is ignored, whereas the
        // game skips a missing entry marked required false.
        json.getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
        for (String v : values) {
            if (v.startsWith("#")) collect(tags, ResourceLocation.parse(v.substring(1)), out, seen);
            else out.add(ResourceLocation.parse(v));
        }
    }

    private static Registry<DamageType> damageTypes;

    /** The built-in registries plus the data-driven ones (damage types from data/&lt;ns&gt;/damage_type/*.json). */
    public static synchronized RegistryAccess registryAccess() {
        if (damageTypes == null) {
            damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
            // Only message_id and exhaustion are read, so any scaling, effects or
            // death_message_type in the file is ignored, while the game's codec reads them.
            jsonFiles("damage_type").forEach((id, json) -> damageTypes.register(id, new DamageType(
                    json.getAsJsonObject().get("message_id").getAsString(), json.getAsJsonObject().get("exhaustion").getAsFloat())));
        }
        return RegistryAccess.of(key -> key == Registries.DAMAGE_TYPE ? damageTypes : BuiltInRegistries.REGISTRIES.get(key));
    }
}

// Stand-in for FML's loading of server config files (no single counterpart in the game).
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void loadServerConfigs(ModContainer container, Path serverConfigDir) {
        for (ModConfig modConfig : container.getConfigs()) {
            if (modConfig.getType() != ModConfig.Type.SERVER) continue;
            Path file = serverConfigDir.resolve(modConfig.getFileName());
            IConfigSpec spec = modConfig.getSpec();
            CommentedConfig data = TomlFormat.newConfig(LinkedHashMap::new);
            // A missing file starts empty and the spec fills in defaults, whereas FML first copies
            // a file of the same name from the defaultconfigs folder when one exists.
            if (Files.exists(file)) {
                TomlFormat.instance().createParser().parse(file, data, ParsingMode.REPLACE,
                        FileNotFoundAction.THROW_ERROR, StandardCharsets.UTF_8);
            }
            if (!spec.isCorrect(data)) {
                spec.correct(data);
                try {
                    Files.createDirectories(file.toAbsolutePath().getParent());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                TomlFormat.instance().createWriter().write(data, file, WritingMode.REPLACE, StandardCharsets.UTF_8);
            }
            spec.acceptConfig(data);
        }
    }
}

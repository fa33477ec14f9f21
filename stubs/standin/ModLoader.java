// Stand-in loader code: finds and loads the mod as the game's loader does, firing its start-up events.
package standin;

import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Runs the loader's start-up in one synchronous pass on the calling thread and caches the result,
 * so a later load with another Dist gets the first result unchanged.
 */
public final class ModLoader {
    /** The stand-in's own packages; every other class beside META-INF/neoforge.mods.toml is the mod's. */
    private static final List<String> STAND_IN_PACKAGES = List.of("net.minecraft.", "net.neoforged.", "com.mojang.", "top.theillusivec4.", "dev.ryanhcode.", "standin.");
    private static LoadedMod loaded;

    public record LoadedMod(String modId, Object instance, IEventBus modBus, ModContainer container) {}

    /** Loads the mod once for the given side (the integrated client also loads the common parts). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized LoadedMod load(Dist dist) {
        if (loaded != null) return loaded;
        try {
            List<Class<?>> classes = scanModClasses();
            // Only the first @Mod class found is loaded, and its id comes from the annotation
            // rather than from neoforge.mods.toml.
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class found"));
            String modId = modClass.getAnnotation(Mod.class).value();
            ModList.get().add(modId);
            // Vanilla content and NeoForge's registries exist before any mod is constructed.
            List.of(Blocks.AIR, DataComponents.CUSTOM_DATA, NeoForgeRegistries.ATTACHMENT_TYPES);

            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(modId, modBus);
            Object instance = construct(modClass, modBus, container, dist);
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)) && List.of(sub.value()).contains(dist))
                    registerSubscriber(c, modBus);
            }

            BuiltInRegistries.REGISTRIES.forEach((key, registry) -> modBus.post(new RegisterEvent((ResourceKey) key, registry)));
            // Server configs are read at mod load here, whereas the real loader reads them when a
            // server starts.
            ConfigLoader.loadServerConfigs(container, Path.of("serverconfig"));
            FMLCommonSetupEvent setup = modBus.post(new FMLCommonSetupEvent());
            setup.runQueuedWork();
            modBus.post(new RegisterPayloadHandlersEvent());
            if (dist == Dist.CLIENT) ClientLoader.fireClientRegistration(modBus);
            return loaded = new LoadedMod(modId, instance, modBus, container);
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to load the mod", e);
        }
    }

    private static Object construct(Class<?> modClass, IEventBus modBus, ModContainer container, Dist dist) throws ReflectiveOperationException {
        Constructor<?> ctor = modClass.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        Class<?>[] types = ctor.getParameterTypes();
        for (int i = 0; i < args.length; i++)
            args[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container : types[i] == Dist.class ? dist : null;
        return ctor.newInstance(args);
    }

    /** Each static @SubscribeEvent method goes to the mod bus when its event is an IModBusEvent, else to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerSubscriber(Class<?> c, IEventBus modBus) throws IllegalAccessException {
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
            if (se == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            Class<? extends Event> type = (Class<? extends Event>) m.getParameterTypes()[0];
            m.setAccessible(true);
            MethodHandle handle = MethodHandles.lookup().unreflect(m);
            Consumer listener = event -> {
                try {
                    handle.invoke(event);
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new IllegalStateException(t);
                }
            };
            (IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(se.priority(), se.receiveCanceled(), type, listener);
        }
    }

    /** The classes in the class-path roots that hold META-INF/neoforge.mods.toml, less the stand-in's own. */
    private static List<Class<?>> scanModClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        List<Class<?>> out = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : java.util.Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                // Nested classes, whose names hold $, are never scanned, so a nested
                // @EventBusSubscriber class is not registered, unlike under FML.
                names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.contains("$"))
                        .map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.'))
                        .filter(n -> STAND_IN_PACKAGES.stream().noneMatch(n::startsWith)).sorted().toList();
            }
            for (String n : names) out.add(Class.forName(n, false, loader));
        }
        return out;
    }
}

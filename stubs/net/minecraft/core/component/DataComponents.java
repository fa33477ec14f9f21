// Stand-in for Minecraft's DataComponents (the vanilla components the mod uses).
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color");

    private static <T> DataComponentType<T> register(String name) {
        // Registers each type with no codecs, so codec() and streamCodec() give null, unlike the
        // game's, which can be saved and sent.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), DataComponentType.<T>builder().build());
    }
}

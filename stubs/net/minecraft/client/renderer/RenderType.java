// Stand-in for Minecraft's RenderType: a named render state, with the texture it binds.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a name and an optional texture are kept. No shader, vertex format or render state is set
 * up, unlike the game's render types.
 */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private static final RenderType LINES = new RenderType("lines", null);

    private final String name;
    @Nullable private final ResourceLocation texture;

    private RenderType(String name, @Nullable ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType textured(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + ":" + texture, k -> new RenderType(name, texture));
    }

    public static RenderType lines() { return LINES; }

    public static RenderType entityCutoutNoCull(ResourceLocation location) { return textured("entity_cutout_no_cull", location); }

    public static RenderType entitySolid(ResourceLocation location) { return textured("entity_solid", location); }

    public static RenderType entityTranslucent(ResourceLocation location) { return textured("entity_translucent", location); }

    /** Stand-in: the texture this type binds, null for untextured types. */
    @Nullable public ResourceLocation texture() { return texture; }

    @Override public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}

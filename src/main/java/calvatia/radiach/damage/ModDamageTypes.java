/*
 * Holds the key of the radiation damage type and builds a DamageSource for any damage-type key
 * from the level's registries.
 */
package calvatia.radiach.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/**
 * Damage types are data (data/radiach/damage_type), so only their keys live here.
 */
public class ModDamageTypes {
    public static final ResourceKey<DamageType> RADIATION =
            ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("radiach", "radiation"));

    public static DamageSource getDamageSource(Level level, ResourceKey<DamageType> key) {
        // Both lookups throw instead of returning null when the damage type registry or the key is
        // missing.
        return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key));
    }
}

package calvatia.radiach.radiation;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/**
 * A box of blocks from min to max, both inclusive, that adds its radiation level to anyone inside.
 */
public record RadiationZone(BlockPos min, BlockPos max, double radiationLevel) {

    public static final Codec<RadiationZone> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            BlockPos.CODEC.fieldOf("min").forGetter(RadiationZone::min),
            BlockPos.CODEC.fieldOf("max").forGetter(RadiationZone::max),
            Codec.DOUBLE.fieldOf("radiation_level").forGetter(RadiationZone::radiationLevel)
        ).apply(instance, RadiationZone::new)
    );

    /**
     * Runs from min's corner to max + 1 on each axis, so the whole of the last block row is inside.
     */
    public AABB toAABB() {
        return new AABB(min.getX(), min.getY(), min.getZ(), max.getX() + 1, max.getY() + 1, max.getZ() + 1);
    }
}

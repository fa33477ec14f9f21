/*
 * An immutable record of an anti-radiation effect: remaining effect ticks, a reduction percentage,
 * and remaining cooldown ticks, serialized through a Codec.
 */
package calvatia.radiach.radiation;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record AntiradEffect(int effectTicksRemaining, double reductionPercentage, int cooldownTicksRemaining) {

    /**
     * EMPTY is the all-zero value.
     */
    public static final AntiradEffect EMPTY = new AntiradEffect(0, 0.0, 0);

    public static final Codec<AntiradEffect> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.INT.fieldOf("effect_ticks").forGetter(AntiradEffect::effectTicksRemaining),
            Codec.DOUBLE.fieldOf("reduction_percentage").forGetter(AntiradEffect::reductionPercentage),
            Codec.INT.optionalFieldOf("cooldown_ticks", 0).forGetter(AntiradEffect::cooldownTicksRemaining)
        ).apply(instance, AntiradEffect::new)
    );
}

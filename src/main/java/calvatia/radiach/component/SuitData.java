/*
 * Holds a suit's state as an immutable record: durability, seal integrity and threshold, wear, and
 * heat. It has two serializers, a named-field Codec for saving and a compact StreamCodec for the
 * network.
 */
package calvatia.radiach.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record SuitData(int maxDurability, int currentDurability, float sealIntegrity, 
                       float sealThreshold, int wear, float currentHeat, float maxHeat) {
    
    /**
     * EMPTY has zero durability, a full seal of 100 with a threshold of 80, no wear, and heat 0 of
     * a maximum of 100.
     */
    public static final SuitData EMPTY = new SuitData(0, 0, 100f, 80f, 0, 0f, 100f);

    /**
     * The first four fields are required. The fields wear, current_heat and max_heat default to 0,
     * 0 and 100, so data without them still decodes.
     */
    public static final Codec<SuitData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("max_durability").forGetter(SuitData::maxDurability),
            Codec.INT.fieldOf("current_durability").forGetter(SuitData::currentDurability),
            Codec.FLOAT.fieldOf("seal_integrity").forGetter(SuitData::sealIntegrity),
            Codec.FLOAT.fieldOf("seal_threshold").forGetter(SuitData::sealThreshold),
            Codec.INT.optionalFieldOf("wear", 0).forGetter(SuitData::wear),
            Codec.FLOAT.optionalFieldOf("current_heat", 0f).forGetter(SuitData::currentHeat),
            Codec.FLOAT.optionalFieldOf("max_heat", 100f).forGetter(SuitData::maxHeat)
    ).apply(instance, SuitData::new));

    /**
     * The writer and reader must keep the same field order. Java evaluates the constructor
     * arguments left to right, so the reads follow the writes: ints as varints, floats as raw
     * four-byte values.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SuitData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                buf.writeVarInt(data.maxDurability());
                buf.writeVarInt(data.currentDurability());
                buf.writeFloat(data.sealIntegrity());
                buf.writeFloat(data.sealThreshold());
                buf.writeVarInt(data.wear());
                buf.writeFloat(data.currentHeat());
                buf.writeFloat(data.maxHeat());
            },
            buf -> new SuitData(
                    buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(),
                    buf.readVarInt(), buf.readFloat(), buf.readFloat()
            )
    );
}

/*
 * Wraps a level's radiation zones so they can be stored as data, with the codec reading and
 * writing them under a single "zones" list field.
 */
package calvatia.radiach.radiation;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record ZoneList(List<RadiationZone> zones) {
    public static final Codec<ZoneList> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    RadiationZone.CODEC.listOf().fieldOf("zones").forGetter(ZoneList::zones)
            ).apply(instance, ZoneList::new)
    );
}

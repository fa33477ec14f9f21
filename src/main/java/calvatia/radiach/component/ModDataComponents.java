/*
 * Registers the "suit_data" item data component type in the "radiach" namespace through a deferred
 * register. Items save SuitData with its Codec and send it to clients with its StreamCodec.
 */
package calvatia.radiach.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "radiach");

    /**
     * Being persistent and network-synchronized, the component survives saves and reaches clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SuitData>> SUIT_DATA =
            DATA_COMPONENT_TYPES.register("suit_data", () -> DataComponentType.<SuitData>builder()
                    .persistent(SuitData.CODEC)
                    .networkSynchronized(SuitData.STREAM_CODEC)
                    .build());
}

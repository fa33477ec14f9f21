/*
 * This is a client-to-server message carrying a zone's two corners and a new radiation level.
 * NetworkHandler applies the level to the zone whose corners match both positions. The codec
 * writes min, max and the level as a double, in that fixed order.
 */
package calvatia.radiach.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UpdateZoneRadiationPayload(BlockPos min, BlockPos max, double newLevel) implements CustomPacketPayload {

    public static final Type<UpdateZoneRadiationPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("radiach", "update_zone_radiation"));

    public static final StreamCodec<FriendlyByteBuf, UpdateZoneRadiationPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeBlockPos(payload.min());
                buf.writeBlockPos(payload.max());
                buf.writeDouble(payload.newLevel());
            },
            buf -> new UpdateZoneRadiationPayload(
                    buf.readBlockPos(),
                    buf.readBlockPos(),
                    buf.readDouble()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

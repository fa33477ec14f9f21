/*
 * This is a client-to-server message that names a radiation zone to delete by its two corner
 * positions. NetworkHandler removes a zone only if both corners match exactly. The codec writes
 * min and then max, and reads them back in the same order.
 */
package calvatia.radiach.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DeleteZonePayload(BlockPos min, BlockPos max) implements CustomPacketPayload {

    public static final Type<DeleteZonePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("radiach", "delete_zone"));

    public static final StreamCodec<FriendlyByteBuf, DeleteZonePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeBlockPos(payload.min);
                buf.writeBlockPos(payload.max);
            },
            buf -> new DeleteZonePayload(buf.readBlockPos(), buf.readBlockPos())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

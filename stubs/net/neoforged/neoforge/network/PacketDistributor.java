// Stand-in for NeoForge's PacketDistributor: a payload to the server of the integrated game.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Encodes each payload with its registered codec, decodes it and runs the server handler, then its queued work. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<CustomPacketPayload> all = new ArrayList<>(List.of(payloads));
        all.add(0, payload);
        for (CustomPacketPayload p : all) {
            PayloadRegistrar.ToServer<?> target = PayloadRegistrar.TO_SERVER.get(p.type().id());
            if (target == null) throw new IllegalStateException("Unknown payload " + p.type().id());
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            ((StreamCodec) target.codec()).encode(buf, p);
            CustomPacketPayload decoded = (CustomPacketPayload) ((StreamCodec) target.codec()).decode(buf);
            List<Runnable> queued = new ArrayList<>();
            Player player = standin.Integrated.serverPlayer;
            ((IPayloadHandler) target.handler()).handle(decoded, new IPayloadContext() {
                @Override public Player player() { return player; }

                // The returned future is already complete before the task runs, since queued tasks
                // only run after handle returns; NeoForge completes it once the task has run on
                // the main thread.
                @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                    queued.add(task);
                    return CompletableFuture.completedFuture(null);
                }
            });
            queued.forEach(Runnable::run);
        }
    }
}

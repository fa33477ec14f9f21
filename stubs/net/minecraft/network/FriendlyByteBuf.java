// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.network).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

// Netty's plain delegating wrapper is package-private; swapping a little-endian view back gives a
// big-endian buffer that delegates every call to the source (shared contents and indices).
public class FriendlyByteBuf extends SwappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source.order(ByteOrder.LITTLE_ENDIAN));
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new RuntimeException("VarInt too big");
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /**
     * Checks no length limit, while the game's readUtf and writeUtf throw for strings over 32767
     * characters.
     */
    public String readUtf() {
        int n = readVarInt();
        String s = toString(readerIndex(), n, StandardCharsets.UTF_8);
        skipBytes(n);
        return s;
    }
}

// Stand-in for Minecraft's BlockPos, not the real class.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * Writes three ints, twelve bytes, where Minecraft packs the position into one long.
     */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of((buffer, pos) -> {
        buffer.writeInt(pos.x);
        buffer.writeInt(pos.y);
        buffer.writeInt(pos.z);
    }, buffer -> new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt()));

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}

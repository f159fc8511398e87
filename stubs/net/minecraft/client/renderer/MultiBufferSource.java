// Stand-in for Minecraft's MultiBufferSource, not the real interface: an ended batch counts as drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    class BufferSource {
        public final List<ShapeRenderer.Box> drawn = new ArrayList<>();
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        public VertexConsumer getBuffer(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, type -> new VertexConsumer());
        }

        /**
         * Nothing is drawn here, unlike Minecraft, which renders the batch; the buffer's boxes go
         * into drawn instead.
         */
        public void endBatch(RenderType renderType) {
            VertexConsumer buffer = buffers.remove(renderType);
            if (buffer != null) {
                drawn.addAll(buffer.boxes);
            }
        }
    }
}

// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type and records what is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /** Every vertex added, per render type, in order (kept after the batch ends). */
        public final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();
        /** Each batch drawn by endBatch, in order. */
        public final List<RenderType> endedBatches = new ArrayList<>();
        private final Set<RenderType> started = new LinkedHashSet<>();

        /** Host: an immediate buffer source recording its vertices. */
        public BufferSource() {}

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            started.add(renderType);
            // Unlike the game's immediate buffer source, asking for a different render type does
            // not end the batch that is open; each vertex is only appended to that type's list.
            return new Builder(vertices.computeIfAbsent(renderType, t -> new ArrayList<>()));
        }

        /**
         * Ending a batch here only records the type in endedBatches: nothing is drawn, and that
         * type's recorded vertices are kept rather than cleared.
         */
        public void endBatch(RenderType renderType) {
            if (started.remove(renderType)) endedBatches.add(renderType);
        }

        public void endBatch() {
            for (RenderType type : List.copyOf(started)) endBatch(type);
        }

        /** Stand-in: one recorded vertex: position after the pose, ARGB colour, packed overlay and light, normal. */
        public record Vertex(float x, float y, float z, int color, int overlay, int light, float normalX, float normalY, float normalZ) {}

        private static final class Builder implements VertexConsumer {
            private final List<Vertex> out;
            private float x, y, z, normalX, normalY, normalZ;
            private int color = 0xFFFFFFFF, overlay, light, index = -1;

            Builder(List<Vertex> out) { this.out = out; }

            private VertexConsumer update() {
                out.set(index, new Vertex(x, y, z, color, overlay, light, normalX, normalY, normalZ));
                return this;
            }

            @Override public VertexConsumer addVertex(float x, float y, float z) {
                this.x = x;
                this.y = y;
                this.z = z;
                color = 0xFFFFFFFF;
                overlay = light = 0;
                normalX = normalY = normalZ = 0;
                index = out.size();
                out.add(null);
                return update();
            }

            @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
                return update();
            }

            @Override public VertexConsumer setUv1(int u, int v) {
                overlay = u | v << 16;
                return update();
            }

            @Override public VertexConsumer setUv2(int u, int v) {
                light = u | v << 16;
                return update();
            }

            @Override public VertexConsumer setNormal(float normalX, float normalY, float normalZ) {
                this.normalX = normalX;
                this.normalY = normalY;
                this.normalZ = normalZ;
                return update();
            }
        }
    }
}

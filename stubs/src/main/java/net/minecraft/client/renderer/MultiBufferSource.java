// Stand-in for Minecraft's MultiBufferSource: hands out a buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** The batching buffer source; nothing is uploaded, endBatch only counts flushes. */
    class BufferSource implements MultiBufferSource {
        private int batches;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer(type, false);
        }

        /** endBatch */
        public void m_109911_() {
            batches++;
        }

        public int host$batches() {
            return batches;
        }
    }
}

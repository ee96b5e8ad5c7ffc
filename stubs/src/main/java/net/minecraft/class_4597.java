// Stand-in for Minecraft's VertexConsumerProvider: where draws send their vertices.
package net.minecraft;

public interface class_4597 {
    // Stand-in for VertexConsumerProvider.Immediate: buffers vertices until drawn.
    class class_4598 implements class_4597 {
        /** Draws what was buffered. */
        public void method_22993() {
        }
    }
}

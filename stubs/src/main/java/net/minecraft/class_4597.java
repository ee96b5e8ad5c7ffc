// Stand-in for Minecraft's VertexConsumerProvider: where draws send their vertices.
package net.minecraft;

public interface class_4597 {
    // Stand-in for VertexConsumerProvider.Immediate: buffers vertices until drawn.
    class class_4598 implements class_4597 {
        private int draws;

        /** Draws what was buffered. */
        public void method_22993() {
            draws++;
        }

        /** How many times the buffers were drawn. */
        public int drawCount() {
            return draws;
        }
    }
}

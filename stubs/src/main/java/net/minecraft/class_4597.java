// Stand-in for Minecraft's VertexConsumerProvider: where draws send their vertices.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // Stand-in for VertexConsumerProvider.Immediate: keeps the vertices sent to each render layer, layers in the order asked.
    class class_4598 implements class_4597 {
        public final Map<class_1921, Vertices> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Vertices stay here for good, because the draw method below is empty, while
            // Minecraft's draws and clears each layer's buffer.
            return buffers.computeIfAbsent(layer, Vertices::new);
        }

        /** Draws what was buffered. */
        public void method_22993() {
        }
    }

    // The vertices of one render layer, as they were sent.
    final class Vertices implements class_4588 {
        public static final class Vertex {
            public float x;
            public float y;
            public float z;
            public int colour;
            public int light;
            public int overlay;
        }

        public final class_1921 layer;
        public final List<Vertex> vertices = new ArrayList<>();

        Vertices(class_1921 layer) {
            this.layer = layer;
        }

        private Vertex last() {
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            Vertex v = new Vertex();
            v.x = x;
            v.y = y;
            v.z = z;
            vertices.add(v);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            last().colour = alpha << 24 | red << 16 | green << 8 | blue;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            // Texture coordinates here and normals in method_22914 are dropped, unlike Minecraft,
            // which writes them into the vertex.
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            last().overlay = u | v << 16;
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            last().light = u | v << 16;
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }
}

// Stand-in for Minecraft's DrawContext: records every draw, after the pose transform, instead of rendering it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.joml.Vector3f;

public class class_332 {
    /** One recorded draw: position and size in screen pixels after the pose transform; uv are 0..1 texture coordinates. */
    public record Draw(String kind, class_2960 id, float x, float y, float width, float height, int colour, String text,
            boolean shadow, float u1, float v1, float u2, float v2) {
    }

    private static volatile List<Draw> recording;

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;
    private int shaderColour = -1;

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
    }

    /** Starts recording the draws of every context (and of the other stand-ins that draw) into a new list. */
    public static List<Draw> startRecording() {
        List<Draw> list = Collections.synchronizedList(new ArrayList<>());
        recording = list;
        return list;
    }

    public static void stopRecording() {
        recording = null;
    }

    /** Records a draw of a rectangle given in the pose's coordinates. */
    public static void record(class_4587 pose, String kind, class_2960 id, float x, float y, float width, float height,
            int colour, String text, boolean shadow, float u1, float v1, float u2, float v2) {
        List<Draw> list = recording;
        if (list == null) {
            return;
        }
        Vector3f a = pose.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        Vector3f b = pose.method_23760().method_23761().transformPosition(x + width, y + height, 0, new Vector3f());
        list.add(new Draw(kind, id, a.x, a.y, b.x - a.x, b.y - a.y, colour, text, shadow, u1, v1, u2, v2));
    }

    private void record(String kind, class_2960 id, float x, float y, float width, float height, int colour, String text,
            boolean shadow) {
        record(matrices, kind, id, x, y, width, height, colour, text, shadow, 0, 0, 1, 1);
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** Flushes what was drawn. */
    public void method_51452() {
        vertexConsumers.method_22993();
        record("flush", null, 0, 0, 0, 0, 0, null, false);
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        shaderColour = argb(red, green, blue, alpha);
        record("colour", null, 0, 0, 0, 0, shaderColour, null, false);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // Each call records its own rectangle and scissor-off records no rectangle, unlike
        // Minecraft, which keeps a stack, intersects a new scissor with the current one and
        // restores the previous one on disable.
        record("scissor", null, x1, y1, x2 - x1, y2 - y1, 0, null, false);
    }

    public void method_44380() {
        record("scissor-off", null, 0, 0, 0, 0, 0, null, false);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int colour) {
        // Corners are not reordered, so x2 below x1 records a negative width, while Minecraft
        // swaps the corners before filling.
        record("fill", null, x1, y1, x2 - x1, y2 - y1, colour, null, false);
    }

    public void method_49601(int x, int y, int width, int height, int colour) {
        // One outline draw is recorded where Minecraft draws four one-pixel fills.
        record("outline", null, x, y, width, height, colour, null, false);
    }

    public int method_51433(class_327 font, String text, int x, int y, int colour, boolean shadow) {
        int width = font.method_1727(text);
        record("text", null, x, y, width, 9, colour, text, shadow);
        return x + width + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int colour, boolean shadow) {
        int width = font.method_27525(text);
        record("text", null, x, y, width, 9, colour, text.getString(), shadow);
        return x + width + (shadow ? 1 : 0);
    }

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        StringBuilder all = new StringBuilder();
        int width = 0;
        for (class_2561 line : lines) {
            all.append(all.length() == 0 ? "" : "\n").append(line.getString());
            width = Math.max(width, font.method_27525(line));
        }
        // The tooltip is placed at a fixed offset and its height is estimated, while Minecraft
        // measures it and moves it to keep it on screen.
        record("tooltip", null, x + 12, y - 12, width, 10 * lines.size(), 0, all.toString(), false);
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        // Only the stack's text is recorded, with no size, while Minecraft draws the item's own
        // tooltip lines.
        record("item-tooltip", null, x + 12, y - 12, 0, 0, 0, stack.toString(), false);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            record("item", null, x, y, 16, 16, 0, stack.toString(), false);
        }
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            record("item-decorations", null, x, y, 16, 16, 0, stack.toString(), false);
        }
    }

    /** Draws a region of a texture: (u, v) and the region's size in texels of a texW x texH texture. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texW, int texH) {
        method_25293(texture, x, y, width, height, u, v, width, height, texW, texH);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionW,
            int regionH, int texW, int texH) {
        method_25295(texture, x, x + width, y, y + height, 0, u / texW, (u + regionW) / texW, v / texH,
                (v + regionH) / texH);
    }

    public void method_25295(class_2960 texture, int x1, int x2, int y1, int y2, int z, float u1, float u2, float v1,
            float v2) {
        // The z argument is dropped here; Minecraft draws the quad at that depth.
        record(matrices, "texture", texture, x1, y1, x2 - x1, y2 - y1, shaderColour, null, false, u1, v1, u2, v2);
    }

    public void method_48466(class_2960 texture, int x1, int x2, int y1, int y2, int z, float u1, float u2, float v1,
            float v2, float red, float green, float blue, float alpha) {
        record(matrices, "texture", texture, x1, y1, x2 - x1, y2 - y1, argb(red, green, blue, alpha), null, false, u1, v1,
                u2, v2);
    }

    /** The colour of 0..1 channels as one ARGB int. */
    private static int argb(float red, float green, float blue, float alpha) {
        return Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8
                | Math.round(blue * 255);
    }

    /** Draws a GUI sprite stretched over the rectangle. */
    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        method_52707(sprite, x, y, 0, width, height);
    }

    public void method_52707(class_2960 sprite, int x, int y, int z, int width, int height) {
        // The sprite is always stretched here, while Minecraft nine-slices or tiles a sprite when
        // its metadata asks for it.
        class_1058 found = client.method_52699().method_18667(sprite);
        record(matrices, "sprite", found.method_45851().method_45816(), x, y, width, height, shaderColour, null, false,
                0, 0, 1, 1);
    }

    /** Draws the region (u, v, width, height) of a sprite whose full size is texW x texH. */
    public void method_52708(class_2960 sprite, int texW, int texH, int u, int v, int x, int y, int width, int height) {
        method_52709(sprite, texW, texH, u, v, x, y, 0, width, height);
    }

    public void method_52709(class_2960 sprite, int texW, int texH, int u, int v, int x, int y, int z, int width,
            int height) {
        class_1058 found = client.method_52699().method_18667(sprite);
        record(matrices, "sprite", found.method_45851().method_45816(), x, y, width, height, shaderColour, null, false,
                (float) u / texW, (float) v / texH, (float) (u + width) / texW, (float) (v + height) / texH);
    }
}

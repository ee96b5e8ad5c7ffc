// Stand-in for Minecraft's PacketByteBuf: a growing byte buffer with a read and a write position.
package net.minecraft;

import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int reader;
    private int writer;

    public int readableBytes() {
        return writer - reader;
    }

    public class_2540 method_52983(byte[] bytes) {
        if (writer + bytes.length > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writer + bytes.length));
        }
        System.arraycopy(bytes, 0, data, writer, bytes.length);
        writer += bytes.length;
        return this;
    }

    public class_2540 method_52979(byte[] into) {
        if (into.length > readableBytes()) {
            throw new IndexOutOfBoundsException("reading " + into.length + " bytes, " + readableBytes() + " readable");
        }
        System.arraycopy(data, reader, into, 0, into.length);
        reader += into.length;
        return this;
    }
}

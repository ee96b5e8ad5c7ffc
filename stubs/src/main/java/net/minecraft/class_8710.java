// Stand-in for Minecraft's CustomPayload: a payload sent on a channel named by its type's id.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** Stand-in for the payload's type: its channel id. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}

// Stand-in for Minecraft's Camera: its position, and third person as the options' perspective sets it.
package net.minecraft;

public class class_4184 {
    public class_243 pos = class_243.field_1353;

    public class_243 method_19326() {
        return pos;
    }

    public boolean method_19333() {
        return !class_310.method_1551().field_1690.method_31044().method_31034();
    }
}

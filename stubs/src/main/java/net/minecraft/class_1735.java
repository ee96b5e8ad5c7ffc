// Stand-in for Minecraft's Slot: a place in a container screen holding one stack.
package net.minecraft;

public class class_1735 {
    public final int field_7874;
    public final int field_7873;
    public final int field_7872;
    private class_1799 stack = class_1799.field_8037;

    public class_1735(int index, int x, int y) {
        this.field_7874 = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return stack;
    }

    public void setStack(class_1799 stack) {
        this.stack = stack;
    }

    public boolean method_51306() {
        return true;
    }
}

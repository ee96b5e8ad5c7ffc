// Stand-in for Minecraft's Entity: something in the world with a name.
package net.minecraft;

public class class_1297 {
    private class_2561 name = class_2561.method_43471("entity.minecraft.pig");

    public class_2561 method_5476() {
        return name;
    }

    public void method_5665(class_2561 name) {
        this.name = name;
    }
}

// Stand-in for Minecraft's Text. No language is loaded: a translatable text reads as its key.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    default class_2583 method_10866() {
        return class_2583.field_24360;
    }

    default class_5250 method_27661() {
        return new class_5250(getString()).method_10862(method_10866());
    }
}

// Stand-in for Minecraft's TextIconButtonWidget: a button showing an icon (the title screen's language button).
package net.minecraft;

public class class_8662 extends class_4185 {
    public class_8662(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }
}

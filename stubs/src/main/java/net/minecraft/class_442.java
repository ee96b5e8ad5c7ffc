// Stand-in for Minecraft's TitleScreen: its menu buttons, the language icon button and the copyright link.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        int y = field_22790 / 4 + 48;
        // Only quit does anything; Minecraft's buttons open their screens, and its title screen
        // adds Realms and accessibility buttons.
        method_37063(new class_4185(x, y, 200, 20, class_2561.method_43471("menu.singleplayer"), b -> { }));
        method_37063(new class_4185(x, y + 24, 200, 20, class_2561.method_43471("menu.multiplayer"), b -> { }));
        method_37063(new class_8662(x - 24, y + 72, 20, 20, class_2561.method_43471("narrator.button.language"), b -> { }));
        method_37063(new class_4185(x, y + 72, 98, 20, class_2561.method_43471("menu.options"), b -> { }));
        method_37063(new class_4185(x + 102, y + 72, 98, 20, class_2561.method_43471("menu.quit"),
                b -> class_310.method_1551().method_1592()));
        method_37063(new class_7077(field_22789 - 200, field_22790 - 10, 198, 10,
                class_2561.method_43471("title.credits"), b -> { }));
    }
}

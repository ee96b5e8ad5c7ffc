// Stand-in for the lockserver mod's title screen: a screen with a menu button and a link.
package es.fentario.lockserver;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7077;

public class SCTitleScreen extends class_437 {
    public SCTitleScreen() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        method_37063(new class_4185(field_22789 / 2 - 100, field_22790 / 2, 200, 20,
                class_2561.method_43471("menu.multiplayer"), b -> { }));
        method_37063(new class_7077(2, field_22790 - 10, 100, 10, class_2561.method_43470("discord"), b -> { }));
    }
}

// Stand-in for Minecraft's SoundManager: remembers the sounds it was asked to play.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound);
    }

    /** The sounds played so far, oldest first. */
    public List<class_1113> played() {
        return played;
    }
}

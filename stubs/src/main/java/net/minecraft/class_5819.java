// Stand-in for Minecraft's Random.
package net.minecraft;

import java.util.Random;

/**
 * This stub is a class built from a seed; Minecraft's Random is an interface whose instances come
 * from its create methods.
 */
public class class_5819 {
    private final Random random;

    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    public float method_43057() {
        return random.nextFloat();
    }
}

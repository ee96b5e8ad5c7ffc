// Stand-in for Minecraft's TameableEntity: a tamed animal is on its owner's team.
package net.minecraft;

public abstract class class_1321 extends class_1309 {
    /** The owner, once tamed. */
    public class_1309 owner;

    protected class_1321(class_1937 world) {
        super(world);
    }

    @Override
    public class_268 method_5781() {
        if (owner != null) {
            return owner.method_5781();
        }
        return super.method_5781();
    }
}

// Stand-in for Minecraft's DisplayEntity, with its item display.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1937 world) {
        super(world);
    }

    // Stand-in for Minecraft's ItemDisplayEntity: shows one item stack.
    public static class class_8122 extends class_8113 {
        private final class_8226 data;

        /** A display of the stack, or one with no data yet when the stack is null. */
        public class_8122(class_1937 world, class_1799 stack) {
            super(world);
            this.data = stack == null ? null : new class_8226(stack);
        }

        public class_8226 method_49782() {
            return data;
        }

        // Stand-in for the item display's render data.
        public record class_8226(class_1799 comp_1322) {
        }
    }
}

// Stand-in for Minecraft's HandledScreen: a container screen with its slots, background and labels.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");
    protected int field_25269 = 8;
    protected int field_25270 = 72;

    protected class_465(T handler, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    public T method_17577() {
        return field_2797;
    }

    /** Draws the background, then the slots, the hovered slot's highlight and the labels over it. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(field_2776, field_2800, 0);
        for (class_1735 slot : field_2797.field_7761) {
            this.method_2385(context, slot);
            if (method_2387(slot, mouseX, mouseY) && slot.method_51306()) {
                method_33285(context, slot.field_7873, slot.field_7872, 0);
            }
        }
        // Unlike Minecraft, no held stack or tooltip is drawn after the labels.
        this.method_2388(context, mouseX, mouseY);
        matrices.method_22909();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        this.method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 4210752, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 4210752, false);
    }

    protected void method_2385(class_332 context, class_1735 slot) {
        // Draws only the item; Minecraft also draws the stack count and the empty-slot icon.
        context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
    }

    protected boolean method_2387(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - field_2776;
        double y = mouseY - field_2800;
        return x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17;
    }

    public static void method_33285(class_332 context, int x, int y, int z) {
        // The z argument is ignored; Minecraft draws the highlight as a gradient at that depth.
        context.method_25294(x, y, x + 16, y + 16, -2130706433);
    }
}

// Stand-in for Minecraft's CreativeInventoryScreen: its label is the selected tab's name.
package net.minecraft;

public class class_481 extends class_465<class_1703> {
    private final class_2561 tabName = class_2561.method_43471("itemGroup.buildingBlocks");

    public class_481(class_1703 handler) {
        super(handler, class_2561.method_43470(""));
        this.field_2792 = 195;
        this.field_2779 = 136;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(class_2960.method_60656("textures/gui/container/creative_inventory/tab_items.png"),
                field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Always the building blocks tab, with no tab row or scrollbar; Minecraft names the
        // selected tab.
        context.method_51439(field_22793, tabName, 8, 6, 4210752, false);
    }
}

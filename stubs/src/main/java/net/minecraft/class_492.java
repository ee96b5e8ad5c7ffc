// Stand-in for Minecraft's MerchantScreen: a villager's trades.
package net.minecraft;

public class class_492 extends class_465<class_1703> {
    private static final class_2561 TRADES = class_2561.method_43471("merchant.trades");

    public class_492(class_1703 handler, class_2561 title) {
        super(handler, title);
        this.field_2792 = 276;
        this.field_25269 = 107;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Only the background is drawn; Minecraft's also draws the merchant's level bar here.
        context.method_25290(class_2960.method_60656("textures/gui/container/villager.png"), field_2776, field_2800, 0, 0,
                field_2792, field_2779, 512, 256);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, 49 + field_2792 / 2 - field_22793.method_27525(field_22785) / 2, 6,
                4210752, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 4210752, false);
        context.method_51439(field_22793, TRADES, 5 - field_22793.method_27525(TRADES) / 2 + 48, 6, 4210752, false);
    }
}

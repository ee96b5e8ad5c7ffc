// Stand-in for Minecraft's InventoryScreen: the player's inventory, with the player's model and a recipe book.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_490 extends class_465<class_1703> implements class_518 {
    private static final class_2960 BACKGROUND = class_2960.method_60656("textures/gui/container/inventory.png");

    private final class_507 recipeBook = new class_507();
    private final class_1309 player;

    public class_490(class_1703 handler, class_1309 player) {
        super(handler, class_2561.method_43471("container.crafting"));
        this.player = player;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        recipeBook.method_2597(field_22789, field_22790, field_22787);
    }

    @Override
    public class_507 method_2659() {
        return recipeBook;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(BACKGROUND, field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
        method_48472(context, field_2776 + 51, field_2800 + 75, 30, new Vector3f(), new Quaternionf(), null, player);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 4210752, false);
    }

    /** Draws an entity's model in the screen, with its name tag if its renderer shows one. */
    public static void method_48472(class_332 context, float x, float y, float size, Vector3f translation,
            Quaternionf rotation, Quaternionf cameraRotation, class_1309 entity) {
        if (entity == null) {
            return;
        }
        // Only x and y are applied; the size, translation and both rotations, which Minecraft's
        // version uses to scale and turn the model, are ignored in this stub.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 50);
        class_310.method_1551().method_1561().method_3953(entity).method_3926(entity, entity.method_5476(),
                context.method_51448(), class_310.method_1551().method_22940().method_23000(), 15728880, 1.0F);
        context.method_51448().method_22909();
    }
}

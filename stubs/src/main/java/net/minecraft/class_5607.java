// Stand-in for Minecraft's TexturedModelData: the recipe of a model part tree; each call builds a new tree.
package net.minecraft;

import java.util.function.Supplier;

public class class_5607 {
    private final Supplier<class_630> recipe;

    public class_5607(Supplier<class_630> recipe) {
        this.recipe = recipe;
    }

    public class_630 method_32109() {
        return recipe.get();
    }
}

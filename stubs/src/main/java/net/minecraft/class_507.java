// Stand-in for Minecraft's RecipeBookWidget: the recipe book beside a container, with its search field.
package net.minecraft;

public class class_507 {
    private class_342 field_3089;
    private int parentWidth;
    private int parentHeight;
    private boolean open;

    /** Places the book for a screen of the given size and builds its widgets. */
    public void method_2597(int parentWidth, int parentHeight, class_310 client) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        method_2579();
    }

    /** Builds the search field again, keeping its text. */
    public void method_2579() {
        String text = field_3089 != null ? field_3089.method_1882() : "";
        int x = (parentWidth - 147) / 2 - 86;
        int y = (parentHeight - 166) / 2;
        field_3089 = new class_342(class_310.method_1551().field_1772, x + 25, y + 13, 81, 14,
                class_2561.method_43471("itemGroup.search"));
        field_3089.method_1852(text);
    }

    /** The search field (null before the book is placed). */
    public class_342 searchField() {
        return field_3089;
    }

    public boolean method_2605() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

// Stand-in for Minecraft's GameOptions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    public boolean field_1842;
    public boolean field_1837 = true;
    private class_5498 perspective = class_5498.field_26664;
    public List<String> field_1887 = new ArrayList<>();

    /** Keeps the enabled packs as the options' pack list and reloads the resources. */
    public void method_49598(class_3283 manager) {
        field_1887 = new ArrayList<>(manager.method_29210());
        class_310.method_1551().method_1521();
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}

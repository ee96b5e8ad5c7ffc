// Stand-in for Punchy's first-person arm renderer: draws the worn chest armour on the arm.
package punchy.client.render;

import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_970;

public final class PunchyArmRenderer {
    private PunchyArmRenderer() {
    }

    public static void renderArmArmor(class_591<?> model, class_742 player, class_1306 arm, class_4587 stack,
            class_4597 buffers, int light, boolean thin, float progress) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (!(chest.method_7909() instanceof class_1738 armor)) {
            return;
        }
        class_630 part = arm == class_1306.field_6183 ? model.field_3401 : model.field_27433;
        part.method_22699(stack, buffers.getBuffer(class_1921.method_25448(class_970.texture(armor, false))), light,
                class_4608.field_21444, class_970.colour(chest));
    }
}

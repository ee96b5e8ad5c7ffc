/*
 * Defines one shared render type, GLOW, created once when the class loads. Extending class_1921
 * gives the static initializer access to its protected factory method_24049 and its protected
 * state constants. The private constructor only forwards to the superclass and is not called here.
 */
package es.fentario.armor3d;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4668;

/**
 * RenderType propio para los quads marcados luminosos, dibujados sobre la
 * textura del atlas de bloques.
 */
@Environment(EnvType.CLIENT)
final class GlowRenderType extends class_1921 {

	/**
	 * Static, so every caller shares one instance. The atlas texture state gets two false flags,
	 * and the other phases are inherited constants.
	 */
	static final class_1921 GLOW = method_24049("sc_armor3d_glow", class_290.field_20888,
			class_293.class_5596.field_27382, 1536, false, false,
			class_1921.class_4688.method_23598().method_34578(GlowRenderType.field_29427)
			.method_34577(new class_4668.class_4683(class_1059.field_5275, false, false))
			.method_23615(GlowRenderType.field_21364).method_23603(GlowRenderType.field_21345)
			.method_23608(GlowRenderType.field_21383).method_23617(true));

    private GlowRenderType(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) {
        super(name, format, mode, bufferSize, hasCrumbling, translucent, startAction, endAction);
    }
}

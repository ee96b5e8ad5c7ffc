/*
 * An accessor interface: casting any render layer to it exposes the layer's protected owning
 * renderer, which the armor mixin checks before skipping vanilla armor.
 */
package es.fentario.armor3d.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3883;
import net.minecraft.class_3887;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Reads a render layer's owning renderer (field_17155).
@Environment(EnvType.CLIENT)
@Mixin(class_3887.class)
public interface RenderLayerAccessor {

    @Accessor("field_17155")
    class_3883<?, ?> sc_armor3d$renderer();
}

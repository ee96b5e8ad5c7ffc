package es.fentario.memoria.mixin;

import com.bedrockk.molang.parser.MoLangParser;

import es.fentario.memoria.SCMemoria;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * remap = false because MoLang is Cobblemon's shaded library, named as written. MemoriaMixinPlugin
 * applies this only when the parser has the constructor and the originalString field below.
 */
@Mixin(value = MoLangParser.class, remap = false)
public abstract class MoLangParserMixin {

    // Every parser keeps its source text in originalString; equal sources share one instance.
    // Static, because the constructor's head runs before the parser object exists.
    @ModifyVariable(method = "<init>(Lcom/bedrockk/molang/parser/tokenizer/TokenIterator;Ljava/lang/String;)V",
            at = @At("HEAD"), argsOnly = true)
    private static String scMemoria$dedupe(String originalString) {
        return SCMemoria.dedupe(originalString);
    }
}

/*
 * Replaces the textures Cobblemon's Pokédex draws: every blitk$default call, in any method of the
 * listed Pokédex screen, widget, entry and companion classes, is wrapped and rerouted through
 * DexAMedida. For each call, DexAMedida.marco is asked first, and a texture from it is drawn with
 * its own vertical offset and fixed size. Otherwise DexAMedida.sustituye picks the texture, drawn
 * with the original geometry. The wrapper never draws the incoming texture by itself, so what
 * appears depends entirely on those two answers, and on whatever per-frame state DexAMedidaMixin
 * sets around each render.
 */
package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.DexAMedida;

import net.minecraft.class_2960;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * La Pokédex pinta sus piezas e iconos con {@code blitk}; cada una de esas
 * llamadas pasa por {@link DexAMedida}, que decide qué textura se pinta.
 */
@Pseudo
@Mixin(targets = {
    "com/cobblemon/mod/common/client/gui/pokedex/PokedexGUI",
    "com/cobblemon/mod/common/client/gui/pokedex/PokedexGUI$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/ScaledButton",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/AbilitiesWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/AbilitiesWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/DescriptionWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/DescriptionWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/DropsScrollingWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/DropsScrollingWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/DropsScrollingWidget$DropWidgetEntry",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/EntriesScrollingWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/EntriesScrollingWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/EntriesScrollingWidget$PokemonScrollSlotRow",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/EvolutionTreeWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/EvolutionTreeWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/EvolutionTreeWidget$EvolutionNode",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/FormsWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/FormsWidget$FormSlot",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/FormsWidget$FormSlot$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/InfoTextScrollWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/InfoTextScrollWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/InfoTextScrollWidget$TextSlot",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/MovesLearnsetWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/MovesLearnsetWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/MovesLearnsetWidget$LearnsetMoveEntry",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/MovesLearnsetWidget$LearnsetMovesScrollingWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/MovesLearnsetWidget$LearnsetMovesScrollingWidget$MoveEntrySlot",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/MovesLearnsetWidget$MoveDescriptionWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/MovesLearnsetWidget$MoveDescriptionWidget$TextSlot",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/PokemonInfoWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/PokemonInfoWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/PokemonInfoWidget$VariationButtonWrapper",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/PokemonNameWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/PokemonNameWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/PokemonSlotWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/PokemonSlotWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/SearchWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/SearchWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/SizeWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/SizeWidget$Companion",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/StatsWidget",
    "com/cobblemon/mod/common/client/gui/pokedex/widgets/StatsWidget$Companion"
}, remap = false)
public abstract class DexPiezasMixin {

    // Descriptor of Kotlin's synthetic blitk$default: matrix stack, texture, thirteen Number
    // arguments, a boolean and a float, then the int bitmask and Object marker that Kotlin's
    // default-argument stubs carry. It must match the target exactly, or the wrap finds no call
    // and, with require = 0, silently does nothing. @Unique keeps the name from clashing with the
    // many target classes.
    @Unique
    private static final String BLITK = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default("
        + "Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;"
        + "ZFILjava/lang/Object;)V";

    /**
     * Cada {@code blitk} de la Pokédex: si {@link DexAMedida} da un marco, se
     * pinta ese; si da una sustituta, se pinta la sustituta; si no da ninguna,
     * no se pinta nada.
     */
    @WrapOperation(
        method = "*",
        at = @At(value = "INVOKE", target = BLITK),
        require = 0
    )
    private void sc$blitk(class_4587 pila, class_2960 textura, Number x, Number y, Number alto, Number ancho, Number texU,
                          Number texV, Number anchoTex, Number altoTex, Number borde, Number rojo, Number verde, Number azul, Number alfa,
                          boolean mezcla, float escala, int mascara, Object extra, Operation<Void> operacion) {
        // El marco va 10 px más arriba y a tamaño fijo de 345×217.
        class_2960 marco = DexAMedida.marco(textura);
        // A frame texture takes priority. The early return below keeps a sustituta from also being
        // drawn over it in the same call.
        if (marco != null) {
            // Only the texture, y and the fifth and sixth arguments change. x, UV, texture size,
            // colour, blend, scale, mask and marker pass through as received, and the shifted y is
            // a boxed Double, which fits the Number parameter.
            operacion.call(pila, marco, x, y.doubleValue() + DexAMedida.LIENZO_DY,
                DexAMedida.LIENZO_ALTO, DexAMedida.LIENZO_ANCHO,
                texU, texV, anchoTex, altoTex, borde, rojo, verde, azul, alfa, mezcla, escala, mascara, extra);
            return;
        }
        // El resto de piezas, en su sitio y con su tamaño.
        class_2960 sustituta = DexAMedida.sustituye(textura);
        // A null from sustituye skips the call, so the piece is not drawn at all. To leave a piece
        // as Cobblemon had it, DexAMedida must hand back a texture, possibly the incoming one.
        if (sustituta != null) {
            // Same arguments in the same order as the original call, with only the texture
            // swapped, so position and size stay as Cobblemon computed them.
            operacion.call(pila, sustituta, x, y, alto, ancho, texU, texV, anchoTex, altoTex, borde, rojo, verde, azul, alfa, mezcla, escala, mascara, extra);
        }
    }
}

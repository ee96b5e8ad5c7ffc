package es.fentario.menus.mixin;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Cuando la textura del panel de voicechat está sustituida, sus rótulos grises (4210752)
 * pasan a blanco. "*" aplica el cambio a todos los métodos de estas clases; require=0 evita
 * fallos si el mod de voz no está instalado.
 */
@Pseudo
@Mixin(targets = {
        "de/maxhenkel/voicechat/gui/VoiceChatScreenBase",
        "de/maxhenkel/voicechat/gui/VoiceChatScreen",
        "de/maxhenkel/voicechat/gui/CreateGroupScreen",
        "de/maxhenkel/voicechat/gui/EnterPasswordScreen",
        "de/maxhenkel/voicechat/gui/group/GroupScreen",
        "de/maxhenkel/voicechat/gui/group/JoinGroupScreen",
        "de/maxhenkel/voicechat/gui/audiodevice/SelectDeviceScreen",
        "de/maxhenkel/voicechat/gui/volume/AdjustVolumesScreen"
}, remap = false)
public abstract class VozTextoMixin {

    // The voicechat panel texture; identity against it shows whether it was replaced.
    private static final class_2960 PANEL =
            class_2960.method_60655("voicechat", "textures/gui/gui_voicechat.png");

    // Because of "*", every int literal 4210752 in these classes is affected, not only text
    // colours.
    @ModifyConstant(method = "*", constant = @Constant(intValue = 4210752), require = 0)
    private int sc$textoBlanco(int gris) {
        // A different object from HdPorEscala means the texture was replaced. The replacement
        // colour, like the grey, has no alpha byte.
        return HdPorEscala.textura(PANEL) != PANEL ? 0xFFFFFF : gris;
    }
}

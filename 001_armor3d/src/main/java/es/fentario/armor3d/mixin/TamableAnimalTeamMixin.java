package es.fentario.armor3d.mixin;

import es.fentario.armor3d.PokemonTeams;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1321;
import net.minecraft.class_268;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// On the client, a Pokemon reports the team registered under its own scoreboard
// name, if there is one, before falling back to the tamed animal's usual team.
@Environment(EnvType.CLIENT)
@Mixin(class_1321.class)
public abstract class TamableAnimalTeamMixin {

    @Inject(method = "method_5781()Lnet/minecraft/class_268;", at = @At("HEAD"), cancellable = true)
    private void sc_armor3d$ownTeamFirst(CallbackInfoReturnable<class_268> cir) {
        class_1321 self = (class_1321) (Object) this;
        // The server side and entities other than Pokemon keep the usual team lookup.
        if (!self.method_37908().method_8608() || !PokemonTeams.isPokemon(getClass())) return;
        // A null result means no team is registered under this name, so the usual lookup still
        // runs.
        class_268 own = self.method_37908().method_8428().method_1164(self.method_5820());
        if (own != null) cir.setReturnValue(own);
    }
}

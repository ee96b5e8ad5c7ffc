package es.fentario.armor3d;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Reconoce las entidades Pokémon de Cobblemon por el nombre de su clase, sin
 * importar nada de Cobblemon: sin Cobblemon instalado nunca hay coincidencia.
 */
@Environment(EnvType.CLIENT)
public final class PokemonTeams {

    private static final String POKEMON = "com.cobblemon.mod.common.entity.pokemon.PokemonEntity";

    /** Resultado por clase, calculado una sola vez (se consulta en cada búsqueda de equipo). */
    private static final ClassValue<Boolean> IS_POKEMON = new ClassValue<>() {
        @Override
        protected Boolean computeValue(final Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                if (c.getName().equals(POKEMON)) {
                    return true;
                }
            }
            return false;
        }
    };

    private PokemonTeams() {
    }

    /** ¿Es esta clase PokemonEntity de Cobblemon o una subclase suya? */
    public static boolean isPokemon(final Class<?> type) {
        return IS_POKEMON.get(type);
    }
}

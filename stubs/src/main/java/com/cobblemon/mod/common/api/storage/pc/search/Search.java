// Stand-in for Cobblemon's PC Search: a Pokémon passes when every filter passes it. A typed query is split at commas
// and spaces; "min_perfect_ivs=N" asks for N IVs of 31, any other word for a species name containing it.
package com.cobblemon.mod.common.api.storage.pc.search;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Search {
    public static final Companion Companion = new Companion();

    private final Set<PokemonFilter> filters;

    /** Only the filters are used: nothing here reads the passed and failed sets. */
    public Search(Set<PokemonFilter> filters, Set<Pokemon> passed, Set<Pokemon> failed) {
        this.filters = filters;
    }

    public Set<PokemonFilter> getFilters() {
        return filters;
    }

    public boolean passes(Pokemon pokemon) {
        for (PokemonFilter filter : filters) {
            if (!filter.test(pokemon)) {
                return false;
            }
        }
        return true;
    }

    // Stand-in for Search's Kotlin companion object.
    public static final class Companion {
        private final Search all = new Search(Set.of(), new HashSet<>(), new HashSet<>());

        private Companion() {
        }

        public Search getDEFAULT() {
            return all;
        }

        public Search of(String query) {
            Set<PokemonFilter> filters = new HashSet<>();
            for (String term : query.toLowerCase(Locale.ROOT).split("[,\\s]+")) {
                if (term.startsWith("min_perfect_ivs=")) {
                    int wanted = Integer.parseInt(term.substring("min_perfect_ivs=".length()));
                    filters.add(pk -> java.util.Arrays.stream(pk.ivs).filter(iv -> iv == 31).count() >= wanted);
                } else if (!term.isEmpty()) {
                    filters.add(pk -> pk.species.toLowerCase(Locale.ROOT).contains(term));
                }
            }
            return new Search(filters, new HashSet<>(), new HashSet<>());
        }
    }
}

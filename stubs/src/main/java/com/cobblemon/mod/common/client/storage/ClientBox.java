// Stand-in for Cobblemon's ClientBox: 30 slots, each a Pokémon or null.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientBox {
    private final List<Pokemon> slots = new ArrayList<>(Collections.nCopies(30, null));

    public List<Pokemon> getSlots() {
        return slots;
    }
}

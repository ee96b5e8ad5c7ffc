// Stand-in for Cobblemon's Pokemon: a species with the traits the PC shows and filters by.
package com.cobblemon.mod.common.pokemon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1799;

public class Pokemon {
    /**
     * A plain name in this stub; Cobblemon's species is a Species object.
     */
    public String species;
    public boolean shiny;
    public boolean legendary;
    public boolean mythical;
    public final List<Integer> markings = new ArrayList<>(List.of(0, 0, 0, 0, 0, 0));
    public class_1799 heldItem = class_1799.field_8037;
    public class_1799 cosmeticItem = class_1799.field_8037;
    public final Set<String> aspects = new HashSet<>();
    public final Set<String> forcedAspects = new HashSet<>();
    /**
     * Cobblemon keeps these in an IVs object, not a bare array.
     */
    public final int[] ivs = new int[6];
    public UUID uuid = UUID.randomUUID();

    public Pokemon(String species) {
        this.species = species;
    }

    public boolean getShiny() {
        return shiny;
    }

    public boolean isLegendary() {
        return legendary;
    }

    public boolean isMythical() {
        return mythical;
    }

    public List<Integer> getMarkings() {
        return markings;
    }

    public class_1799 heldItemNoCopy$common() {
        return heldItem;
    }

    public class_1799 getCosmeticItem() {
        return cosmeticItem;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public Set<String> getForcedAspects() {
        return forcedAspects;
    }

    public UUID getUuid() {
        return uuid;
    }
}

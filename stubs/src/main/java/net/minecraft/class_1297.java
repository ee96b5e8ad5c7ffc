// Stand-in for Minecraft's Entity: id, name, world, riding, movement state and scoreboard team.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    /**
     * Seeded by the id, unlike the game's unseeded entity random.
     */
    private final class_5819 random = new class_5819(id);
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private float yaw;
    private float pitch;
    private class_2561 name = class_2561.method_43471("entity.minecraft.pig");
    public int field_6012;

    /** State the game would compute from movement and the world. */
    public boolean invisible;
    public boolean onGround = true;
    public boolean touchingWater;
    public boolean inRain;
    public boolean sprinting;
    public class_243 velocity = class_243.field_1353;

    public class_1297() {
        this(null);
    }

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public class_2561 method_5476() {
        return name;
    }

    public void method_5665(class_2561 name) {
        this.name = name;
    }

    public int method_5628() {
        return id;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_5819 method_59922() {
        return random;
    }

    public boolean method_5767() {
        return invisible;
    }

    public boolean method_5756(class_1657 player) {
        // The player is ignored; the game also lets spectators and some teammates see invisible
        // entities.
        return method_5767();
    }

    public List<class_1297> method_5685() {
        return Collections.unmodifiableList(passengers);
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public boolean method_5873(class_1297 entity, boolean force) {
        // Already riding makes this fail where the game dismounts first; force is ignored.
        if (entity == this || vehicle != null) {
            return false;
        }
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    /**
     * The game also counts bubble columns.
     */
    public boolean method_5721() {
        return touchingWater || inRain;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public String method_5820() {
        return uuid.toString();
    }

    public class_268 method_5781() {
        return world.method_8428().method_1164(method_5820());
    }
}

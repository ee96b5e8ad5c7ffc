// Stand-in for Minecraft's ClientWorld: its entities, and the particles added to it (recorded, not drawn).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public record Particle(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
    }

    public final List<class_1297> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public class_638() {
        super(true);
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, x, y, z, vx, vy, vz));
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** One world tick: time moves on and every entity ages. */
    public void tick() {
        time++;
        for (class_1297 e : entities) {
            e.field_6012++;
        }
    }
}

package es.fentario.armor3d;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1092;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5819;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_8113;

import org.joml.Vector4f;

/**
 * 3D armour layer: for every equipped piece (and every ridden item display)
 * the {@link Armor3DCatalog} knows, render its parts and glow models attached
 * to the matching player bone, play the piece's animations and emit its
 * particles.
 */
@Environment(EnvType.CLIENT)
public final class Armor3DLayer extends class_3887<class_742, class_591<class_742>> {

    /** Armour slots checked for pieces, head to feet. */
    private static final class_1304[] SLOTS = {
        class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    /**
     * Pack part → pivot in 1/16-block units, subtracted when entering the
     * part's frame.
     */
    private static final Map<Armor3DCatalog.Part, float[]> PIVOT = Map.of(
        Armor3DCatalog.Part.HEAD, new float[] {0f, 0f, 0f},
        Armor3DCatalog.Part.BODY, new float[] {0f, 0f, 0f},
        Armor3DCatalog.Part.RIGHT_ARM, new float[] {-5f, 2f, 0f},
        Armor3DCatalog.Part.LEFT_ARM, new float[] {5f, 2f, 0f},
        Armor3DCatalog.Part.RIGHT_LEG, new float[] {-1.9f, 12f, 0f},
        Armor3DCatalog.Part.LEFT_LEG, new float[] {1.9f, 12f, 0f});

    public Armor3DLayer(final class_3883<class_742, class_591<class_742>> parent) {
        super(parent);
    }

    @Override
    public void method_4199(final class_4587 pose, final class_4597 buffers, final int light, final class_742 player,
                            final float limbSwing, final float limbSwingAmount, final float partialTick, final float ageInTicks,
                            final float netHeadYaw, final float headPitch) {
        final Armor3DCatalog catalog = Armor3D.catalog();
        if (catalog.isEmpty() || player.method_5767()) {
            return;
        }
        for (final class_1304 slot : SLOTS) {
            final class_1799 stack = player.method_6118(slot);
            final Armor3DCatalog.Piece piece = catalog.find(stack);
            // Empty pieces and pieces with an unloaded model are skipped.
            if (piece == null || (piece.parts().isEmpty() && piece.glow().isEmpty()) || !renderable(piece)) {
                continue;
            }
            drawPiece(pose, buffers, light, player, piece, slot.ordinal(), ageInTicks, limbSwingAmount);
        }
        // Item displays riding the player can carry rider pieces too; each gets
        // its own slot key after the armour slots.
        int riderIndex = 0;
        for (final class_1297 rider : player.method_5685()) {
            if (!(rider instanceof class_8113.class_8122 display)) {
                continue;
            }
            // Counts every item display, including those without a piece, so a display's key
            // follows its place among all displays.
            riderIndex++;
            final class_8113.class_8122.class_8226 state = display.method_49782();
            final Armor3DCatalog.Piece piece = state == null ? null : catalog.find(state.comp_1322());
            // Only pieces flagged rider are drawn from a display.
            if (piece == null || !piece.rider() || !renderable(piece)) {
                continue;
            }
            // riderIndex is 1 for the first display, so rider keys run 9 to 15; the eighth and
            // later displays all share key 15.
            drawPiece(pose, buffers, light, player, piece, 8 + Math.min(riderIndex, 7), ageInTicks, limbSwingAmount);
        }
    }

    /** The player's live movement state, as the contexts the pack's animations use. */
    @Environment(EnvType.CLIENT)
    private record Motion(boolean fast, boolean rising, boolean falling, boolean moving, boolean sprinting, boolean water) {
    }

    private static Motion motion(final class_742 p, final float limbSwingAmount) {
        final class_243 v = p.method_18798();
        // Rising and falling depend on this, except that method_6128 alone also counts as falling
        // and fast.
        final boolean air = !p.method_24828() && !p.method_5765() && !p.method_5799();
        // Fast above a limbSwingAmount of 0.45, moving above 0.15 or when v.method_37268() exceeds
        // 0.002.
        return new Motion(
            p.method_6128() || p.method_5624() || limbSwingAmount > 0.45f,
            air && v.field_1351 > 0.05,
            (air && v.field_1351 < -0.2) || p.method_6128(),
            limbSwingAmount > 0.15f || v.method_37268() > 0.002,
            p.method_5624(),
            p.method_5721() && p.method_5799());
    }

    /**
     * Draw every part and glow layer of a piece, then emit its particle
     * emitters. Shared by worn armour and every rider-display slot.
     */
    private void drawPiece(final class_4587 pose, final class_4597 buffers, final int light,
                           final class_742 player, final Armor3DCatalog.Piece piece, final int slotKey,
                           final float age, final float limbSwingAmount) {
        final Motion mo = motion(player, limbSwingAmount);
        for (final Map.Entry<Armor3DCatalog.Part, List<Armor3DCatalog.Model>> e : piece.parts().entrySet()) {
            for (final Armor3DCatalog.Model m : e.getValue()) {
                drawPart(pose, buffers, e.getKey(), m, light, age, mo, SOLID);
            }
        }
        // Glow models are full-bright unless they pulse.
        final class_1921 glow = glowType();
        for (final Map.Entry<Armor3DCatalog.Part, List<Armor3DCatalog.Model>> e : piece.glow().entrySet()) {
            for (final Armor3DCatalog.Model m : e.getValue()) {
                // 0xF000F0 is block and sky light both at 15.
                final int l = m.pulse() > 0f ? pulse(light, age, m.pulse()) : 0xF000F0;
                drawPart(pose, buffers, e.getKey(), m, l, age, mo, glow);
            }
        }
        if (!piece.particles().isEmpty()) {
            emit(pose, player, piece, slotKey, mo);
        }
    }

    /** Opaque render type on the block atlas for the solid models. */
    private static final class_1921 SOLID = class_1921.method_23578(class_1059.field_5275);

    /**
     * The glow pass's render type: the solid type while a shader pack is in
     * use, otherwise the dedicated glow type.
     */
    private static class_1921 glowType() {
        // Under a shader pack glow models use the solid type, but keep their full-bright or
        // pulsing light.
        return IrisCompat.shaderPackInUse() ? SOLID : GlowRenderType.GLOW;
    }

    private static int pulse(final int light, final float age, final float period) {
        // For block light 0 the result swings from round(15 * 0.35) = 5 up to 15; for 10 it swings
        // from 12 to 15. The period must be above zero, which the caller ensures.
        final float s = 0.5f + 0.5f * (float) Math.sin(2.0 * Math.PI * age / period); // 0..1
        final int block = class_765.method_24186(light);
        final int sky = class_765.method_24187(light);
        // Move between about a third of the way up and full brightness.
        final int b = Math.round(block + (15 - block) * (0.35f + 0.65f * s));
        final int k = Math.round(sky + (15 - sky) * (0.35f + 0.65f * s));
        return class_765.method_23687(Math.min(15, b), Math.min(15, k));
    }

    /** Every model id a piece references is actually loaded (else it would draw nothing). */
    public static boolean renderable(final Armor3DCatalog.Piece piece) {
        final class_1092 mm = class_310.method_1551().method_1554();
        final class_1087 missing = mm.method_4744();
        for (final Map<Armor3DCatalog.Part, List<Armor3DCatalog.Model>> group : List.of(piece.parts(), piece.glow())) {
            for (final List<Armor3DCatalog.Model> list : group.values()) {
                for (final Armor3DCatalog.Model m : list) {
                    final class_1087 b = mm.getModel(m.id());
                    // One missing model hides the whole piece rather than drawing it in part.
                    if (b == null || b == missing) {
                        return false;
                    }
                }
            }
        }
        // A piece with no models is never renderable.
        return !piece.parts().isEmpty() || !piece.glow().isEmpty();
    }

    /**
     * Only the real world pass spawns particles: not for the local player in
     * first person or behind an open screen, and not during a shader pack's
     * shadow pass.
     */
    private static boolean worldPass(final class_742 player) {
        final class_310 mc = class_310.method_1551();
        // Only the local player is checked here; other players always pass this test.
        if (player == mc.field_1724 && (mc.field_1755 != null || mc.field_1690.method_31044().method_31034())) {
            return false;
        }
        return !IrisCompat.renderingShadows();
    }

    private class_630 limb(final Armor3DCatalog.Part part) {
        final class_591<class_742> m = method_17165();
        return switch (part) {
            case HEAD -> m.field_3398;
            case BODY -> m.field_3391;
            case RIGHT_ARM -> m.field_3401;
            case LEFT_ARM -> m.field_27433;
            case RIGHT_LEG -> m.field_3392;
            case LEFT_LEG -> m.field_3397;
        };
    }

    /**
     * Enter a part's frame: apply the matching player bone's transform, then
     * offset by the part's pivot and flip the model upright.
     */
    private void enterFrame(final class_4587 pose, final Armor3DCatalog.Part part) {
        limb(part).method_22703(pose);
        final float[] p = PIVOT.get(part);
        // Models span 0–16 centred on 8; the pivot moves that centre onto the bone. For RIGHT_ARM
        // this is (-3/16, 22/16, 8/16). The order must stay bone, translate, rotate.
        pose.method_46416((-8f - p[0]) / 16f, (24f - p[1]) / 16f, (8f - p[2]) / 16f);
        // Rotate half a turn about X so the model stands upright in the bone's frame.
        pose.method_22907(class_7833.field_40714.rotationDegrees(180f));
    }

    private void drawPart(final class_4587 pose, final class_4597 buffers, final Armor3DCatalog.Part part,
                          final Armor3DCatalog.Model m, final int light, final float age, final Motion mo,
                          final class_1921 type) {
        final class_1087 model = class_310.method_1551().method_1554().getModel(m.id());
        if (model == null || model == class_310.method_1551().method_1554().method_4744()) {
            return;
        }
        // Skip parts whose bone is hidden this frame.
        if (!limb(part).field_3665) {
            return;
        }
        // Every early return sits before this push, so each push is matched by the pop below.
        pose.method_22903();
        enterFrame(pose, part);
        // Origin is in 1/16-block units; the scale is skipped when it is exactly 1.
        if (m.scale() != 1f) {
            // Scale about the model's origin point so the piece keeps its place on the limb.
            pose.method_46416(m.ox() / 16f, m.oy() / 16f, m.oz() / 16f);
            pose.method_22905(m.scale(), m.scale(), m.scale());
            pose.method_46416(-m.ox() / 16f, -m.oy() / 16f, -m.oz() / 16f);
        }
        for (final Armor3DCatalog.Anim a : m.anims()) {
            animate(pose, a, age, mo);
        }
        // Render the baked model into the buffer of the requested render type.
        class_310.method_1551().method_1541().method_3350()
            .method_3367(pose.method_23760(), buffers.getBuffer(type), null, model, 1f, 1f, 1f,
                light, class_4608.field_21444);
        pose.method_22909();
    }

    /** Swing the model about the animation's pivot by a sine wave. */
    private static void animate(final class_4587 pose, final Armor3DCatalog.Anim a, final float age,
                                final Motion mo) {
        final float period = mo.fast() ? a.fastPeriod() : a.period();
        // Falling is checked first, so it wins over rising.
        float s = (float) Math.sin(2.0 * Math.PI * age / period + a.phase());
        // In the air: falling holds full deflection, rising swings faster and wider.
        if (a.air() && mo.falling()) {
            s = 1f;
        } else if (a.air() && mo.rising()) {
            // For a fastPeriod of 10 the rising period is 7 ticks, never under 2, and the
            // deflection reaches 1.5 times the axis angle.
            s = (float) Math.sin(2.0 * Math.PI * age / Math.max(2f, a.fastPeriod() * 0.7f) + a.phase()) * 1.5f;
        }
        pose.method_46416(a.px() / 16f, a.py() / 16f, a.pz() / 16f);
        // Rotations apply X, then Y, then Z about the pivot; reordering changes the result.
        if (a.ax() != 0f) {
            pose.method_22907(class_7833.field_40714.rotationDegrees(a.ax() * s));
        }
        if (a.ay() != 0f) {
            pose.method_22907(class_7833.field_40716.rotationDegrees(a.ay() * s));
        }
        if (a.az() != 0f) {
            pose.method_22907(class_7833.field_40718.rotationDegrees(a.az() * s));
        }
        pose.method_46416(-a.px() / 16f, -a.py() / 16f, -a.pz() / 16f);
    }

    /** Emit the piece's timed particles from their parts. */
    private void emit(final class_4587 pose, final class_742 player, final Armor3DCatalog.Piece piece,
                      final int slotKey, final Motion mo) {
        final class_310 mc = class_310.method_1551();
        // No particles without a world, while paused, or outside the world pass.
        if (mc.field_1687 == null || mc.method_1493() || !worldPass(player)) {
            return;
        }
        final long tick = mc.field_1687.method_8510();
        // The pose stack is camera-relative; add the camera position for world coordinates.
        final class_243 cam = mc.field_1773.method_19418().method_19326();
        final int salt = player.method_5628() * 31 + slotKey * 7;
        for (int i = 0; i < piece.particles().size(); i++) {
            final Armor3DCatalog.Emitter em = piece.particles().get(i);
            final boolean ok = switch (em.when()) {
                case "moving" -> mo.moving();
                case "sprinting" -> mo.sprinting();
                case "water" -> mo.water();
                case "dry" -> !mo.water();
                // Any other condition, including unknown ones, always fires.
                default -> true;
            };
            // The salt staggers emitters of different players, slots and emitters so equal periods
            // don't all fire on one tick. For entity id 3 and slot key 1 the salt is 100, and
            // emitter 0 with every() of 20 fires when (tick + 100) % 20 is 0. every() is the
            // divisor and must not be zero.
            if (!ok || (tick + salt + i * 3) % em.every() != 0L) {
                continue;
            }
            // Emit at most once per entity tick, since rendering runs several times per tick.
            if (player.field_6012 == lastTick(player, slotKey, i)) {
                continue;
            }
            // Recorded before the particle type lookup, so an unknown type still counts as fired
            // for this tick.
            remember(player, slotKey, i);
            if (!(class_7923.field_41180.method_10223(em.type()) instanceof class_2394 opt)) {
                continue;
            }
            // Pushed and popped so the draw pose is left untouched.
            pose.method_22903();
            enterFrame(pose, em.part());
            final Vector4f p = new Vector4f(em.x() / 16f, em.y() / 16f, em.z() / 16f, 1f);
            // The emitter offset, in 1/16-block units, ends up in the same camera-relative space
            // the parts are drawn in.
            p.mul(pose.method_23760().method_23761());
            pose.method_22909();
            final class_5819 rnd = player.method_59922();
            // A count of zero emits nothing. Positions spread over ±spread/2, and upward speed is
            // always em.speed().
            for (int n = 0; n < em.count(); n++) {
                mc.field_1687.method_8406(opt,
                    cam.field_1352 + p.x() + (rnd.method_43057() - 0.5f) * em.spread(),
                    cam.field_1351 + p.y() + (rnd.method_43057() - 0.5f) * em.spread(),
                    cam.field_1350 + p.z() + (rnd.method_43057() - 0.5f) * em.spread(),
                    (rnd.method_43057() - 0.5f) * em.speed(), em.speed(), (rnd.method_43057() - 0.5f) * em.speed());
            }
        }
    }

    // Last entity tick each (player, slot, emitter) fired, so each emits at most once per tick.
    private static final Map<Long, Integer> LAST = new HashMap<>();

    private static long key(final class_742 p, final int s, final int i) {
        // Entity id in the high bits, slot key in bits 12–23 and emitter index in bits 0–11, each
        // kept to 12 bits. For id 5, slot 2, emitter 1: (5<<24)|(2<<12)|1 = 83894273.
        return ((long) p.method_5628() << 24) | ((long) (s & 0xFFF) << 12) | (i & 0xFFF);
    }

    private static int lastTick(final class_742 p, final int s, final int i) {
        return LAST.getOrDefault(key(p, s, i), -1);
    }

    private static void remember(final class_742 p, final int s, final int i) {
        // Clearing drops every record, so the map never holds more than 4097 entries. A cleared
        // entry reads as -1 and fires again on its next due tick.
        if (LAST.size() > 4096) {
            LAST.clear();
        }
        LAST.put(key(p, s, i), p.field_6012);
    }
}

package es.fentario.armor3d;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

/**
 * Catálogo data-driven de piezas 3D: cada descriptor define los modelos por
 * hueso, sus animaciones, sus emisores de partículas y una textura plana
 * opcional.
 *
 * <p>Recurso: {@code assets/sc_armor3d/armor3d.json}
 * <pre>
 * {
 *   "pieces": {
 *     "<id_del_item>#<custom_model_data>": {
 *        "hide_vanilla": true,      // por defecto true
 *        "rider": false,
 *        "flat": "<ns>:textura",
 *        "parts": { "BODY": [ "<ns>:modelo" | { "model":"<ns>:modelo",
 *              "scale":1.2, "scale_origin":[8,24,8],
 *              "anim":[ { "pivot":[x,y,z], "amp":[x,y,z], "period":60,
 *                         "fast_period":60, "phase":0, "air":false }, ... ],
 *              "pulse":480 } ],
 *        "glow": { ... mismo formato que parts ... },
 *        "particles": [ { "part":"HEAD","type":"<ns>:tipo","every":8,
 *              "at":[x,y,z],"count":1,"spread":0.03,"speed":0.01,
 *              "when":"always" } ]
 *     }
 *   }
 * }
 * </pre>
 */
@Environment(EnvType.CLIENT)
public final class Armor3DCatalog {

    /** Hueso al que se ata la pieza y al que van los acentos de partículas. */
    @Environment(EnvType.CLIENT)
    public enum Part { HEAD, BODY, RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG }

    /** Emisor de partículas anclado a un hueso (todo json-driven). */
    @Environment(EnvType.CLIENT)
    public record Emitter(Part part, float x, float y, float z, class_2960 type,
                          int every, int count, float spread, float speed, String when) { }

    /** Un canal de animación: pivote, amplitud, periodos y fase. */
    @Environment(EnvType.CLIENT)
    public record Anim(float px, float py, float pz,
                       float ax, float ay, float az,
                       float period, float fastPeriod, float phase, boolean air) { }

    /** Un modelo con su escala, su origen de escala y hasta 4 canales de animación. */
    @Environment(EnvType.CLIENT)
    public record Model(class_2960 id, List<Anim> anims, float pulse,
                        float scale, float ox, float oy, float oz) { }

    /** Pieza 3D: modelos por hueso, modelos de brillo, emisores y textura plana
     *  opcional ({@code flat}, null si no hay). */
    @Environment(EnvType.CLIENT)
    public record Piece(boolean hideVanilla, boolean rider, Map<Part, List<Model>> parts,
                        Map<Part, List<Model>> glow, List<Emitter> particles, class_2960 flat) { }

    public static final Armor3DCatalog EMPTY = new Armor3DCatalog(Map.of());

    private final Map<String, Piece> pieces;

    private Armor3DCatalog(Map<String, Piece> pieces) {
        this.pieces = pieces;
    }

    public boolean isEmpty() {
        return this.pieces.isEmpty();
    }

    /** Busca la pieza 3D de este item, o null si no está catalogada. */
    public Piece find(class_1799 stack) {
        // Returns before reading the component whenever the stack check passes or nothing is
        // catalogued.
        if (stack.method_7960() || this.pieces.isEmpty()) {
            return null;
        }
        class_9280 cmd = stack.method_57824(class_9334.field_49637);
        if (cmd == null) {
            return null;
        }
        // The lookup key is the item's registry id, then "#", then the component value. It must
        // match a key of "pieces" character for character, because no case folding is done here.
        return this.pieces.get(class_7923.field_41178.method_10221(stack.method_7909()) + "#" + cmd.comp_2382());
    }

    /** Todos los ids de modelo que el catálogo pide, para cargarlos como modelos extra. */
    public Set<class_2960> models() {
        Set<class_2960> out = new HashSet<>();
        for (Piece piece : this.pieces.values()) {
            // Glow models are collected too, so both lists get loaded. Ids used by several pieces
            // appear only once.
            for (Map<Part, List<Model>> m : List.of(piece.parts(), piece.glow())) {
                for (List<Model> l : m.values()) {
                    for (Model model : l) {
                        out.add(model.id());
                    }
                }
            }
        }
        return out;
    }

    /** Carga y une todos los {@code armor3d.json} del path estándar (gana el último). */
    public static Armor3DCatalog load(class_3300 manager) {
        Map<String, Piece> pieces = new HashMap<>();
        class_2960 path = class_2960.method_60655(Armor3D.MOD_ID, "armor3d.json");
        // Resources are merged into one map. A later file replaces an earlier piece with the same
        // key, while keys found only in earlier files are kept.
        for (class_3298 res : manager.method_14489(path)) {
            try (Reader reader = res.method_43039()) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonObject list = root.getAsJsonObject("pieces");
                if (list == null) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> e : list.entrySet()) {
                    // A bad piece, such as an unknown part name or a missing required field, is
                    // logged and skipped on its own. The rest of the file still loads.
                    try {
                        pieces.put(e.getKey(), parsePiece(e.getValue().getAsJsonObject()));
                    } catch (RuntimeException ex) {
                        Armor3D.LOGGER.warn("[Armor3D] pieza {} ignorada en {}: {}",
                                e.getKey(), res.method_14480(), ex.getMessage());
                    }
                }
            } catch (Exception e) {
                Armor3D.LOGGER.warn("[Armor3D] no se pudo leer armor3d.json de {}: {}",
                        res.method_14480(), e.getMessage());
            }
        }
        Armor3D.LOGGER.info("[Armor3D] {} piezas 3D en el catálogo", pieces.size());
        // The map is unmodifiable because the catalog is one shared snapshot, read until the next
        // load replaces it.
        return new Armor3DCatalog(Collections.unmodifiableMap(pieces));
    }

    private static Piece parsePiece(JsonObject o) {
        Map<Part, List<Model>> parts = parseParts(o.getAsJsonObject("parts"));
        Map<Part, List<Model>> glow = parseParts(o.getAsJsonObject("glow"));
        List<Emitter> particles = new ArrayList<>();
        JsonArray arr = o.getAsJsonArray("particles");
        if (arr != null) {
            for (JsonElement el : arr) {
                JsonObject p = el.getAsJsonObject();
                JsonArray at = p.getAsJsonArray("at");
                particles.add(new Emitter(
                        part(p.get("part").getAsString()),
                        at.get(0).getAsFloat(), at.get(1).getAsFloat(), at.get(2).getAsFloat(),
                        class_2960.method_60654(p.get("type").getAsString()),
                        // every acotado a [2, 1200], count a [1, 16]
                        Math.min(1200, Math.max(2, p.has("every") ? p.get("every").getAsInt() : 10)),
                        Math.min(16, Math.max(1, p.has("count") ? p.get("count").getAsInt() : 1)),
                        finite(p.has("spread") ? p.get("spread").getAsFloat() : 0.03F, 2.0F),
                        finite(p.has("speed") ? p.get("speed").getAsFloat() : 0.01F, 1.0F),
                        p.has("when") ? p.get("when").getAsString() : "always"));
            }
        }
        // hide_vanilla defaults to true, while rider defaults to false.
        boolean hide = !o.has("hide_vanilla") || o.get("hide_vanilla").getAsBoolean();
        boolean rider = o.has("rider") && o.get("rider").getAsBoolean();
        class_2960 flat = o.has("flat") ? class_2960.method_60654(o.get("flat").getAsString()) : null;
        return new Piece(hide, rider, parts, glow, List.copyOf(particles), flat);
    }

    private static Map<Part, List<Model>> parseParts(JsonObject o) {
        Map<Part, List<Model>> m = new EnumMap<>(Part.class);
        if (o == null) {
            return m;
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            List<Model> list = new ArrayList<>();
            JsonElement v = e.getValue();
            if (v.isJsonArray()) {
                for (JsonElement el : v.getAsJsonArray()) {
                    list.add(model(el));
                }
            } else {
                list.add(model(v));
            }
            // Part names are upper-cased, so "head" and "HEAD" both map to HEAD. The later entry
            // replaces the earlier one.
            m.put(part(e.getKey()), List.copyOf(list));
        }
        return m;
    }

    private static Model model(JsonElement el) {
        // Forma corta "ns:modelo" = sin animación ni brillo ni escala propia.
        if (el.isJsonPrimitive()) {
            // These defaults match an object entry that has no anim, pulse, scale or scale_origin.
            return new Model(class_2960.method_60654(el.getAsString()), List.of(), 0.0F, 1.0F, 8.0F, 24.0F, 8.0F);
        }
        JsonObject o = el.getAsJsonObject();
        // anim admite OBJETO (1 canal) o ARRAY de objetos (capas)
        List<Anim> anims = new ArrayList<>();
        JsonElement an = o.get("anim");
        List<JsonObject> raw = new ArrayList<>();
        if (an != null && an.isJsonArray()) {
            for (JsonElement x : an.getAsJsonArray()) {
                raw.add(x.getAsJsonObject());
            }
        } else if (an != null) {
            raw.add(an.getAsJsonObject());
        }
        // Máx 4 canales por modelo; period mínimo 2.
        for (JsonObject a : raw.subList(0, Math.min(raw.size(), 4))) {
            JsonArray pv = a.getAsJsonArray("pivot");
            JsonArray amp = a.getAsJsonArray("amp");
            // fast_period falls back to the raw period before either is clamped. A period of 1
            // therefore gives period 2 and fast_period 2.
            float period = a.has("period") ? a.get("period").getAsFloat() : 60.0F;
            anims.add(new Anim(
                    pv.get(0).getAsFloat(), pv.get(1).getAsFloat(), pv.get(2).getAsFloat(),
                    amp.get(0).getAsFloat(), amp.get(1).getAsFloat(), amp.get(2).getAsFloat(),
                    Math.max(2.0F, period),
                    Math.max(2.0F, a.has("fast_period") ? a.get("fast_period").getAsFloat() : period),
                    a.has("phase") ? a.get("phase").getAsFloat() : 0.0F,
                    a.has("air") && a.get("air").getAsBoolean()));
        }
        // Escala acotada a [0.1, 4]; origen de escala por modelo.
        float scale = o.has("scale")
                ? Math.max(0.1F, Math.min(4.0F, finite(o.get("scale").getAsFloat(), 4.0F)))
                : 1.0F;
        // scale_origin needs at least three elements when present. Each value is clamped to [-64,
        // 64], so 100 becomes 64.
        JsonArray so = o.getAsJsonArray("scale_origin");
        float ox = so != null ? finite(so.get(0).getAsFloat(), 64.0F) : 8.0F;
        float oy = so != null ? finite(so.get(1).getAsFloat(), 64.0F) : 24.0F;
        float oz = so != null ? finite(so.get(2).getAsFloat(), 64.0F) : 8.0F;
        // "model" is required in object form.
        return new Model(class_2960.method_60654(o.get("model").getAsString()), List.copyOf(anims),
                // pulse acotado a [0, 1200]
                o.has("pulse") ? Math.max(0.0F, finite(o.get("pulse").getAsFloat(), 1200.0F)) : 0.0F,
                scale, ox, oy, oz);
    }

    /** NaN/±Infinito a 0; el resto se acota a [-max, max]. */
    private static float finite(float v, float max) {
        return Float.isFinite(v) ? Math.max(-max, Math.min(max, v)) : 0.0F;
    }

    private static Part part(String name) {
        // ROOT locale keeps the upper-casing independent of the user's language. An unknown name
        // throws, which rejects the piece.
        return Part.valueOf(name.toUpperCase(Locale.ROOT));
    }
}

package es.fentario.menus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_339;

/**
 * Acceso por reflexión a los campos internos de Cobblemon que el parche de
 * las pantallas del PC necesita leer o modificar, con caché de {@link Field}.
 *
 * <p>Si un campo necesario desaparece, {@link #validos()} lo detecta y el
 * parche del PC se desactiva entero.</p>
 */
public final class CamposPc {

    private static final String PC = "com.cobblemon.mod.common.client.gui.pc.";

    /**
     * Campos que esta clase necesita. {@link #validos()} los comprueba todos.
     */
    private static final String[][] NECESARIOS = {
        // mover widgets
        {PC + "PCGUI", "modelWidget"},
        {PC + "PCGUI", "previewPokemon"},
        {PC + "PCGUI", "showCosmeticItem"},
        {PC + "PCGUI", "currentStatIndex"},
        {PC + "FilterWidget", "pY"},
        {"com.cobblemon.mod.common.client.gui.summary.widgets.MarkingsWidget", "pX"},
        {"com.cobblemon.mod.common.client.gui.summary.widgets.MarkingsWidget", "pY"},
        {"com.cobblemon.mod.common.client.gui.summary.SummaryButton", "buttonX"},
        {"com.cobblemon.mod.common.client.gui.summary.SummaryButton", "buttonY"},
        // slots, listas y botones de las cajas
        {PC + "StorageWidget", "partySlots"},
        {PC + "StorageWidget", "pcGui"},
        {PC + "PCGUI", "displayOptions"},
        {PC + "PCGUI", "optionButtons"},
        {PC + "StorageWidget", "releaseButton"},
        {PC + "StorageWidget", "releaseYesButton"},
        {PC + "StorageWidget", "releaseNoButton"},
    };

    /**
     * Per-class cache keyed by field name. The value is either the Field or NINGUNO, so a field
     * found missing is never searched for again.
     */
    private static final Map<Class<?>, Map<String, Object>> CAMPOS = new HashMap<>();
    /** Centinela de "no lo tiene", para no repetir búsquedas. */
    private static final Object NINGUNO = new Object();

    private CamposPc() {}

    /** El juego enseña los campos que estas clases necesitan; si no, no se parchea el PC. */
    public static boolean validos() {
        try {
            // Class.forName failing for an absent class also makes the result false. Each
            // successful lookup fills the cache, so later calls for these fields are plain map
            // reads.
            for (String[] c : NECESARIOS) campo(Class.forName(c[0]), c[1]);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** El campo ya abierto a reflexión (con caché). Lanza si no existe. */
    public static Field campo(Class<?> c, String nombre) throws NoSuchFieldException {
        Map<String, Object> m = CAMPOS.computeIfAbsent(c, k -> new HashMap<>());
        Object f = m.get(nombre);
        // Null here only means "not looked up yet". Missing fields are stored as NINGUNO, never as
        // null.
        if (f == null) {
            try {
                f = busca(c, nombre);
            } catch (NoSuchFieldException e) {
                f = NINGUNO;
            }
            m.put(nombre, f);
        }
        // A field known to be missing throws a fresh exception on every call, just as the first
        // lookup did.
        if (f == NINGUNO) throw new NoSuchFieldException(c.getName() + "." + nombre);
        return (Field) f;
    }

    // Recorre toda la jerarquía de clases, por si el campo está declarado en
    // una superclase.
    private static Field busca(Class<?> c, String nombre) throws NoSuchFieldException {
        Class<?> k = c;
        while (k != null) {
            try {
                Field f = k.getDeclaredField(nombre);
                // The Field is opened once here. The cached instance stays accessible for every
                // later get and set.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // The first match going upward wins, so a subclass field hides a superclass field
                // with the same name.
                k = k.getSuperclass();
            }
        }
        throw new NoSuchFieldException(c.getName() + "." + nombre);
    }

    // ---- helpers tolerantes ----

    /** Lee un campo de cualquier objeto; {@code null} si no existe o es {@code null}. */
    public static Object lee(Object o, String nombre) {
        if (o == null) return null;
        try {
            return campo(o.getClass(), nombre).get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Escribe un campo; silencioso si no existe (parche tolerante). */
    public static void escribe(Object o, String nombre, Object v) {
        try {
            campo(o.getClass(), nombre).set(o, v);
        } catch (ReflectiveOperationException ignored) {}
    }

    /**
     * Mueve un widget: su posición y sus coordenadas internas conocidas.
     * Discrimina por clase con {@code getClass().getName()} (no
     * {@code instanceof}) para no forzar la carga de clases ausentes.
     */
    public static void mueve(class_339 w, int dx, int dy) {
        // A zero move skips all the reflection work.
        if (dx == 0 && dy == 0) return;
        w.method_46421(w.method_46426() + dx);
        w.method_46419(w.method_46427() + dy);
        // The suffix test also matches classes with the same simple name in other packages.
        String n = w.getClass().getName();
        try {
            // Only pY is required for FilterWidget, so only dy is added to it.
            if (n.endsWith(".FilterWidget")) {
                suma(w, "pY", dy);
            }
            if (n.endsWith(".MarkingsWidget")) {
                suma(w, "pX", dx);
                suma(w, "pY", dy);
            }
            if (n.endsWith(".SummaryButton")) {
                suma(w, "buttonX", dx);
                suma(w, "buttonY", dy);
            }
        } catch (ReflectiveOperationException ignored) {}
    }

    /** Suma un delta a un campo numérico, según su tipo. */
    private static void suma(Object o, String nombre, int d) throws ReflectiveOperationException {
        Field f = campo(o.getClass(), nombre);
        // Primitive fields are updated in place. For example, a float at 10.5 with d = 3 becomes
        // 13.5.
        if (f.getType() == float.class) {
            f.setFloat(o, f.getFloat(o) + d);
        } else if (f.getType() == int.class) {
            f.setInt(o, f.getInt(o) + d);
        } else if (f.getType() == double.class) {
            f.setDouble(o, f.getDouble(o) + d);
        } else if (f.get(o) instanceof Number v) {
            f.set(o, v.doubleValue() + d);
        }
    }
}

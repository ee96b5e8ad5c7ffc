package es.fentario.menus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * La ficha de Cobblemon pintada con arte a la escala de la GUI: un marco entero y piezas que sustituyen
 * a las texturas originales. Solo se activa con las versiones de Cobblemon medidas (1.8.2/1.8.3).
 */
public final class FichaAMedida {

  /** Tamaño de la ficha. */
  public static final int ANCHO = 331;

  public static final int ALTO = 161;

  // Posición y tamaño del marco respecto a la esquina de la ficha.
  public static final int LIENZO_X = -18;

  public static final int LIENZO_Y = -35;

  /**
   * The frame overhangs the sheet by 28 horizontally (359 - 331) and 43 vertically (204 - 161).
   */
  public static final int LIENZO_ANCHO = 359;

  public static final int LIENZO_ALTO = 204;

  public static final int CENTRA_ANCHO = 8;

  public static final int CENTRA_ALTO = 13;

  // Texturas de la ficha que no se pintan con el arte a medida: sustituye() devuelve null.
  private static final Set<String> SALTAR =
      Set.of(
          "summary_base.png",
          "portrait_background.png",
          "type_spacer.png",
          "type_spacer_double.png",
          "summary_side_spacer.png");

  // Bases de panel que se sustituyen por una capa entera del arte.
  private static final Map<String, String> CAPAS =
      Map.of(
          "summary_info_base.png", "panel_info",
          "summary_moves_base.png", "panel_moves",
          "summary_stats_chart_base.png", "panel_stats",
          "summary_stats_other_base.png", "panel_otros",
          "summary_marks_base.png", "panel_marks",
          "summary_party_background.png", "lado_party");

  private static final Logger LOG = LoggerFactory.getLogger("SC Menus");

  /** Hay arte a medida para la ficha abierta. */
  public static boolean activo;

  /**
   * This holds the last rounded GUI scale, and both decide() and centra() write it (centra() only
   * within 2x..4x). Every texture name is built from it.
   */
  private static int escala;

  /**
   * Once true, decide() and centra() refuse for the rest of the session. Only cierra() sets it.
   */
  private static boolean roto;

  /**
   * falla() logs a single warning per session, whichever cause comes first.
   */
  private static boolean avisado;

  private static boolean versionOk;

  private static boolean versionLeida;

  /**
   * Caches whether each resource exists. abre() empties it for every new sheet.
   */
  private static final Map<class_2960, Boolean> existe = new HashMap<>();

  /**
   * Index 0..2 holds the 2x..4x frame and is read with escala - 2. The scale is passed explicitly
   * because escala is still 0 during static initialisation.
   */
  private static final class_2960[] MARCO = {
    capa("marco", 2), capa("marco", 3), capa("marco", 4)
  };

  private static final Memo MEMO = new Memo();

  /** Los enganches que corrieron desde decide(); cierra() comprueba que corrieron los dos. */
  private static final Set<String> vistos = new HashSet<>();

  private FichaAMedida() {}

  /** Ficha nueva: se vacían los cachés. */
  public static void abre() {
    existe.clear();
    MEMO.limpia();
  }

  /** Decide si se usa el arte a medida con la escala actual de la GUI (2x a 4x). */
  public static void decide(Object summary) {
    activo = false;
    if (roto || !version()) return;
    // The scale factor is rounded to the nearest integer, e.g. 2.5 becomes 3.
    escala = (int) Math.round(class_310.method_1551().method_22683().method_4495());
    // Outside 2x..4x there is no art and activo stays false.
    if (escala < 2 || escala > 4) return;
    artePorEscala();
    // Example: at 4x without marco_x4 but with marco_x3, escala drops to 3. If even marco_x2 is
    // missing, activo stays false.
    activo = hay(MARCO[escala - 2]);
    // cierra() checks only what has run since this reset.
    vistos.clear();
  }

  /** Como decide(), sin cambiar el estado: si hay marco para la escala actual. */
  public static boolean centra() {
    if (roto || !version()) return false;
    int k = (int) Math.round(class_310.method_1551().method_22683().method_4495());
    // Outside 2x..4x escala keeps its value, so a sheet still active never reads MARCO out of range.
    if (k < 2 || k > 4) return false;
    escala = k;
    artePorEscala();
    return hay(MARCO[escala - 2]);
  }

  /** Baja la escala hasta una que tenga marco, sin bajar de 2x. */
  private static void artePorEscala() {
    while (escala > 2 && !hay(MARCO[escala - 2])) escala--;
  }

  /** Pinta el marco alrededor de la ficha. */
  public static void dibuja(class_332 g, int x0, int y0) {
    if (!activo) return;
    vistos.add("fondo");
    pinta(g, MARCO[escala - 2], x0 + LIENZO_X, y0 + LIENZO_Y, LIENZO_ANCHO, LIENZO_ALTO);
  }

  /** Pinta la textura entera en w x h; la textura mide w*escala x h*escala. */
  private static void pinta(class_332 g, class_2960 t, int x, int y, int w, int h) {
    // The source region is the whole texture. At 3x a 359-wide frame reads 1077 texture pixels
    // into 359 GUI units.
    g.method_25293(t, x, y, w, h, 0.0F, 0.0F, w * escala, h * escala, w * escala, h * escala);
  }

  /** La textura que se pinta en lugar de tex, o null si no debe pintarse. */
  public static class_2960 sustituye(class_2960 tex) {
    // While inactive, every texture passes through unchanged.
    if (!activo) return tex;
    // La 'base' se cuenta aquí y NO en calcula(): va memoizado.
    var r = MEMO.get(tex, escala, FichaAMedida::calcula);
    // A null result means a skipped base texture, and it counts as the 'base' hook having run.
    if (r == null) vistos.add("base");
    return r;
  }

  private static class_2960 calcula(class_2960 tex) {
    // Only cobblemon textures are replaced.
    if (!"cobblemon".equals(tex.method_12836())) return tex;
    String p = tex.method_12832();
    int i = p.lastIndexOf('/');
    String nombre = p.substring(i + 1);
    // The back button lives outside the summary folder, so it is checked before that path filter.
    if (p.equals("textures/gui/common/back_button.png")) return pieza(nombre, tex);
    if (!p.startsWith("textures/gui/summary/")) return tex;
    // Returning null tells the caller not to draw this texture.
    if (SALTAR.contains(nombre)) return null;
    String c = CAPAS.get(nombre);
    if (c != null) {
      var l = capa(c);
      // If the layer art is missing, the original texture is kept.
      return hay(l) ? l : tex;
    }
    return pieza(nombre, tex);
  }

  private static class_2960 pieza(String nombre, class_2960 tex) {
    // The last 4 characters are dropped, e.g. 'foo.png' at 3x becomes 'foo_x3.png'.
    var r =
        class_2960.method_60655(
            "sc_menus",
            "textures/gui/ficha/piezas/" + nombre.substring(0, nombre.length() - 4) + "_x" + escala + ".png");
    return hay(r) ? r : tex;
  }

  /**
   * Pinta una pieza en tres tramos: izq y der a su tamaño y el centro estirado hasta llegar a w.
   * Devuelve false si no está activo o falta el arte.
   */
  public static boolean pintaTramos(
      class_332 g, String nombre, int ancho, int alto, int izq, int der, double x, double y, double w) {
    if (!activo) return false;
    var t = class_2960.method_60655(
        "sc_menus", "textures/gui/ficha/piezas/" + nombre + "_x" + escala + ".png");
    if (!hay(t)) return false;
    int k = escala;
    int tw = ancho * k, th = alto * k;
    // Example: ancho 20, izq 4, der 4 gives medio 12. With w 50 the centre is stretched by (50 -
    // 8) / 12 = 3.5.
    int medio = ancho - izq - der;
    var ps = g.method_51448();
    ps.method_22903(); ps.method_22904(x, y, 0.0);
    if (izq > 0) g.method_25293(t, 0, 0, izq, alto, 0.0F, 0.0F, izq * k, th, tw, th);
    if (der > 0) { ps.method_22903(); ps.method_22904(w - der, 0.0, 0.0);
      // The right end is drawn at w - der and read from texture column (ancho - der) * k.
      g.method_25293(t, 0, 0, der, alto, (ancho - der) * k, 0.0F, der * k, th, tw, th); ps.method_22909(); }
    // The centre is drawn only if w leaves room beyond both ends. It is scaled horizontally only.
    if (medio > 0 && w > izq + der) { ps.method_46416(izq, 0.0F, 0.0F);
      ps.method_22905((float) ((w - izq - der) / medio), 1.0F, 1.0F);
      g.method_25293(t, 0, 0, medio, alto, izq * k, 0.0F,
          medio * k, th, tw, th); }
    // This pops the push made before the translate to (x, y).
    ps.method_22909(); return true;
  }

  /**
   * Al cerrar la ficha: si algún enganche no corrió, se desactiva el arte a medida para el resto de la
   * sesión y se avisa una vez.
   */
  public static void cierra() {
    // Nothing needs checking if the art was not in use.
    if (!activo) return;
    // dibuja() adds 'fondo' and sustituye() adds 'base'. Both must have run while the sheet was
    // open.
    if (!vistos.contains("fondo") || !vistos.contains("base")) {
      // This disables the art for the whole session, not just this sheet.
      roto = true;
      falla("enganches que no corrieron: " + (vistos.contains("fondo") ? "base" : "fondo"));
    }
    activo = false;
  }

  private static class_2960 capa(String n) {
    // This uses the current escala, so it is only meaningful after decide() has set it.
    return capa(n, escala);
  }

  private static class_2960 capa(String n, int k) {
    return class_2960.method_60655(
        "sc_menus", "textures/gui/ficha/" + n + "_x" + k + ".png");
  }

  private static boolean hay(class_2960 r) {
    // The resource manager is asked once per id until abre() clears the cache.
    return existe.computeIfAbsent(r, k -> class_310.method_1551().method_1478()
        .method_14486(k).isPresent());
  }

  /** La versión se lee del ModContainer, ANTES de sustituir: si no es la probada, no se toca nada. */
  private static boolean version() {
    if (!versionLeida) {
      versionLeida = true;
      // A missing mod gives an empty string, which fails the check below.
      var v = FabricLoader.getInstance().getModContainer("cobblemon")
          .map(m -> m.getMetadata().getVersion().getFriendlyString()).orElse("");
      versionOk = v.startsWith("1.8.2") || v.startsWith("1.8.3"); // las medidas valen en 1.8.2 y 1.8.3
      if (!versionOk) falla("Cobblemon " + v + " (ficha medida en 1.8.2/1.8.3)");
    }
    return versionOk;
  }

  /** Avisa una sola vez. */
  private static void falla(String porque) {
    if (!avisado) {
      LOG.warn("[sc_menus] ficha a medida desactivada: {}", porque);
      avisado = true;
    }
  }
}

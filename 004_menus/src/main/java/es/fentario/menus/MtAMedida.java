package es.fentario.menus;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * La máquina de MT de Cobblemon con arte a la escala de la GUI: un marco entero y piezas que sustituyen
 * a las texturas originales. Solo se activa con las versiones de Cobblemon medidas (1.8.2/1.8.3).
 */
public final class MtAMedida {

  // Posición y tamaño del marco respecto a la esquina de la máquina.
  public static final int LIENZO_X = -64;

  public static final int LIENZO_Y = -18;

  /**
   * The frame spans 264 x 254, starting 64 left of and 18 above the machine corner.
   */
  public static final int LIENZO_ANCHO = 264;

  public static final int LIENZO_ALTO = 254;

  private static final Logger LOG = LoggerFactory.getLogger("SC Menus");

  /** Si cada recurso existe, ya consultado. */
  private static final Map<class_2960, Boolean> existe = new HashMap<>();

  /**
   * The scale is passed explicitly because escala is still 0 during static initialisation.
   */
  private static final class_2960[] MARCO = {
    tex("marco", 2), tex("marco", 3), tex("marco", 4)
  };

  private static final Memo MEMO = new Memo();

  /**
   * Only meaningful while activo.
   */
  private static int escala;

  private static boolean versionLeida;

  private static boolean versionOk;

  /** Hay arte a medida para la máquina abierta. */
  public static boolean activo;

  /** Máquina nueva: se vacían los cachés. */
  public static void abre() {
    existe.clear();
    MEMO.limpia();
  }

  /** Decide si se usa el arte a medida con la escala actual de la GUI (2x a 4x). */
  public static void decide() {
    activo = false;
    // Unlike FichaAMedida, only the version check can keep the art off.
    if (!version()) return;
    escala = (int) Math.round(class_310.method_1551().method_22683().method_4495());
    if (escala < 2 || escala > 4) return;
    while (escala > 2 && !hay(MARCO[escala - 2])) escala--; // baja hasta una escala con marco
    // Example: at 4x with only marco_x3, escala drops to 3 and activo becomes true.
    activo = hay(MARCO[escala - 2]);
  }

  public static void cierra() {
    // Only activo is cleared here. The caches wait for abre().
    activo = false;
  }

  /** El marco a medida en lugar de la base de la máquina, o null. */
  public static class_2960 marco(class_2960 t) {
    // Only the machine base becomes the frame. null means draw as usual.
    return activo
            && "cobblemon".equals(t.method_12836())
            && t.method_12832().equals("textures/gui/tmmachine/base.png")
        ? MARCO[escala - 2]
        : null;
  }

  /** La textura que se pinta en lugar de t. */
  public static class_2960 sustituye(class_2960 t) {
    // Memo is keyed by escala, so results from another scale are not reused.
    return activo ? MEMO.get(t, escala, MtAMedida::calcula) : t;
  }

  private static class_2960 calcula(class_2960 t) {
    if (!"cobblemon".equals(t.method_12836())) return t;
    // Las texturas de la ficha usan las piezas de la ficha.
    if (t.method_12832().startsWith("textures/gui/summary/")) {
      String n = t.method_12832().substring("textures/gui/summary/".length());
      // Same naming as FichaAMedida.pieza: the extension is dropped and the scale suffix added.
      var r = class_2960.method_60655(
          "sc_menus", "textures/gui/ficha/piezas/" + n.substring(0, n.length() - 4) + "_x" + escala + ".png");
      return hay(r) ? r : t;
    }
    if (!t.method_12832().startsWith("textures/gui/tmmachine/")) return t;
    String n = t.method_12832().substring("textures/gui/tmmachine/".length());
    // Example: tmmachine/x.png at 2x becomes sc_menus:textures/gui/mt/piezas/x_x2.png.
    var r = tex("piezas/" + n.substring(0, n.length() - 4));
    return hay(r) ? r : t;
  }

  private static class_2960 tex(String nombre) {
    return tex(nombre, escala);
  }

  private static class_2960 tex(String nombre, int s) {
    return class_2960.method_60655(
        "sc_menus", "textures/gui/mt/" + nombre + "_x" + s + ".png");
  }

  private static boolean hay(class_2960 r) {
    return existe.computeIfAbsent(
        r,
        k -> class_310.method_1551().method_1478().method_14486(k).isPresent());
  }

  /** La versión se lee del ModContainer: si no es la probada, no se toca nada. */
  private static boolean version() {
    if (!versionLeida) {
      versionLeida = true;
      var v = FabricLoader.getInstance().getModContainer("cobblemon")
          .map(m -> m.getMetadata().getVersion().getFriendlyString()).orElse("");
      versionOk = v.startsWith("1.8.2") || v.startsWith("1.8.3"); // las medidas valen en 1.8.2 y 1.8.3
      if (!versionOk)
        LOG.warn(
            "[sc_menus] máquina MT a medida desactivada: Cobblemon {} (medida en 1.8.2/1.8.3)",
            v);
    }
    return versionOk;
  }

  private MtAMedida() {}
}

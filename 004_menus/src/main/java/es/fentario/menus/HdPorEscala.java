package es.fentario.menus;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1047;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Sustituye texturas y sprites de la GUI por sus versiones HD del pack sc_menus según la escala de la
 * GUI (x2, x3, x4). Las texturas se comprueban en el gestor de recursos y los sprites en el atlas.
 */
public final class HdPorEscala {

  // Por id: las variantes HD por escala (2x, 3x, 4x), o NINGUNO si no hay ninguna.
  private static final Map<class_2960, class_2960[]> TEXTURAS = new HashMap<>();
  /**
   * Same layout as TEXTURAS, but for atlas sprites.
   */
  private static final Map<class_2960, class_2960[]> SPRITES = new HashMap<>();
  /**
   * Shared marker, compared by identity in elige().
   */
  private static final class_2960[] NINGUNO = new class_2960[0];

  /**
   * Compared by identity to notice a new atlas.
   */
  private static Object atlasVisto;

  /** Evita sustituir sprites mientras se buscan las variantes HD. */
  private static boolean dentro;

  /** Sube cada vez que cambia el atlas. */
  private static int generacion;

  private static long fotograma;
  /**
   * The value -1 forces the next listo() to check the atlas again.
   */
  private static long fotogramaVisto = -1L;
  private static boolean listoVisto;

  private HdPorEscala() {}

  /** Índice de la variante HD para la escala actual de la GUI. */
  static int indice() {
    int escala = (int) Math.round(class_310.method_1551().method_22683().method_4495());
    return Math.max(0, Math.min(2, escala - 2)); // 2x->0, 3x->1, 4x+->2
  }

  /**
   * True si se puede consultar el atlas. Se evalúa una vez por fotograma; cuando el atlas cambia se
   * vacían los cachés y sube la generación.
   */
  public static boolean listo() {
    var mc = class_310.method_1551();
    // Con una superposición (pantalla de carga) no se sustituye nada.
    if (mc.method_18506() != null) {
      // Forgets this frame's result so the atlas is checked again once the overlay is gone.
      fotogramaVisto = -1L;
      return false;
    }
    // The atlas is checked at most once per frame.
    if (fotogramaVisto == fotograma) return listoVisto;
    fotogramaVisto = fotograma;
    Object atlas;
    try {
      atlas = mc.method_52699().method_18667(class_1047.method_4539());
    } catch (IllegalStateException e) {
      // El atlas aún no está disponible.
      listoVisto = false;
      return false;
    }
    // A new atlas invalidates every cached lookup. Raising generacion lets Lienzos drop its own
    // cache.
    if (atlas != atlasVisto) {
      atlasVisto = atlas;
      TEXTURAS.clear();
      SPRITES.clear();
      generacion++;
    }
    listoVisto = true;
    return true;
  }

  /** Marca un fotograma nuevo: listo() vuelve a comprobar el atlas. */
  public static void nuevoFotograma() {
    fotograma += 1;
  }

  /** La textura HD de la id para la escala actual, o la original si no hay. */
  public static class_2960 textura(class_2960 id) {
    // Only GUI textures are replaced, never ids already in sc_menus.
    if (id == null
        || !id.method_12832().startsWith("textures/gui/")
        || id.method_12836().equals("sc_menus")
        || !listo()) return id;
    var v = TEXTURAS.computeIfAbsent(id, HdPorEscala::buscaTexturas);
    return elige(v, id);
  }

  /** Igual para los sprites del atlas. */
  public static class_2960 sprite(class_2960 id) {
    // dentro blocks replacement while buscaSprites queries the atlas. Ids starting with 'hd/' are
    // already HD.
    if (dentro || id == null || id.method_12832().startsWith("hd/") || !listo()) return id;
    var v = SPRITES.computeIfAbsent(id, HdPorEscala::buscaSprites);
    return elige(v, id);
  }

  /** Busca desde la escala pedida hacia arriba y, si no hay, la más cercana por debajo. */
  private static class_2960 elige(class_2960[] v, class_2960 id) {
    if (v == NINGUNO) return id;
    int k = indice();
    // Example: at 3x (k=1) with only x2 and x4 present, x4 is chosen.
    for (int i = k; i < 3; i++) if (v[i] != null) return v[i];
    for (int i = k - 1; i >= 0; i--) if (v[i] != null) return v[i];
    return id;
  }

  private static class_2960[] buscaTexturas(class_2960 id) {
    var v = new class_2960[3];
    boolean alguno = false;
    // Example: cobblemon:textures/gui/a/b.png at 3x is looked up as
    // sc_menus:textures/gui/hd/x3/cobblemon/a/b.png.
    String resto = id.method_12832().substring("textures/gui/".length());
    for (int k = 2; k <= 4; k++) {
      var hd = class_2960.method_60655(
          "sc_menus", "textures/gui/hd/x" + k + "/" + id.method_12836() + "/" + resto);
      if (class_310.method_1551().method_1478().method_14486(hd).isPresent()) {
        v[k - 2] = hd;
        alguno = true;
      }
    }
    return alguno ? v : NINGUNO;
  }

  private static class_2960[] buscaSprites(class_2960 id) {
    var v = new class_2960[3];
    boolean alguno = false;
    // The finally block resets dentro even if the atlas lookup throws.
    dentro = true;
    try {
      for (int k = 2; k <= 4; k++) {
        var hd = class_2960.method_60655("sc_menus", "hd/x" + k + "/" + id.method_12836() + "/" + id.method_12832());
        // Un sprite que no existe devuelve el de textura ausente.
        var s = class_310.method_1551().method_52699().method_18667(hd);
        if (!class_1047.method_4539().equals(s.method_45851().method_45816())) {
          v[k - 2] = hd;
          alguno = true;
        }
      }
    } finally {
      dentro = false;
    }
    return alguno ? v : NINGUNO;
  }

  /** Generación actual del atlas. */
  public static int generacion() {
    // listo() runs first so a changed atlas raises the generation before it is read.
    listo();
    return generacion;
  }

  /** True si el sprite está en el atlas (no es el de textura ausente). */
  public static boolean existe(class_2960 id) {
    return !class_1047.method_4539()
        .equals(class_310.method_1551().method_52699().method_18667(id).method_45851().method_45816());
  }
}

package es.fentario.menus;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Lienzos del pack sc_menus, con una variante por escala (_x2, _x3, _x4) y una sin sufijo de reserva.
 */
public final class Lienzos {

  private static final class_2960[] NINGUNO = new class_2960[0];

  /** Por nombre: las variantes encontradas; se vacía cuando cambia la generación del atlas. */
  private static final Map<String, class_2960[]> TEXTURAS = new HashMap<>();

  /**
   * -1 makes the first call clear and fill the cache.
   */
  private static int generacion = -1;

  private Lienzos() {}

  /** La textura del lienzo para la escala actual, o null si no hay. */
  public static class_2960 textura(String nombre) {
    if (!HdPorEscala.listo()) return null;
    int g = HdPorEscala.generacion();
    if (g != generacion) { generacion = g; TEXTURAS.clear(); }
    var v = TEXTURAS.get(nombre);
    // Misses are stored as NINGUNO, so each name is searched once per atlas generation.
    if (v == null) TEXTURAS.put(nombre, v = busca(nombre));
    if (v == NINGUNO) return null;
    int k = HdPorEscala.indice();
    // Desde la escala pedida hacia arriba; si no, la más cercana por debajo; al final, la de reserva.
    for (int i = k; i < 3; i++) if (v[i] != null) return v[i];
    for (int i = k - 1; i >= 0; i--) if (v[i] != null) return v[i];
    // Reached only when no scaled variant exists, so v[3] is the one found.
    return v[3];
  }

  /** Pinta el lienzo entero estirado a w x h; false si no hay textura. */
  public static boolean dibuja(class_332 g, String nombre, int x, int y, int w, int h) {
    var t = textura(nombre);
    if (t == null) return false;
    // UV 0..1 over a 1x1 texture size stretches the whole image to w x h, whatever its pixel size.
    g.method_25293(t, x, y, w, h, 0.0F, 0.0F, 1, 1, 1, 1);
    return true;
  }

  /** Las variantes que existen: índices 0-2 para _x2.._x4 y 3 para la que no lleva sufijo. */
  private static class_2960[] busca(String nombre) {
    var v = new class_2960[4];
    boolean alguno = false;
    // k = 5 stands for the unsuffixed name and is stored at index 3.
    for (int k = 2; k <= 5; k++) {
      var r = class_2960.method_60655(
          "sc_menus", "textures/gui/lienzo/" + nombre + (k <= 4 ? "_x" + k : "") + ".png");
      if (class_310.method_1551().method_1478().method_14486(r).isPresent()) {
        v[k - 2] = r;
        alguno = true;
      }
    }
    return alguno ? v : NINGUNO;
  }
}

package es.fentario.menus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2960;

/**
 * Memoria de sustituciones de texturas que se vacía al cambiar la escala. Un resultado null se guarda
 * como NADA para no recalcularlo.
 */
final class Memo {

  /**
   * Stands for a null result. get() turns it back into null and never returns it.
   */
  private static final class_2960 NADA = class_2960.method_60655("sc_menus", "memo/nada");

  private final Map<class_2960, class_2960> m = new HashMap<>();
  private int escala = -1;

  /** Resultado guardado o calculado; null si calcula dio null. */
  class_2960 get(class_2960 id, int escala, Function<class_2960, class_2960> calcula) {
    // A scale change empties the memo, since every replacement name carries the scale.
    if (escala != this.escala) { m.clear(); this.escala = escala; }
    class_2960 r = m.get(id);
    // A miss here means never computed, because null results are stored as NADA.
    if (r == null) {
      r = calcula.apply(id);
      m.put(id, r == null ? NADA : r);
      return r;
    }
    return r == NADA ? null : r;
  }

  void limpia() { m.clear(); }
}

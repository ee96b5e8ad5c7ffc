package es.fentario.menus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_3288;

/** Activa o desactiva el pack de recursos de la interfaz Holograma. */
public final class Interfaz {

  private static final String DESCRIPCION = "SC · Interfaz Holograma";

  /**
   * This id is the fallback match by file name, used when no pack carries the description.
   */
  private static final String NOMBRE_PC = "file/Cobblemon Interface v1.6.0.zip";

  /** Packs que deben quedar por encima de la interfaz en la lista de seleccionados. */
  private static final String[] ENCIMA = {
    "file/Cobblemon Interface Modded v1.9.4.zip",
    "file/Cobblemon 3D Poke Rods 1.0.zip",
    "file/Fresh-Moves-v3.1.zip"
  };

  private Interfaz() {}

  /** El pack de la interfaz en el repositorio: por descripción y, si no, por nombre de archivo. */
  static String pack(class_3283 repo) {
    String porNombre = null;
    for (class_3288 p : repo.method_14441()) {
      // A description match returns at once, even over an earlier file-name match.
      if (p.method_14459().getString().trim().startsWith(DESCRIPCION)) {
        return p.method_14463();
      }
      if (p.method_14463().equals(NOMBRE_PC)) {
        porNombre = p.method_14463();
      }
    }
    return porNombre;
  }

  /** Mensaje con la interfaz que está activa. */
  public static class_2561 estado() {
    var repo = class_310.method_1551().method_1520();
    String id = pack(repo);
    if (id == null) {
      return class_2561.method_43470(
          "§cNo encuentro el pack de la interfaz Holograma. Reinstala el juego desde el launcher.");
    }
    // The interface counts as active when its id is in the selected list.
    return repo.method_29210().contains(id)
        ? class_2561.method_43470(
            "§bInterfaz Holograma activada. §7Para volver a la clásica: §f/interfaz clasica")
        : class_2561.method_43470(
            "§eInterfaz clásica activada. §7Para volver a la Holograma: §f/interfaz holograma");
  }

  /** Activa o desactiva el pack de la interfaz y recarga los recursos. */
  public static class_2561 cambia(boolean holograma) {
    var mc = class_310.method_1551();
    var repo = mc.method_1520();
    String id = pack(repo);
    if (id == null) {
      return class_2561.method_43470(
          "§cNo encuentro el pack de la interfaz Holograma. Reinstala el juego desde el launcher.");
    }
    List<String> sel = new ArrayList<>(repo.method_29210());
    // If it is already in the requested state, nothing is changed or reloaded.
    if (sel.contains(id) == holograma) {
      return estado();
    }
    if (holograma) {
      // The pack is inserted below the packs that must cover it.
      sel.add(posicion(sel, id), id);
    } else {
      sel.remove(id);
    }
    repo.method_14447(sel);
    // Aplica la nueva selección y recarga los recursos.
    mc.field_1690.method_49598(repo);
    return holograma
        ? class_2561.method_43470(
            "§bInterfaz Holograma activada. §7Para volver a la clásica: §f/interfaz clasica")
        : class_2561.method_43470(
            "§eInterfaz clásica activada. §7Para volver a la Holograma: §f/interfaz holograma");
  }

  /**
   * Posición en la lista de seleccionados: antes del primer pack de ENCIMA o del SC-Pack, para que
   * estos la tapen; si no hay ninguno, al final.
   */
  static int posicion(List<String> sel, String id) {
    int i = Integer.MAX_VALUE;
    for (String e : ENCIMA) {
      int j = sel.indexOf(e);
      // The interface pack itself is not counted.
      if (j >= 0 && !e.equals(id)) {
        i = Math.min(i, j);
      }
    }
    for (int j = 0; j < sel.size(); j++) {
      // Only the first SC-Pack entry matters.
      if (sel.get(j).startsWith("file/SC-Pack")) {
        i = Math.min(i, j);
        break;
      }
    }
    // Example: [a, Fresh-Moves, b] gives 1. With no match it returns sel.size(), which appends.
    return i == Integer.MAX_VALUE ? sel.size() : i;
  }
}

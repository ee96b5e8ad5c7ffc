package es.fentario.menus;

/** Marca que se está dibujando un modelo en el inventario. */
public final class NombreInventario {

  /**
   * Public mutable flag that nothing in this class sets or resets.
   */
  public static boolean dibujandoModelo;

  private NombreInventario() {}
}

package es.fentario.menus;

/** Sustituye colores exactos por los de la paleta azul, conservando el alfa. */
public final class PaletaCombate {

  private PaletaCombate() {}

  // { r, g, b originales -> r, g, b nuevos }
  private static final int[][] PALETA = {
    {22, 27, 34, 6, 22, 46},
    {15, 20, 25, 6, 22, 46},
    {50, 58, 72, 1, 162, 249},
    {55, 65, 80, 1, 162, 249},
    {60, 70, 85, 63, 208, 232},
    {38, 45, 58, 19, 70, 120},
    {90, 100, 120, 1, 162, 249},
    {40, 48, 58, 1, 33, 66},
    {30, 38, 50, 1, 33, 66},
    {80, 95, 115, 1, 162, 249},
    {80, 100, 130, 1, 162, 249},
    {100, 120, 145, 139, 233, 245},
    {100, 120, 140, 63, 208, 232},
    {130, 160, 190, 139, 233, 245},
    {120, 150, 190, 139, 233, 245}
  };

  /** El color argb con el RGB cambiado si (r, g, b) está en la paleta; si no, argb tal cual. */
  public static int cambia(int r, int g, int b, int argb) {
    // The first matching row wins. Several originals map to the same new colour.
    for (int[] p : PALETA) {
      if (p[0] == r && p[1] == g && p[2] == b) {
        // The alpha of argb is kept and the RGB comes from the table. Example: (22, 27, 34) with
        // alpha 0xFF gives 0xFF06162E.
        return (argb & 0xFF000000) | (p[3] << 16) | (p[4] << 8) | p[5];
      }
    }
    return argb;
  }
}

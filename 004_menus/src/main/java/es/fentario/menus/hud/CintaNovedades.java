package es.fentario.menus.hud;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_442;

/**
 * Las dos cintas de novedades en la pantalla de título. Si un texto no cabe
 * en su franja, rota a velocidad constante.
 */
public final class CintaNovedades {

    private CintaNovedades() {}

    private static final int AZUL = 0xFF16233E;
    private static final int BLANCO = 0xFFFFFFFF;

    private static final float VELOCIDAD = 24f; // px/segundo
    private static final int HUECO = 48;        // aire antes de repetir (en px de cinta)

    // Un texto por fila; vacío = esa fila no se pinta.
    private static volatile String fila1 = "";
    private static volatile String fila2 = "";

    /** Fija los textos de las dos filas. {@code null} deja la fila vacía. */
    public static void textos(String novedad, String servidor) {
        // Ensayo: la propiedad sc.cinta.prueba fuerza el texto de la fila 1.
        String prueba = System.getProperty("sc.cinta.prueba");
        // When set, the property replaces the caller's text even if novedad is not null.
        if (prueba != null) novedad = prueba;
        fila1 = novedad == null ? "" : novedad;
        fila2 = servidor == null ? "" : servidor;
    }

    /**
     * Verdadero en el menú de título del juego o en el título propio del
     * servidor.
     */
    public static boolean esTitulo(class_310 mc) {
        // The lockserver screen is matched by class name rather than by type. Renaming that class
        // silently stops the match.
        return mc.field_1755 instanceof class_442
                || (mc.field_1755 != null && mc.field_1755.getClass().getName()
                        .equals("es.fentario.lockserver.SCTitleScreen"));
    }

    public static void render(class_332 g) {
        class_310 mc = class_310.method_1551();
        if (!esTitulo(mc) || (fila1.isEmpty() && fila2.isEmpty())) return;
        class_327 font = mc.field_1772;

        // Se trabaja en un lienzo de 640x360 centrado en la pantalla.
        int ox = (g.method_51421() - 640) / 2, oy = (g.method_51443() - 360) / 2;

        int etiqueta = font.method_27525(class_2561.method_43470("Novedades:")
                .method_27692(class_124.field_1067));
        // Row 1 starts after the bold label's width plus an 8 px gap; this method does not draw
        // the label itself.
        int xTexto = ox + 41 + etiqueta + 8;

        int finDer = ox + 604;
        g.method_51448().method_22903();
        // por encima de lo que ya hay pintado en la pantalla
        g.method_51448().method_46416(0.0f, 0.0f, 400.0f);
        if (!fila1.isEmpty())
            fila(g, font, fila1 + "  \u203a", xTexto, finDer, oy + 333, 1.0f, AZUL);
        if (!fila2.isEmpty())
            fila(g, font, fila2, ox + 42, ox + 602, oy + 351, 0.66666667f, BLANCO);
        g.method_51448().method_22909();
    }

    /** Una franja de texto en horizontal, rotando a velocidad constante si no
     *  cabe. Escala con pose: nunca va en fuente escalada. */
    private static void fila(class_332 g, class_327 font, String texto, int x0, int x1,
                             int y, float escala, int color) {
        float ancho = font.method_1727(texto) * escala;
        float sitio = x1 - x0;
        // The scissor clips the scrolling copies to the strip, with 1 px of slack above and below.
        // It must stay paired with the disable call at the end.
        g.method_44379(x0, y - 1, x1, y + Math.round(9.0f * escala) + 1);
        g.method_51448().method_22903();
        g.method_51448().method_46416(x0, y, 0.0f);
        g.method_51448().method_22905(escala, escala, 1f);
        if (ancho <= sitio) {
            g.method_51433(font, texto, 0, 0, color, false);
        } else {
            float periodo = ancho + HUECO; // una copia detrás de la otra, sin corte
            // Taking the clock modulo one hour keeps the float seconds small enough to stay
            // precise. Example: 30 s at 24 px/s is 720 px, which modulo a 300 px period gives 120.
            float desplazado = (System.currentTimeMillis() % 3_600_000L) / 1000f
                    * VELOCIDAD % periodo;
            // En coordenadas de la pila (se deshace el escalado para que la cantidad de
            // avance sea la misma en las dos filas, que viajan a la par de velocidad).
            g.method_51433(font, texto, Math.round(-desplazado / escala), 0, color, false);
            g.method_51433(font, texto, Math.round((periodo - desplazado) / escala), 0, color, false);
        }
        g.method_51448().method_22909();
        g.method_44380();
    }
}

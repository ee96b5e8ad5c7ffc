package es.fentario.menus.hud;

import es.fentario.menus.DatosWeb;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * Datos de la web, ping del servidor y giro de la tarjeta al arrastrarla, para el menú
 * de inicio del HudSC.
 */
public final class PantallaTitulo {

    private static final String RED    = "mc.example";
    private static final int    PUERTO = 25565;

    /** Zona sensible de la tarjeta, en píxeles del lienzo de 640×360. */
    private static final int RX = 448;
    private static final int RY = 104;
    private static final int RW = 112;
    private static final int RH = 132;

    private PantallaTitulo() {}

    /** Se llama en cada frame; recalcula los tiempos cada 15 s y el ping cada 30 s. */
    public static void frame(class_310 mc) {
        long ahora = System.currentTimeMillis();
        DatosWeb.refresca();

        // ultimoTiempo starts at 0, so the first frame always recalculates; abierta() resets it to
        // 0 to force the same on the next frame.
        if (ahora - ultimoTiempo > 15_000) {
            ultimoTiempo = ahora;
            tiempos(ahora);
        }
        // The pingEnCurso check keeps a second thread from starting while one is still connecting.
        // The 30 s count starts when a ping is launched, not when it finishes.
        if (ahora - ultimoPing > 30_000 && !pingEnCurso) {
            ultimoPing = ahora;
            ping();
        }
        arrastre(mc, ahora);
    }

    /** Llamadlo al abrir el menú, para que los tiempos se calculen al entrar y no 15 s después. */
    public static void abierta() { ultimoTiempo = 0; }

    private static long ultimoTiempo;
    private static long ultimoPing;
    /**
     * Volatile because the ping thread clears it and the frame thread reads it.
     */
    private static volatile boolean pingEnCurso;

    // ── tiempos ─────────────────────────────────────────────────────────────────

    private static void tiempos(long ahora) {
        java.util.Map<String, String> w = DatosWeb.ultimos();

        long ini = num(w.get("sc_w_evento_inicio"));
        long fin = num(w.get("sc_w_evento_fin"));
        // Zero means the value is missing or unparsable, and then the event variable is left as it
        // was. A missing or past end shows "termina en 1 min", because cuando never goes below 1
        // min.
        if (ini > 0) {
            // Si ya ha empezado, lo que se muestra es cuándo termina.
            HudSC.ponVariableSiCambia("sc_w_evento_cuando2",
                    ini <= ahora ? "termina " + cuando(fin, ahora) : cuando(ini, ahora));
        }

        // Empty rows publish "~" but store "" in horas, so render skips them instead of drawing
        // "~".
        for (int i = 1; i <= 7; i++) {
            long p = num(w.get("sc_w_prox" + i + "_inicio"));
            String t = p > 0 ? (p <= ahora ? "¡ahora!" : cuando(p, ahora)) : "";
            HudSC.ponVariableSiCambia("sc_w_prox" + i + "_cuando", t.isEmpty() ? "~" : t);
            horas[i - 1] = t;
        }
    }

    /** La hora de cada fila, ya calculada en tiempos(), para que pintarla no la rehaga. */
    private static final String[] horas = new String[7];

    /** Borde derecho al que se alinean las horas. */
    private static final int HORA_DER = 433;
    /** Color de las horas. */
    private static final int GRIS = 0xFF52647B;
    /** Altura en Y de las 3 filas del panel de inicio; las del panel de eventos empiezan
     *  en FILAS_EVENTOS0 y van cada FILAS_PASO. */
    private static final int[] FILAS_INICIO = {246, 264, 282};
    private static final int FILAS_EVENTOS0 = 146;
    private static final int FILAS_PASO     = 18;

    /** Escala del texto de las horas. */
    private static final float ESCALA = 2f / 3f;

    /** Pinta la hora de cada fila de eventos, alineada a la derecha. */
    public static void render(class_332 g, class_310 mc) {
        java.util.Map<String, String> w = DatosWeb.ultimos();
        if (!"1".equals(w.get("sc_w_ok"))) return;

        String tab = HudSC.variable("sc_centro_tab");
        // Any other tab gives 0 rows. The loop then draws nothing, but the outer push and pop stay
        // balanced.
        int filas = "inicio".equals(tab) ? 3
                  :  "eventos".equals(tab) ? 7
                  :  0;
        // A missing sc_w_prox_total reads as 0, so nothing is drawn even if horas holds text.
        int total = (int) num(w.get("sc_w_prox_total"));

        // Origen del lienzo de 640×360, centrado en pantalla.
        int ox = (g.method_51421() - 640) / 2;
        int oy = (g.method_51443() - 360) / 2;
        // Paired with method_22909 at the end. Each row below has its own nested pair, so no row's
        // offset or scale leaks into the next.
        g.method_51448().method_22903();
        g.method_51448().method_46416(0, 0, 400);

        for (int i = 0; i < Math.min(filas, total); i++) {
            String t = horas[i];
            if (t == null || t.isEmpty()) continue;

            // Event rows run 146, 164, … up to 254 for the seventh.
            int y = filas == 3 ? FILAS_INICIO[i] : FILAS_EVENTOS0 + FILAS_PASO * i;

            // Cada fila se alinea a la derecha según su propio ancho.
            float ancho = mc.field_1772.method_1727(t) * 2.0F / 3.0F;
            g.method_51448().method_22903();
            // The width is scaled by 2/3 like ESCALA. A 60 px string takes 40 px, so it starts at
            // canvas x 393 and ends on HORA_DER.
            g.method_51448().method_46416(ox + HORA_DER - ancho, oy + y, 0);
            g.method_51448().method_22905(ESCALA, ESCALA, 1f);
            g.method_51433(mc.field_1772, t, 0, 0, GRIS, false);
            g.method_51448().method_22909();
        }
        g.method_51448().method_22909();
    }

    /** Cuánto falta para t: "en N min" por debajo de 1 h, "en N h M min" por debajo de 6 h,
     *  y después "hoy", "mañana" o "el 12 jun". */
    static String cuando(long t, long ahora) {
        // Rounds up to whole minutes, so 61 s gives 2 min. A time now or already past still gives
        // 1 min.
        long min = Math.max(1, (t - ahora + 59_999) / 60_000);
        if (min < 60) return "en " + min + " min";
        // 125 min gives "en 2 h 5 min"; 120 min gives "en 2 h".
        if (min < 360) return "en " + (min / 60) + " h" + (min % 60 == 0 ? "" : " " + (min % 60) + " min");

        // From 6 h on, calendar days are compared in the system time zone, so a later time on the
        // same day reads "hoy".
        java.time.ZoneId z = java.time.ZoneId.systemDefault();
        java.time.LocalDate hoy = java.time.Instant.ofEpochMilli(ahora).atZone(z).toLocalDate();
        java.time.ZonedDateTime d = java.time.Instant.ofEpochMilli(t).atZone(z);

        if (d.toLocalDate().equals(hoy)) return "hoy";
        if (d.toLocalDate().equals(hoy.plusDays(1))) return "mañana";

        String[] mes = {"ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic"};
        return "el " + d.getDayOfMonth() + " " + mes[d.getMonthValue() - 1];
    }

    private static long num(String s) {
        // Null, non-numeric or out-of-range text gives 0, which every caller treats as "no value".
        try { return s == null ? 0 : Long.parseLong(s.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    // ── ping ────────────────────────────────────────────────────────────────────

    /**
     * Mide en un hilo aparte el tiempo de conexión al servidor y lo publica en sc_w_ping
     * ("~" si falla).
     */
    private static void ping() {
        // Set before the thread starts, so the next frame cannot launch another ping.
        pingEnCurso = true;
        Thread t = new Thread(() -> {
            String v = "~";
            try (java.net.Socket s = new java.net.Socket()) {
                // Only the connect is timed. Failing to connect within 3000 ms leaves "~".
                long t0 = System.nanoTime();
                s.connect(new java.net.InetSocketAddress(RED, PUERTO), 3000);
                // Clamped to at least 1 so a sub-millisecond connect doesn't show 0.
                v = String.valueOf(Math.max(1L, (System.nanoTime() - t0) / 1_000_000L));
            } catch (Exception ignorar) {
                // "~" y a otra cosa.
            } finally {
                // Cleared even on failure, or no ping would ever run again.
                pingEnCurso = false;
            }
            String fin = v;
            // The variable is written through execute on class_310.method_1551(), not from this
            // thread.
            class_310.method_1551().execute(
                    () -> HudSC.ponVariableSiCambia("sc_w_ping", fin));
        }, "SC-Menus ping");
        // Daemon, so a pending connect doesn't keep the JVM alive on exit.
        t.setDaemon(true);
        t.start();
    }

    // ── clic y arrastre de la tarjeta ───────────────────────────────────────────

    private static boolean  arrastrando;
    private static boolean  estabaPulsado;
    private static double   ultimoRatonX;

    /**
     * Arrastrar la tarjeta la gira sobre su eje: el giro se publica en la variable sc_rot_y.
     */
    private static float  giro;
    private static long   ultimaEscritura;

    private static void arrastre(class_310 mc, long ahora) {
        long win = mc.method_22683().method_4490();
        boolean pulsado = GLFW.glfwGetMouseButton(win, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;

        // mx and my end up in the same units as the window width used to centre the 640×360
        // canvas; fx and fy are relative to that canvas.
        double mx = mc.field_1729.method_1603()
                * mc.method_22683().method_4486() / mc.method_22683().method_4480();
        double my = mc.field_1729.method_1604()
                * mc.method_22683().method_4502() / mc.method_22683().method_4507();
        double fx = mx - (mc.method_22683().method_4486() - 640) / 2.0;
        double fy = my - (mc.method_22683().method_4502() - 360) / 2.0;

        // A drag starts only on the frame the button goes down, and only inside the card. Pressing
        // outside and moving in never starts one.
        if (pulsado && !estabaPulsado) {
            arrastrando = fx >= RX && fx < RX + RW && fy >= RY && fy < RY + RH;
        }
        if (!pulsado) arrastrando = false;
        estabaPulsado = pulsado;

        // Dragging 90 px right turns 180°. The % keeps the angle within (-360, 360), and it goes
        // negative when dragged left.
        if (arrastrando) {
            // 2 grados por píxel: una vuelta entera son 180 px.
            giro = (float) ((giro + (mx - ultimoRatonX) * 2.0) % 360.0);
            // Publishes at most once every 33 ms, so the last few degrees of a fast drag may not
            // be written until the mouse moves again.
            if (ahora - ultimaEscritura > 33) { // ~30/s
                ultimaEscritura = ahora;
                HudSC.ponVariableSiCambia("sc_rot_y", String.valueOf(Math.round(giro)));
            }
        }
        // Updated on every frame, even when not dragging, so a new drag's first delta counts from
        // the previous frame and not from where the last drag ended.
        ultimoRatonX = mx;
    }
}

package es.fentario.menus.hud;

import es.fentario.menus.HdPorEscala;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Locale;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * HUD propio. Se alimenta de las variables de FancyMenu y pinta:
 *
 *  - Panel a la derecha con la cuenta en 5 líneas (energía, Pokédólares,
 *    SCC, tokens y mundo).
 *  - Pill con la cuenta atrás del próximo evento, y debajo "/rueda apuntar"
 *    cuando toca apuntarse.
 *  - Toast efímero cuando cambian SCC/Pokédólares/tokens.
 *
 * El texto se pinta aparte, encima de las texturas.
 */
public final class HudSC {

    private HudSC() {}

    // ---- texturas del HUD ----------------------------------------------------
    private static final String NS = "sc_menus_cliente";
    private static class_2960 tex(String n) {
        return class_2960.method_60655(NS, "textures/gui/hud/" + n + ".png");
    }
    // Una textura por escala de GUI (x2, x3, x4), salvo el panel.
    private static final class_2960 PANEL = tex("panel_cuenta");
    /**
     * Per-scale arrays are indexed by escala()-2: index 0 is x2 and index 2 is x4.
     */
    private static final class_2960[] PILL = porEscala("pill_evento");
    private static final class_2960[] TOAST = porEscala("toast");

    private static class_2960[] porEscala(String n) {
        return new class_2960[]{tex(n + "_x2"), tex(n + "_x3"), tex(n + "_x4")};
    }
    private static final class_2960[] PUNTO = porEscala("punto");
    private static final class_2960[] PUNTO_B = porEscala("punto_brillo");

    // ---- iconos de la cuenta, uno por escala ---------------------------------
    private static final class_2960[][] IC_CUENTA = new class_2960[5][3];
    private static final String[] IC_NOMBRE = {"energia", "pokedolar", "scc", "token", "mundo"};
    static {
        // IC_CUENTA[i][k] is icon i at scale k+2. The IC_NOMBRE order matches VAR_CUENTA and the
        // icon indices the toasts use (1 pokedolar, 2 scc, 3 token).
        for (int i = 0; i < 5; i++)
            for (int k = 0; k < 3; k++)
                IC_CUENTA[i][k] = tex("cuenta_ic_" + IC_NOMBRE[i] + "_x" + (k + 2));
    }

    private static final String VAR_OCULTO = "sc_panel_oculto";
    /** variables de las cinco líneas del panel */
    private static final String[] VAR_CUENTA = {
            "sc_hud_energia", "sc_pausa_pokedolares", "sc_pausa_scc", "sc_hud_tokens", "sc_hud_mundo"};

    // ---- geometría del panel -------------------------------------------------
    private static final int CW = 112, CH = 100;

    // pill y toast: ancho y alto de su textura
    private static final int PW = 96, PH = 14;
    private static final int OW = 90, OH = 20;

    // ---- estado leído de FancyMenu -------------------------------------------
    private static MethodHandle leer, escribir;
    private static boolean sinFancy;
    private static String region = "", deseo = "";
    private static int tick;
    private static boolean ok, apuntar, oculto;
    private static String nombreEvento = "";
    private static long inicioEvento;
    /** la pill solo sale en los últimos 5 min antes del evento */
    private static final long PREVIA = 5 * 60_000L;
    // ---- cuenta del panel --------------------------------------------------
    private static final String[] cuenta = {"", "", "", "", ""};
    // anchos medidos: se recalculan solo si cambia el texto
    private static final int[] anchoCuenta = new int[5];
    private static final String[] cuentaMedida = new String[5];
    private static int anchoTitulo = -1;

    private static long refrescado;
    /** generación de {@link HdPorEscala} con la que se midieron los anchos */
    private static int generacionMedida = -1;
    private static long badgeSegundo = -1;
    private static String badgeTexto = "", badgeNombre = "";
    private static int badgeAncho;
    private static int anchoApuntar = -1;
    private static int avisoAncho;
    /** Long.MIN_VALUE = todavía no se ha leído nada: el primer valor no es un delta. */
    private static long scc = Long.MIN_VALUE, pd = Long.MIN_VALUE, tokens = Long.MIN_VALUE;

    private record Aviso(int moneda, String texto, boolean positivo) {}
    private static final ArrayDeque<Aviso> cola = new ArrayDeque<>();
    private static Aviso aviso;
    private static long avisoDesde;
    private static final long DURA = 4000, ENTRA = 150, SALE = 250;

    /**
     * FancyMenu is resolved by reflection on first use. invokeExact needs the exact (String)String
     * signature, including the cast, or it throws and the catch disables FancyMenu.
     */
    private static String v(String nombre) {
        if (sinFancy) return null;
        try {
            if (leer == null) {
                Class<?> c = Class.forName("de.keksuccino.fancymenu.customization.variables.VariableHandler");
                leer = MethodHandles.publicLookup().findStatic(c, "getVariableValue",
                        MethodType.methodType(String.class, String.class));
            }
            return (String) leer.invokeExact(nombre);
        } catch (Throwable t) {
            // Any failure, including one thrown by getVariableValue itself, disables every later
            // read and write for the session.
            sinFancy = true; // sin FancyMenu todo queda en null y no se vuelve a intentar
            return null;
        }
    }

    /** Lectura suelta de una variable de FancyMenu. {@code null} si no está. */
    public static String variable(String nombre) { return v(nombre); }

    /** Escribe solo si el valor cambió. */
    public static void ponVariableSiCambia(String nombre, String valor) {
        String antes = v(nombre);
        // A null read alone may just mean an unset variable; only together with sinFancy does it
        // mean nothing can be written. valor must not be null.
        if (antes == null && sinFancy) return;      // sin FancyMenu no hay dónde escribir
        if (!valor.equals(antes)) { ponVariable(nombre, valor); }
    }

    /** Conmuta el panel y lo guarda en la variable. Pasa por FancyMenu, así que
     *  sin FancyMenu no conmuta: {@code true} = lo cambió, {@code false} = no
     *  había con qué. */
    public static boolean alternaPanel() {
        // The read resolves the handle first, so sinFancy is known before the panel is toggled.
        if (v(VAR_OCULTO) == null && sinFancy) return false;
        oculto = !oculto;
        ponVariable(VAR_OCULTO, oculto ? "1" : "0");
        return true;
    }

    public static boolean panelOculto() { return oculto; }

    static void ponVariable(String nombre, String valor) {
        if (sinFancy) return;
        try {
            if (escribir == null) {
                Class<?> c = Class.forName("de.keksuccino.fancymenu.customization.variables.VariableHandler");
                escribir = MethodHandles.publicLookup().findStatic(c, "setVariable",
                        MethodType.methodType(void.class, String.class, String.class));
            }
            // A failed write is swallowed, so the local state may already have changed while
            // FancyMenu keeps the old value.
            escribir.invokeExact(nombre, valor);
            // Keeps the cached wish in step, so Destino sees "-" right away rather than after the
            // next refresh.
            if ("sc_destino".equals(nombre)) deseo = valor;
        } catch (Throwable ignored) {}
    }

    /** Al cambiar de servidor, las variables guardadas son de la partida
     *  anterior: sin esto saldría un "+/−" fantasma de los saldos viejos
     *  contra los nuevos. Los intentos de {@link Destino} vuelven a cero. */
    public static void nuevoServidor() {
        // Each reset is written only when the stored value differs.
        ponVariableSiCambia("sc_pausa_ok", "0");
        ponVariableSiCambia("sc_pausa_region", "-");
        ponVariableSiCambia("sc_pausa_evento_activo", "0");
        ponVariableSiCambia("sc_pausa_recompensa_lista", "0");
        ponVariableSiCambia("sc_hud_prox_inicio", "0");
        ok = false;
        inicioEvento = 0;
        region = "";
        // Back to MIN_VALUE so the new server's first balances become a baseline, not a delta.
        tokens = scc = pd = Long.MIN_VALUE;
        cola.clear();
        aviso = null;
        Destino.reinicia();
    }

    /** Long.MIN_VALUE = no es numérico (nulo o algo como «-»); ignora los puntos de millar */
    private static long numero(String s) {
        if (s == null) return Long.MIN_VALUE;
        // Every dot is dropped: "1.234.567" becomes 1234567. A value containing a comma is not
        // numeric.
        s = s.replace(".", "").trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    /** Lee las variables y dispara los toasts de delta. En el primer valor de
     *  cada moneda no hay delta: solo se memoriza. */
    private static void refresca() {
        String r = v("sc_pausa_region"), d = v("sc_destino");
        region = r == null ? "" : r;
        deseo = d == null ? "" : d;
        ok = "1".equals(v("sc_pausa_ok"));
        oculto = "1".equals(v(VAR_OCULTO));
        // While not ok, the balances reset so that reconnecting produces no delta; the panel texts
        // keep their last values.
        if (!ok) {
            scc = pd = tokens = Long.MIN_VALUE;
            return;
        }
        for (int i = 0; i < cuenta.length; i++) {
            String x = v(VAR_CUENTA[i]);
            cuenta[i] = x == null || x.isEmpty() ? "-" : x;
        }
        long ini = numero(v("sc_hud_prox_inicio"));
        inicioEvento = ini == Long.MIN_VALUE ? 0 : ini;
        String n = v("sc_hud_prox_nombre");
        nombreEvento = n == null ? "" : n;
        apuntar = "1".equals(v("sc_hud_prox_apuntar"));
        // Pokédólares are read from sc_pausa_pd here, while the panel line uses
        // sc_pausa_pokedolares.
        long nuevoScc = numero(v("sc_pausa_scc")), nuevoPd = numero(v("sc_pausa_pd")),
                nuevosTokens = numero(v("sc_hud_tokens"));
        // A toast needs both values to be numeric and different. A non-numeric read is stored
        // below as MIN_VALUE, so the next number becomes a fresh baseline.
        if (scc != Long.MIN_VALUE && nuevoScc != Long.MIN_VALUE && nuevoScc != scc)
            avisa(0, nuevoScc - scc);
        if (pd != Long.MIN_VALUE && nuevoPd != Long.MIN_VALUE && nuevoPd != pd)
            avisa(1, nuevoPd - pd);
        if (tokens != Long.MIN_VALUE && nuevosTokens != Long.MIN_VALUE && nuevosTokens != tokens)
            avisa(2, nuevosTokens - tokens);
        scc = nuevoScc;
        pd = nuevoPd;
        tokens = nuevosTokens;
    }

    /** 0 = SCC, 1 = Pokédólares, 2 = tokens */
    private static void avisa(int moneda, long delta) {
        long a = Math.abs(delta);
        // SCC y tokens van enteros con punto de millar (+148.104.332); los
        // Pokédólares, en forma compacta.
        String cantidad = moneda == 1 ? compacto(a)
                : String.format(Locale.ROOT, "%,d", a).replace(',', '.');
        String texto = (delta > 0 ? "+" : "\u2212") + cantidad
                + (moneda == 0 ? " SCC" : moneda == 1 ? " Pok\u00e9d\u00f3lares" : " Tokens");
        // At most 4 toasts wait in the queue; further deltas are dropped while it is full.
        if (cola.size() < 4) cola.add(new Aviso(moneda, texto, delta > 0));
    }

    /** 24900 → "24,9K", 1200000 → "1,2M", 740300000 → "740,3M". */
    static String compacto(long v) {
        if (v < 1000) return String.valueOf(v);
        final String[] suf = {"K", "M", "B"};
        long base = 1000;
        int k = 0;
        // k stops at 2, so B is the largest suffix: 5000000000000 gives "5000B".
        while (k < 2 && v >= base * 1000) {
            base *= 1000;
            k++;
        }
        long entero = v / base;
        // The decimals are truncated, not rounded. 24900 gives entero 24 and mil 900, and trimming
        // "900" leaves "24,9K". 1005 gives "1,005K" and 1999 gives "1,999K".
        long mil = (v % base) * 1000 / base; // tres decimales máximo
        String dec = mil == 0 ? ""
                : "," + String.format(Locale.ROOT, "%03d", mil).replaceAll("0+$", "");
        return entero + dec + suf[k];
    }

    // ---- dibujo -------------------------------------------------------------
    /** Los iconos de la cuenta, en la textura de su escala: no se escalan al
     *  vuelo. */
    private static void icono(class_332 g, int i, int x, int y) {
        int k = escala();
        int l = 11 * k;
        // Draws the whole l x l texture into an 11x11 GUI square.
        g.method_25293(IC_CUENTA[i][k - 2], x, y, 11, 11, 0, 0, l, l, l, l);
    }

    /** Escala de la GUI redondeada, entre 2 y 4. */
    private static int escala() {
        // GUI scale 1 maps to 2 and 5 maps to 4, keeping the array index within 0..2.
        return Math.max(2, Math.min(4, (int) Math.round(class_310.method_1551().method_22683().method_4495())));
    }

    public static void render(class_332 g) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // los refrescos avanzan siempre, también con el panel oculto
        long reloj = System.currentTimeMillis();
        // Refreshes on the first frame and then at most every 100 ms, although render runs every
        // frame.
        boolean repintado = ++tick == 1 || reloj - refrescado >= 100;
        if (repintado) {
            refrescado = reloj;
            refresca();
            // cambió la escala: todo lo medido en píxeles se mide otra vez
            int gen = HdPorEscala.generacion();
            if (gen != generacionMedida) {
                generacionMedida = gen;
                anchoTitulo = anchoApuntar = -1;
                badgeSegundo = -1;
                // Nulling cuentaMedida forces a remeasure, because the check in dibuja compares
                // references.
                Arrays.fill(cuentaMedida, null);
            }
        }
        // Destino ticks every frame; its own 4 s spacing throttles the commands.
        Destino.tick(region, deseo, reloj);
    }

    public static void dibuja(class_332 g) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        if (mc.field_1690.field_1842 || mc.method_53526().method_53536()) return; // tecla Hide GUI / F3
        if (!ok || sinFancy) return;

        class_327 font = mc.field_1772;
        int sw = g.method_51421(), sh = g.method_51443();
        long ahora = System.currentTimeMillis();

        // ---- panel permanente (a la derecha) -----------------------------
        int cx = sw - CW - 2;
        int cy = Math.max(2, (sh - CH) / 2 - 10); // centrado en vertical, algo más arriba
        if (!oculto) {
            g.method_25290(PANEL, cx, cy, 0, 0, CW, CH, CW, CH);

            // el ancho del título se mide una vez
            if (anchoTitulo < 0) anchoTitulo = font.method_1727("\u00A7l/panel");
            g.method_51433(font, "\u00A7l/panel", cx + 69 - anchoTitulo / 2, cy + 5, 0xFFFFFF, false);

            for (int i = 0; i < 5; i++) {
                int ry = cy + 23 + 13 * i; // 5 filas en el hueco útil del marco
                icono(g, i, cx + 6, ry + 1);
                // This is an identity comparison: any new string object triggers a remeasure, even
                // with the same text.
                if (cuenta[i] != cuentaMedida[i]) {
                    cuentaMedida[i] = cuenta[i];
                    anchoCuenta[i] = font.method_1727(cuenta[i]);
                }
                g.method_51433(font, cuenta[i], cx + CW - 4 - 5 - anchoCuenta[i], ry + 3, 0x16233E, false);
            }
        }

        int y = cy + CH + 3;

        // ---- pill: evento que empieza en menos de 5 min ------------------
        long falta = inicioEvento - ahora;
        if (!oculto && falta > 0 && falta <= PREVIA && !nombreEvento.isEmpty()) {
            // Rounds up to whole seconds: 61001 ms gives 62 s, shown as "1:02". The text is
            // rebuilt only when the second or the name changes.
            long s = (falta + 999) / 1000;
            if (s != badgeSegundo || !nombreEvento.equals(badgeNombre)) {
                badgeSegundo = s;
                badgeNombre = nombreEvento;
                badgeTexto = nombreEvento + " \u00b7 " + s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
                badgeAncho = font.method_1727(badgeTexto);
            }
            String t = badgeTexto, t2 = "/rueda apuntar";
            if (anchoApuntar < 0) anchoApuntar = font.method_1727(t2);
            // la segunda línea solo cuando hay que apuntarse
            int extra = apuntar ? 10 : 0;
            // el texto empieza a 16 y deja 8 de margen a la derecha
            int w = Math.max(40, 16 + Math.max(badgeAncho, apuntar ? anchoApuntar : 0) + 8);
            int px = sw - w - 4;
            tramos(g, PILL[escala() - 2], px, y, w, PH, PW, 16, 88, extra);
            // The dot alternates between two textures every 600 ms.
            g.method_25293((ahora / 600 % 2 == 0 ? PUNTO : PUNTO_B)[escala() - 2], px + 8, y + 5, 4, 4, 0, 0, 4 * escala(), 4 * escala(), 4 * escala(), 4 * escala());
            g.method_51433(font, t, px + 16, y + 3, 0xFFFFFF, true);
            if (apuntar) g.method_51433(font, t2, px + 16, y + 13, 0x7FDBFF, true);
        }

        // ---- toasts de delta ---------------------------------------------
        if (aviso == null && !cola.isEmpty()) {
            aviso = cola.poll();
            avisoDesde = ahora;
            avisoAncho = font.method_1727(aviso.texto());
        }
        if (aviso == null) return;
        long t = ahora - avisoDesde;
        if (t > DURA) {
            aviso = null;
            return;
        }
        // entra y sale deslizándose hacia la derecha
        double sale = t < ENTRA ? 1 - t / (double) ENTRA
                : t > DURA - SALE ? (t - (DURA - SALE)) / (double) SALE : 0;
        int w = Math.max(90, 21 + avisoAncho + 8);
        // abajo, a la derecha del centro; si no cabe, encima del panel
        boolean cabe = sw / 2 + 96 + w <= sw - 2;
        int tx = (cabe ? sw / 2 + 96 : sw - w - 4) + (int) Math.round(sale * 40), ty = cabe ? sh - 22 - OH - 4 : Math.max(2, cy - OH - 2);
        tramos(g, TOAST[escala() - 2], tx, ty, w, OH, OW, 20, 82);
        icono(g, aviso.moneda() == 2 ? 3 : aviso.moneda() == 0 ? 2 : 1, tx + 6, ty + 5);
        g.method_51433(font, aviso.texto(), tx + 21, ty + 7,
                aviso.positivo() ? 0x59C26A : 0xE05A5A, true);
    }

    // ---- las piezas se cortan y pegan, no se estiran enteras ---------------
    /** Pinta una pieza de ancho {@code w} estirando solo el tramo central
     *  (de {@code a} a {@code b}); los extremos van enteros. */
    private static void tramos(class_332 g, class_2960 t, int x, int y,
                               int w, int h, int artW, int a, int b) { tramos(g, t, x, y, w, h, artW, a, b, 0); }

    /** {@code extra}: alto que se añade antes de los últimos 4 px de la pieza,
     *  estirando una sola fila de la textura. */
    private static void tramos(class_332 g, class_2960 t, int x, int y,
                               int w, int h, int artW, int a, int b, int extra) {
        int k = escala();
        // Without extra, one row samples the full texture height.
        if (extra <= 0) { fila(g, t, k, x, y, w, h, artW, h, a, b, 0, h * k); return; }
        int corte = h - 4;           // los 4 px del pie van enteros
        fila(g, t, k, x, y, w, corte, artW, h, a, b, 0, corte * k);
        // Stretches the single texture row at corte*k to extra px tall.
        fila(g, t, k, x, y + corte, w, extra, artW, h, a, b, corte * k, 1);
        fila(g, t, k, x, y + corte + extra, w, 4, artW, h, a, b, corte * k, 4 * k);
    }

    /** Un tramo de fila: en la textura (artW x artH a escala k) desde el píxel
     *  {@code v} con alto {@code vh}, y en pantalla en (x, y) con ancho
     *  {@code w} y alto {@code alto}. a/b son las costuras. */
    private static void fila(class_332 g, class_2960 t, int k, int x, int y,
                             int w, int alto, int artW, int artH,
                             int a, int b, int v, int vh) {
        int texW = artW * k, texH = artH * k;
        // der is the width of the right end. For the pill, artW 96 and b 88 give 8 px.
        int der = artW - b;
        g.method_25293(t, x, y, a, alto, 0, v, a * k, vh, texW, texH);              // izquierda
        // Only the middle (b-a) is stretched, to w-a-der. This needs w >= a+der; the minimum
        // widths of 40 for the pill and 90 for the toast meet that.
        g.method_25293(t, x + a, y, w - a - der, alto, a * k, v, (b - a) * k, vh, texW, texH);
        g.method_25293(t, x + w - der, y, der, alto, b * k, v, der * k, vh, texW, texH); // derecha
    }
}

package es.fentario.avisos;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Ajustes de SC Avisos: {@code sc_avisos_cliente.properties} en la carpeta de configuración,
 * y {@code -Dsc.avisos.<clave>} manda sobre cada clave. Nada está activo hasta cargar().
 */
final class Ajustes {

    private static final String FICHERO = "sc_avisos_cliente.properties";

    private static volatile boolean activo;
    private static volatile String perfil;
    private static volatile String urlDePrueba;

    private Ajustes() {}

    /** Lee los ajustes; el fichero se escribe con activo=true si le falta la clave. */
    static void cargar() {
        Properties p = new Properties();
        try {
            Path file = FabricLoader.getInstance().getConfigDir().resolve(FICHERO);
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    p.load(r);
                }
            }
            if (p.getProperty("activo") == null) {
                p.setProperty("activo", "true");
                try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    p.store(w, "SC Avisos Cliente. activo=false sends no anonymous reports");
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any read or write error keeps the keys read so far; missing ones take their default.
        }
        perfil = Envio.sanear(valor(p, "perfil"));
        // http://host:port, without a trailing slash: it replaces the report hosts.
        String prueba = valor(p, "prueba");
        urlDePrueba = prueba != null && prueba.startsWith("http://") ? prueba.replaceAll("/+$", "") : null;
        activo = !"false".equalsIgnoreCase(String.valueOf(valor(p, "activo")).trim());
    }

    private static String valor(Properties p, String clave) {
        return System.getProperty("sc.avisos." + clave, p.getProperty(clave));
    }

    /** Si se envían informes. */
    static boolean activo() {
        return activo;
    }

    /** Perfil del lanzador para p=, o null. */
    static String perfil() {
        return perfil;
    }

    /** Servidor que sustituye a los del backend, o null. */
    static String urlDePrueba() {
        return urlDePrueba;
    }
}

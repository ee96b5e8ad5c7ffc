/*
 * Reads the models-on-demand switch as a fresh start would. Through reflection it clears the
 * cached static enabled field of ModelosBajoDemanda, points host.carpeta at a temp folder and sets
 * or clears sc.memoria.modelos. Each read puts the field and both properties back afterwards, so
 * tests in the same JVM don't see each other's settings. The tests show the order: the property,
 * then the config file, then on when neither decides.
 */
package es.fentario.memoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.fentario.memoria.modelos.ModelosBajoDemanda;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The switch of models on demand: the system property first, then the config file, on by default. */
class InterruptorTest {

    @TempDir
    Path carpeta;

    /**
     * Creates only the parent folder, which lets a test make the config path itself a folder.
     */
    private Path config() throws IOException {
        Path config = carpeta.resolve("config/sc_memoria_cliente.properties");
        Files.createDirectories(config.getParent());
        return config;
    }

    /** The switch as read afresh with this property and config file, as at the start of a run. */
    private boolean leer(String propiedad, String fichero) throws Exception {
        Files.writeString(config(), fichero);
        return leer(propiedad);
    }

    private boolean leer(String propiedad) throws Exception {
        // enabled is set to null so that enabled() decides again rather than returning a value an
        // earlier read left.
        Field enabled = ModelosBajoDemanda.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        Object antes = enabled.get(null);
        String carpetaAntes = System.getProperty("host.carpeta");
        String propiedadAntes = System.getProperty("sc.memoria.modelos");
        try {
            enabled.set(null, null);
            System.setProperty("host.carpeta", carpeta.toString());
            restaurar("sc.memoria.modelos", propiedad);
            return ModelosBajoDemanda.enabled();
        } finally {
            // Restored in finally, so a failing assertion cannot leave this read's value for other
            // tests.
            enabled.set(null, antes);
            restaurar("host.carpeta", carpetaAntes);
            restaurar("sc.memoria.modelos", propiedadAntes);
        }
    }

    /**
     * Null means clear, since System.setProperty does not accept a null value.
     */
    private static void restaurar(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Test
    void laPropiedadMandaSobreElFichero() throws Exception {
        // " FALSE " turns the switch off despite spaces and case while the file says true. "no" is
        // not read as false, so the switch stays on although the file says false: a set property
        // always overrides the file.
        assertFalse(leer(" FALSE ", "modelos_bajo_demanda=true\n"));
        assertTrue(leer("no", "modelos_bajo_demanda=false\n"));
    }

    @Test
    void elFicheroSinPropiedad() throws Exception {
        // With no property the file decides, and " False" is read as false too.
        assertFalse(leer(null, "modelos_bajo_demanda= False\n"));
    }

    @Test
    void sinClaveSeEscribeConTrueYSeConservaLoDemas() throws Exception {
        assertTrue(leer(null, "otra=1\n"));
        List<String> lineas = Files.readAllLines(carpeta.resolve("config/sc_memoria_cliente.properties"));
        assertEquals("#SC Memoria Cliente. modelos_bajo_demanda=false bakes every Cobblemon model at load, as Cobblemon does by itself",
                lineas.get(0));
        assertEquals(List.of("modelos_bajo_demanda=true", "otra=1"), lineas.subList(2, 4).stream().sorted().toList());
    }

    @Test
    void unErrorDeLecturaLoDejaActivo() throws Exception {
        // The config "file" is a folder, so reading it fails.
        Files.createDirectories(config());
        // A failed read leaves the switch on.
        assertTrue(leer(null));
    }
}

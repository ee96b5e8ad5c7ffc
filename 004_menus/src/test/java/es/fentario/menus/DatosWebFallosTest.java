package es.fentario.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import org.junit.jupiter.api.Test;

/** Web data failures, in a JVM of their own (one fetch a minute): bad JSON and a name that may not go in the path. */
class DatosWebFallosTest {
    @Test
    void jsonRotoYNombreInvalidoDejanOkACero() throws Exception {
        Map<String, String> v = DatosWebTest.refresca("{\"ok\":true} x", "{\"ok\":1}", "bad name!");
        assertEquals(Map.of("sc_w_ok", "0", "sc_t_ok", "0"), v);
    }
}

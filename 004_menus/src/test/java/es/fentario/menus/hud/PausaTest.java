/*
 * Starts a client, writes an empty FancyMenu layout file and a customizablemenus.txt naming
 * net.minecraft.class_433, and registers a modmenu mod through Cargador. It then opens a new
 * class_433 and checks that the list its method_25396 returns holds a single element. That
 * element's class must be exactly class_4185, so a subclass would fail.
 */
package es.fentario.menus.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Cargador;
import java.util.List;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import org.junit.jupiter.api.Test;

/** The pause menu under the FancyMenu pause layout. */
class PausaTest {
    @Test
    void pausaSinTituloNiModMenuBajoElLayout() throws Exception {
        JuegoHud juego = new JuegoHud().arranca();
        juego.escribe("config/fancymenu/customization/sc_pausa2_a.txt", "");
        juego.escribe("config/fancymenu/customizablemenus.txt", "net.minecraft.class_433 {\n}\n");
        Cargador.instancia().ponerMod("modmenu", "11.0.3");
        juego.mc.method_1507(new class_433());
        List<? extends class_364> quedan = juego.mc.field_1755.method_25396();
        assertEquals(1, quedan.size());
        assertEquals(class_4185.class, quedan.get(0).getClass());
    }
}

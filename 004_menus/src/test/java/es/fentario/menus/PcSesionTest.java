/*
 * Checks the two failures that turn a part off for the rest of the JVM, each leaving exactly one
 * line in PcEntorno's captured warnings. In the first test, a PCGUI hands its storage widget to
 * method_37066 during init, so it is never drawn. The first frame then makes the hook guard drop
 * PcAMedida.actual and rebuild the screen natively, and a later PC stays native. In the second
 * test, getSearch throws, which turns the filters off. A later sync on a working GUI then leaves
 * its search untouched.
 */
package es.fentario.menus;

import static es.fentario.menus.PcEntorno.Y0;
import static es.fentario.menus.PcEntorno.layout;
import static es.fentario.menus.PcEntorno.uno;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cobblemon.mod.common.api.storage.pc.search.Search;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.PCGUIConfiguration;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_364;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What switches a part off for the whole session, in a JVM of its own: the custom PC layout's hook guard, the
 * filters' reflection failure. */
class PcSesionTest {
    @TempDir Path carpeta;

    @Test
    void unEngancheQueFaltaApagaElPcAMedidaParaLaSesionConUnAviso() {
        // Moving barra_buscar by 0,4 makes the custom layout visible: the filter widget sits 4 px
        // below its native y of Y0 + 183.
        PcEntorno e = new PcEntorno(carpeta, PcAMedidaTest.FONDO, "", PcAMedidaTest.LAYOUT, layout("barra_buscar", "0,4"));
        e.abre(new PCGUI(e.pc, new PCGUIConfiguration(null)) {
            @Override
            protected void method_25426() { // its storage is never drawn, as if that hook no longer matched
                super.method_25426();
                method_37066((class_364) CamposPc.lee(this, "storageWidget"));
            }
        });
        // Before any frame the layout is still active, because the guard acts only once a frame is
        // drawn.
        assertNotNull(PcAMedida.actual);
        assertEquals(Y0 + 183 + 4, PcFiltros.widget(e.gui, "filterWidget").method_46427());

        e.fotograma();
        assertNull(PcAMedida.actual);
        // The screen was built again, native.
        assertEquals(Y0 + 183, PcFiltros.widget(e.gui, "filterWidget").method_46427());
        assertEquals(List.of("[sc_menus] PC a medida desactivado: faltan enganches [almacen]"), e.avisos);

        // A fresh PC stays native, with the portrait at Y0 + 27 and no second warning, so the
        // switch-off lasts and is reported only once.
        e.abre();
        assertNull(PcAMedida.actual);
        assertEquals(Y0 + 27, uno(e.fotograma(), "blitk", "portrait_background").y());
        assertEquals(1, e.avisos.size());
    }

    @Test
    void unFalloDeReflexionApagaLosFiltrosYDejaLaBusquedaComoEstaba() {
        PcEntorno e = new PcEntorno(carpeta);
        // The chip gives sincroniza a filter to push. The overridden getSearch throws, and the
        // reflective call reports that as InvocationTargetException.
        PcFiltros.chips.add(PcFiltros.Chip.SHINY);
        PcFiltros.sincroniza(new PCGUI(e.pc, new PCGUIConfiguration(null)) {
            @Override
            public Search getSearch() { // as if Cobblemon's API had changed
                throw new IllegalStateException();
            }
        });
        assertEquals(List.of("[sc_menus] filtros del PC desactivados: java.lang.reflect.InvocationTargetException"),
                e.avisos);

        // With the filters off, syncing a working GUI leaves its DEFAULT search in place even
        // though SHINY is still in chips, and porCaja stays null.
        PCGUI bueno = new PCGUI(e.pc, new PCGUIConfiguration(null));
        PcFiltros.sincroniza(bueno);
        assertSame(Search.Companion.getDEFAULT(), bueno.getSearch());
        assertNull(PcFiltros.porCaja);
    }
}

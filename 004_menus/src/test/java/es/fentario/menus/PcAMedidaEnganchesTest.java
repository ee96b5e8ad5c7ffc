package es.fentario.menus;

import static es.fentario.menus.PcEntorno.Y0;
import static es.fentario.menus.PcEntorno.layout;
import static es.fentario.menus.PcEntorno.uno;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.PCGUIConfiguration;
import com.cobblemon.mod.common.client.storage.ClientPC;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_364;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** P2's hook guard: it switches the custom PC off for the whole session, so it runs in a JVM of its own. */
class PcAMedidaEnganchesTest {
    /** A PC whose storage is never drawn, as if its hook no longer matched. */
    static class PcSinAlmacen extends PCGUI {
        PcSinAlmacen(ClientPC pc) {
            super(pc, new PCGUIConfiguration(null));
        }

        @Override
        protected void method_25426() {
            super.method_25426();
            method_37066((class_364) CamposPc.lee(this, "storageWidget"));
        }
    }

    @TempDir Path carpeta;

    @Test
    void unEngancheQueFaltaApagaElPcAMedidaParaLaSesionConUnAviso() {
        PcEntorno e = new PcEntorno(carpeta, PcAMedidaTest.FONDO, "", PcAMedidaTest.LAYOUT, layout("barra_buscar", "0,4"));
        e.abre(new PcSinAlmacen(e.pc));
        assertNotNull(PcAMedida.actual);
        assertEquals(Y0 + 183 + 4, PcFiltros.widget(e.gui, "filterWidget").method_46427());

        e.fotograma();
        assertNull(PcAMedida.actual);
        // The screen was built again, native.
        assertEquals(Y0 + 183, PcFiltros.widget(e.gui, "filterWidget").method_46427());
        assertEquals(List.of("[sc_menus] PC a medida desactivado: faltan enganches [almacen]"), e.avisos);

        e.abre();
        assertNull(PcAMedida.actual);
        assertEquals(Y0 + 27, uno(e.fotograma(), "blitk", "portrait_background").y());
        assertEquals(1, e.avisos.size());
    }
}

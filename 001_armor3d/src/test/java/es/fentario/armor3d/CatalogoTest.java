/*
 * Writes packs into the game folder, reloads them in order, and checks the merged catalog and the
 * models loaded from it. A piece key in a later pack replaces the earlier one whole. Keys found in
 * only one pack survive, and entries with an unknown part are dropped with a warning. Out-of-range
 * numbers are clamped, and files that cannot be read are either warned about or skipped.
 */
package es.fentario.armor3d;

import static es.fentario.armor3d.Juego.MC;
import static es.fentario.armor3d.Juego.pieza;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1092;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** The catalog is read from every enabled pack on each resource reload, and its models are loaded. */
class CatalogoTest {

    @Test
    void cadaRecargaUneLosPaquetesYCargaSusModelos() {
        Juego.pack("a1", """
                {"pieces":{
                  "minecraft:leather_chestplate#2002":{"parts":{"body":"sc:item/a"},"glow":{"HEAD":"sc:item/g"}},
                  "minecraft:leather_leggings#2003":{"parts":{"LEFT_LEG":["sc:item/a","sc:item/sin_json"]}},
                  "minecraft:leather_boots#7":{"parts":{"TAIL":"sc:item/a"}}}}""", "sc:item/a", "sc:item/g");
        Juego.pack("b1", """
                {"pieces":{"minecraft:leather_chestplate#2002":{"rider":true,"parts":{"BODY":"sc:item/b"}}}}""", "sc:item/b");
        // Packs are listed lowest first, so b1 overrides a1 for 2002.
        Juego.recargar("a1", "b1");

        Armor3DCatalog.Piece chest = Armor3D.catalog().find(pieza(class_1802.field_8577, 2002));
        // b1's 2002 entry replaces a1's whole: its rider flag applies and BODY holds only
        // sc:item/b.
        assertTrue(chest.rider(), "the later pack's piece wins");
        assertEquals(List.of(class_2960.method_60654("sc:item/b")), chest.parts().get(Armor3DCatalog.Part.BODY).stream().map(Armor3DCatalog.Model::id).toList());
        assertTrue(Armor3D.catalog().find(pieza(class_1802.field_8570, 2003)) != null, "a key of the earlier pack only is kept");
        assertNull(Armor3D.catalog().find(pieza(class_1802.field_8370, 7)));
        // Because of the TAIL part, the boots entry is absent from the catalog and logged as
        // ignored for file/a1.
        assertTrue(Juego.LOG.stream().anyMatch(l -> l.startsWith("WARN") && l.contains("minecraft:leather_boots#7 ignorada en file/a1")));

        class_1092 models = MC.method_1554();
        assertNotSame(models.method_4744(), models.getModel(class_2960.method_60654("sc:item/a")));
        assertNotSame(models.method_4744(), models.getModel(class_2960.method_60654("sc:item/b")));
        // named without a JSON in any pack, and a JSON no piece names any more: both missing
        assertSame(models.method_4744(), models.getModel(class_2960.method_60654("sc:item/sin_json")));
        assertSame(models.method_4744(), models.getModel(class_2960.method_60654("sc:item/g")));
    }

    @Test
    void valoresAcotadosYArchivosMalos() {
        // A lowercase part name such as "head" is still accepted, as the first emitter shows.
        Juego.pack("a2", """
                {"pieces":{"minecraft:leather_chestplate#1":{
                  "parts":{"BODY":[{"model":"sc:item/a","scale":9,"scale_origin":[100,-100,5],"pulse":5000,
                    "anim":[{"pivot":[0,0,0],"amp":[1,0,0],"period":1},{"pivot":[0,0,0],"amp":[1,0,0],"period":90,"fast_period":1},
                            {"pivot":[0,0,0],"amp":[1,0,0]},{"pivot":[0,0,0],"amp":[1,0,0]},{"pivot":[0,0,0],"amp":[1,0,0]}]},
                    {"model":"sc:item/a","scale":0}]},
                  "particles":[{"part":"head","type":"minecraft:flame","at":[0,0,0],"every":1,"count":0,"spread":5,"speed":-3},
                               {"part":"HEAD","type":"minecraft:flame","at":[0,0,0],"every":5000,"count":99}]}}}""", "sc:item/a");
        // A top-level array cannot be read and is warned about. An object without "pieces" is
        // skipped without a log line.
        Juego.pack("b2", "[1,2]");
        Juego.pack("c2", "{\"otra\":{}}");
        Juego.recargar("a2", "b2", "c2");

        Armor3DCatalog.Piece piece = Armor3D.catalog().find(pieza(class_1802.field_8577, 1));
        Armor3DCatalog.Model big = piece.parts().get(Armor3DCatalog.Part.BODY).get(0);
        // Scale 9 clamps to 4, the origin clamps to 64 and -64 (5 stays), and pulse 5000 clamps to
        // 1200. Scale 0 becomes 0.1.
        assertEquals(List.of(4f, 64f, -64f, 5f, 1200f), List.of(big.scale(), big.ox(), big.oy(), big.oz(), big.pulse()));
        assertEquals(0.1f, piece.parts().get(Armor3DCatalog.Part.BODY).get(1).scale());
        assertEquals(4, big.anims().size(), "at most 4 channels");
        // Of the five channels only four are kept. Period 1 rises to 2, fast_period defaults to
        // period or rises to 2, and a missing period becomes 60.
        assertEquals(List.of(2f, 2f, 90f, 2f, 60f, 60f), List.of(big.anims().get(0).period(), big.anims().get(0).fastPeriod(),
                big.anims().get(1).period(), big.anims().get(1).fastPeriod(), big.anims().get(2).period(), big.anims().get(2).fastPeriod()));
        Armor3DCatalog.Emitter low = piece.particles().get(0);
        Armor3DCatalog.Emitter high = piece.particles().get(1);
        // every 1 becomes 2 and 5000 becomes 1200, count 0 becomes 1 and 99 becomes 16, spread 5
        // becomes 2 and speed -3 becomes -1.
        assertEquals(List.of(2, 1, 1200, 16), List.of(low.every(), low.count(), high.every(), high.count()));
        assertEquals(List.of(2f, -1f), List.of(low.spread(), low.speed()));
        assertTrue(Juego.LOG.stream().anyMatch(l -> l.startsWith("WARN") && l.contains("no se pudo leer armor3d.json de file/b2")));
        assertTrue(Juego.LOG.stream().noneMatch(l -> l.contains("file/c2")), "a file without pieces is skipped quietly");
    }
}

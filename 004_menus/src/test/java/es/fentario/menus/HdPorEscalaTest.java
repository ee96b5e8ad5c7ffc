/*
 * Checks two things through one JuegoHud that is started once for the class. First, HdPorEscala
 * swaps a texture or sprite for the HD copy whose scale folder best fits the current GUI scale.
 * Second, text colours, shadows and the search field change only when a pack supplies the HD art
 * they sit on. Each check draws frames through juego and reads the class_332.Draw entries those
 * frames record. The second test calls juego.activa() first so that it starts from no packs.
 */
package es.fentario.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import es.fentario.menus.hud.JuegoHud;

import com.cobblemon.mod.common.client.gui.cookingpot.CookingPotScreen;
import com.cobblemon.mod.common.client.gui.dialogue.widgets.DialogueBox;
import com.cobblemon.mod.common.client.gui.dialogue.widgets.DialogueTimerWidget;
import de.maxhenkel.voicechat.gui.VoiceChatScreen;
import io.github.kgriff0n.screen.FakeShulkerScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1703;
import net.minecraft.class_1309;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_366;
import net.minecraft.class_372;
import net.minecraft.class_374;
import net.minecraft.class_3917;
import net.minecraft.class_425;
import net.minecraft.class_437;
import net.minecraft.class_457;
import net.minecraft.class_490;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** HD GUI art by GUI scale, and the text colours that go with it. */
class HdPorEscalaTest {
    /**
     * T is the prefix for HD texture files and S the prefix for HD sprite files that test packs
     * add; the scale folder (x2, x3, x4) comes right after each prefix.
     */
    private static final String T = "assets/sc_menus/textures/gui/hd/", S = "assets/sc_menus/textures/gui/sprites/hd/";
    /**
     * The plain advancements window id; the assertSame checks below compare against this instance
     * to show that HdPorEscala.textura handed back its input unchanged.
     */
    private static final class_2960 VENTANA = class_2960.method_60656("textures/gui/advancements/window.png");
    private static JuegoHud juego;

    @BeforeAll
    static void arranca() throws Exception {
        // Both tests share this instance, and its arranca and entra calls happen once in
        // @BeforeAll.
        juego = new JuegoHud().arranca();
        juego.entra();
    }

    /**
     * Returns the id of the first recorded draw of the given kind whose path ends with ruta; when
     * none matches, orElseThrow throws NoSuchElementException, which fails the test.
     */
    private static class_2960 id(List<class_332.Draw> d, String kind, String ruta) {
        return d.stream().filter(x -> x.kind().equals(kind) && x.id().method_12832().endsWith(ruta))
                .findFirst().orElseThrow().id();
    }

    /**
     * Opens pantalla through juego.mc.method_1507 and returns the draws recorded in the frame
     * drawn right after it.
     */
    private static List<class_332.Draw> abre(class_437 pantalla) {
        juego.mc.method_1507(pantalla);
        return juego.fotograma();
    }

    @Test
    void hdPorEscalaEligeLaMismaEscalaOMayorYLuegoMenor() throws Exception {
        // Before any pack is active, the plain window texture is drawn.
        List<class_332.Draw> d = abre(new class_457());
        assertEquals(VENTANA, id(d, "texture", "window.png"));

        // The pack holds window art at x2 and x4 and crosshair art only at x3. At scale 2 the x2
        // window exists, and the crosshair has no x2, so the larger x3 is taken. At scale 3 there
        // is no x3 window, so x4 is used, with the x3 crosshair. At scale 4 the window is x4, and
        // with no x4 or larger crosshair the smaller x3 is used.
        juego.activa(juego.pack("HD", "hd", T + "x2/minecraft/advancements/window.png",
                T + "x4/minecraft/advancements/window.png", S + "x3/minecraft/hud/crosshair.png"));
        List<String> vistos = new ArrayList<>();
        for (int escala = 2; escala <= 4; escala++) {
            juego.mc.method_22683().method_15997(escala);
            d = juego.fotograma();
            vistos.add(id(d, "texture", "window.png").method_12832() + " " + id(d, "sprite", "crosshair"));
        }
        assertEquals(List.of("textures/gui/hd/x2/minecraft/advancements/window.png sc_menus:hd/x3/minecraft/hud/crosshair",
                "textures/gui/hd/x4/minecraft/advancements/window.png sc_menus:hd/x3/minecraft/hud/crosshair",
                "textures/gui/hd/x4/minecraft/advancements/window.png sc_menus:hd/x3/minecraft/hud/crosshair"), vistos);
        // Returns to scale 2 so that the hd/x2 checks below hold.
        juego.mc.method_22683().method_15997(2);

        // The atlas is looked at once a frame: a reload shows from the next frame on. Nothing changes under an overlay.
        juego.activa();
        // substring(13, 18) skips the 13 characters of textures/gui/ and keeps hd/x2; with no pack
        // active, the previous frame's choice still stands.
        assertEquals("hd/x2", HdPorEscala.textura(VENTANA).method_12832().substring(13, 18));
        juego.fotograma();
        assertSame(VENTANA, HdPorEscala.textura(VENTANA));
        juego.activa("file/HD");
        // HD is activated again while method_18502 holds a class_425, and textura keeps returning
        // the very same VENTANA.
        juego.mc.method_18502(new class_425());
        assertSame(VENTANA, HdPorEscala.textura(VENTANA));
        juego.mc.method_18502(null);
        // Once the overlay is cleared, a single frame is enough for the x2 art to come back.
        juego.fotograma();
        assertEquals("hd/x2", HdPorEscala.textura(VENTANA).method_12832().substring(13, 18));
    }

    /** What each recolouring drew or set: colours, shadows, the recipe search field. */
    private static List<Object> textos(CookingPotScreen olla) {
        // The list is filled in a fixed order: the advancements title colour and shadow; the text
        // colours of the four widgets drawn into g; the second colour fill; the search field's x,
        // y, width and method_1851 value; the pot's texts with their colours; and last the voice
        // chat text colours.
        List<Object> v = new ArrayList<>();
        for (class_332.Draw x : abre(new class_457())) {
            if ("gui.advancements".equals(x.text())) v.addAll(List.of(x.colour(), x.shadow()));
        }
        // Everything drawn between startRecording and stopRecording lands in d, so the widgets are
        // drawn straight into a class_332 built here, without opening a screen.
        List<class_332.Draw> d = class_332.startRecording();
        class_332 g = new class_332(juego.mc, juego.mc.method_22940().method_23000());
        new class_366().method_1986(g, new class_374(juego.mc), 0);
        new class_372(class_2561.method_43470("a"), class_2561.method_43470("b")).method_1986(g, new class_374(juego.mc), 0);
        new DialogueTimerWidget(0, 0, 50, 4, 0.5f).method_25394(g, 0, 0, 0);
        new DialogueBox(class_2561.method_43470("c")).render(g, 0, 0);
        class_332.stopRecording();
        v.addAll(d.stream().filter(x -> x.text() != null).map(class_332.Draw::colour).toList());
        // get(1) needs at least two colour draws in d; with fewer it throws and the test fails.
        v.add(d.stream().filter(x -> x.kind().equals("colour")).toList().get(1).colour());

        juego.mc.method_1507(new class_490(new class_1703(null, 0), new class_1309()));
        class_342 buscador = ((class_490) juego.mc.field_1755).method_2659().searchField();
        v.addAll(List.of(buscador.method_46426(), buscador.method_46427(), buscador.method_25368(), buscador.method_1851()));

        for (class_332.Draw x : abre(olla)) {
            // Titles starting with container.cooking are skipped, so only the other labels and
            // their colours are collected.
            if (x.text() != null && !x.text().startsWith("container.cooking")) v.addAll(List.of(x.text(), x.colour()));
        }
        for (class_332.Draw x : abre(new VoiceChatScreen())) {
            if (x.text() != null) v.add(x.colour());
        }
        return v;
    }

    @Test
    void losTextosSeAclaranSoloConLaVersionHdDeSuTextura() throws Exception {
        juego.activa();
        // Registers a new class_3917 under cobblemon:cooking_pot in class_7923.field_41187; the
        // screen's class_1703 below is built from this type.
        class_3917<class_1703> olla = class_2378.method_10230(class_7923.field_41187,
                class_2960.method_60655("cobblemon", "cooking_pot"), new class_3917<>());
        CookingPotScreen pantalla = new CookingPotScreen(new class_1703(olla, 1), class_2561.method_43470("Olla"));
        // Without pack art there are fifteen values: the search field sits at (79, 50) with width
        // 81 and flag true, followed by Olla, and no inventory label appears.
        assertEquals(List.of(4210752, false, 0xFF500050, 0xFF000000, 0xFF500050, 0xFF000000, 0x4C4C4C, 0xFFFFD040,
                79, 50, 81, true, "Olla", 4210752, 4210752), textos(pantalla));

        // The pack supplies x2 art for each widget that textos draws, plus the casing sprite for
        // the cooking pot.
        juego.pack("Claro", "hd", S + "x2/minecraft/toast/recipe.png", T + "x2/minecraft/recipe_book.png",
                T + "x2/cobblemon/dialogue/dialogue_timer_bar.png", T + "x2/cobblemon/dialogue/dialogue_box.png",
                T + "x2/minecraft/advancements/window.png", T + "x2/voicechat/gui_voicechat.png",
                "assets/sc_menus/textures/gui/sprites/carcasa_cobblemon_cooking_pot.png");
        // Gives the pot a casing rectangle and two plates, titulo and inventario; with this file
        // in place, the container.inventory label appears in the expected list below.
        juego.escribe("resourcepacks/Claro/assets/sc_menus/carcasas.json", "{\"cobblemon_cooking_pot\":[0,0,176,166],"
                + "\"_placas\":{\"cobblemon_cooking_pot\":{\"titulo\":[10,4,100,12],\"inventario\":[10,70,100,12]}}}");
        juego.activa("file/Claro");
        // With the pack there are seventeen values. Two text colours stay as before, the search
        // field moves to (83, 53), narrows to 73 and its flag turns false, and the pot adds a
        // container.inventory label.
        assertEquals(List.of(0xFFEAF6FF, true, 0xFF8BE9F5, 0xFFEAF6FF, 0xFF500050, 0xFF000000, 0xFFFFFF, 0xFF01F9FD,
                83, 53, 73, false, "Olla", 0xFFEAF6FF, "container.inventory", 0xFFEAF6FF, 0xFFFFFF), textos(pantalla));

        List<class_332.Draw> d = abre(new FakeShulkerScreen(class_2561.method_43470("Caja")));
        // Only the third- and second-to-last draws are checked: a colour fill of -1, then the
        // title text in 0xFFEAF6FF with a shadow.
        assertEquals(List.of("colour", "text"), d.subList(d.size() - 3, d.size() - 1).stream().map(class_332.Draw::kind).toList());
        assertEquals(List.of(-1, 0xFFEAF6FF, true), List.of(d.get(d.size() - 3).colour(), d.get(d.size() - 2).colour(),
                d.get(d.size() - 2).shadow()));
    }
}

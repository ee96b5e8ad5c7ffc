/*
 * Runs an unattended client test from one comma-separated system property. On a tick with no world
 * loaded and class_442 on screen, it requests a new world. Once the player exists, it counts ticks
 * and runs a fixed timeline keyed on that count. The first entry picks the script: rider, set and
 * stand have their own methods, and any other value is read as piece specs for the default script.
 * All scripts share the static tick counter, build items through dress or standItem, send commands
 * through the player's connection and save frames with shot.
 */
package es.fentario.armor3d;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_442;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_5498;
import net.minecraft.class_7712;
import net.minecraft.class_8113;
import net.minecraft.class_9280;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

/**
 * Autotest de desarrollo (activado por la propiedad {@code sc_armor3d.autotest},
 * por ejemplo {@code -Dsc_armor3d.autotest=2002,2003,2019}). Crea un mundo
 * de creativo desde la pantalla de título, viste al jugador con las piezas
 * indicadas y guarda capturas. Los modos {@code rider}, {@code set} y
 * {@code stand} siguen guiones propios.
 */
@Environment(EnvType.CLIENT)
final class AutoTest {

	/**
	 * Starts at -1 and is only incremented on ticks where both world and player exist, so the
	 * first such tick is 0 and every scripted step counts from there. It is never reset, so one
	 * run drives one script.
	 */
	private static int ticks = -1;
    /**
     * Makes sure later ticks that still find no world and class_442 on screen don't request a
     * second world.
     */
    private static boolean worldRequested;

    static void install() {
		String spec = System.getProperty("sc_armor3d.autotest");
		// Without the property nothing is registered and the mod runs normally.
		if (spec == null) {
			return;
		}
		// For example, "2002,2003,2019" gives three piece specs. "set,..." keeps the mode name in
		// parts[0], so the set and stand scripts read their arguments from index 1.
		String[] parts = spec.split(",");
		Armor3D.LOGGER.info("[Armor3D] AUTOTEST activo: {}", spec);

		ClientTickEvents.END_CLIENT_TICK.register(mc -> {
			if (mc.field_1687 == null) {
                if (!worldRequested && mc.field_1755 instanceof class_442) {
                    worldRequested = true;
                    // The current millis in the name gives each run its own world name.
                    class_1940 createWorldOptions = new class_1940("armor3d-autotest-" + System.currentTimeMillis(), class_1934.field_9220, false, class_1267.field_5801, true, new class_1928(), class_7712.field_40260);

                    // The fixed seed 12345L gives every run the same terrain, so captures stay
                    // comparable.
                    mc.method_41735().method_41895(createWorldOptions.method_27339(), createWorldOptions, new class_5285(12345L, false, false), class_5317::method_41598, mc.field_1755);
                }
                return;
            }
            // The counter also waits for the player, so the commands and equipment calls below
            // always have a player.
            if (mc.field_1724 == null) {
                return;
            }
			ticks++;

		// The mode checks run after ticks++ on every tick, so each script method is called once
		// per tick and picks its steps by comparing ticks.
		if (parts[0].equals("rider")) {
			rider(mc);
			return;
		}
		if (parts[0].equals("set")) {
			set(mc, parts);
			return;
		}
		if (parts[0].equals("stand")) {
			stand(mc, parts);
			return;
		}

		// In the default script, parts[0] is required and parts[1] and parts[2] are optional. Each
		// spec is "model" or "model/hexcolour" as parsed by dress; for example, "2002,2003" equips
		// two pieces and leaves the third slot as it is.
		if (ticks == 20) {
				dress(mc, class_1304.field_6174, class_1802.field_8577, parts[0]);
                if (parts.length > 1) dress(mc, class_1304.field_6172, class_1802.field_8570, parts[1]);
                if (parts.length > 2) dress(mc, class_1304.field_6166, class_1802.field_8370, parts[2]);
                mc.field_1690.field_1842 = true;
                mc.field_1690.method_31043(class_5498.field_26666);
                mc.field_1724.method_36456(0f);
                mc.field_1724.method_36457(10f);
            }
            // Frames come well after each pose change, for example 100 ticks between dressing at
            // 20 and the first frame at 120.
            if (ticks == 120) shot(mc, "autotest-frente.png");
            if (ticks == 125) mc.field_1690.method_31043(class_5498.field_26665);
            if (ticks == 160) shot(mc, "autotest-espalda.png");
            if (ticks == 165) {
                mc.field_1724.method_36456(90f); // de perfil
                mc.field_1690.method_31043(class_5498.field_26666);
            }
        if (ticks == 200) shot(mc, "autotest-lado.png");
		if (ticks == 205) {
			// Foto en primera persona: volando a y=200.
			mc.field_1690.field_1837 = false;
			mc.field_1724.method_31549().field_7479 = true;
			// Commands are sent as text without a leading slash. The flying flag is set on the
			// line before.
			mc.field_1724.field_3944.method_45730("tp @s 0.5 200 0.5 0 0");
			mc.field_1690.method_31043(class_5498.field_26664);
		}
	if (ticks == 230) {
		// Cierra cualquier pantalla abierta y pasa a primera persona
		// antes de capturar.
		if (mc.field_1755 != null) mc.method_1507(null);
		mc.field_1690.field_1842 = false;
		mc.field_1690.method_31043(class_5498.field_26664);
        mc.field_1724.method_36456(0f);
        mc.field_1724.method_36457(0f);
    }
	if (ticks == 260) shot(mc, "autotest-1persona.png");
    // Swings the hand three ticks before the next capture, so the frame at 265 is taken mid-swing.
    if (ticks == 262) mc.field_1724.method_6104(class_1268.field_5808);
	if (ticks == 265) shot(mc, "autotest-1persona-golpe.png");
	if (ticks == 290) {
			// Final step of the default script.
			mc.method_1592();
		}
	});
	}

    /**
     * Autotest de montura: invoca dos item_display junto al jugador, monta
     * al jugador en el de la espada y hace capturas en primera persona y F5.
     */
    private static void rider(class_310 mc) {
        // These two lines run on every tick of the script, not only on step ticks, so any screen
        // that opens mid-run is closed before a capture.
        mc.field_1690.field_1837 = false;
        if (mc.field_1755 != null) mc.method_1507(null);
        if (ticks == 20) {
            mc.field_1690.field_1842 = true;
            mc.field_1690.method_31043(class_5498.field_26664);
            mc.field_1724.method_31549().field_7479 = true;
            mc.field_1724.field_3944.method_45730("tp @s 0.5 200 0.5 0 0");
        }
        if (ticks == 60) {
            // Places glass just under the teleport point and then repeats the teleport onto it.
            mc.field_1724.field_3944.method_45730("setblock 0 199 0 glass");
            mc.field_1724.field_3944.method_45730("tp @s 0.5 200 0.5 0 0");
            mc.field_1724.method_36456(0f);
            mc.field_1724.method_36457(0f);
            // The sword display is spawned at the player's own position, and the gold block
            // display 3 blocks along z and 1.6 higher.
            mc.field_1724.field_3944.method_45730(
                    "summon item_display 0.5 200 0.5 {billboard:\"center\",item:{id:\"minecraft:diamond_sword\",count:1},"
                    + "transformation:{left_rotation:[0f,0f,0f,1f],right_rotation:[0f,0f,0f,1f],translation:[0f,-0.3f,1f],scale:[1.2f,1.2f,1.2f]}}");
            mc.field_1724.field_3944.method_45730(
                    "summon item_display 0.5 201.6 3.5 {billboard:\"center\",item:{id:\"minecraft:gold_block\",count:1}}");
        }
        if (ticks == 80) {
            // Monta al jugador en el item_display de la espada.
            for (class_1297 e : mc.field_1687.method_18112()) {
                if (e instanceof class_8113.class_8122 display
                        && display.method_49782() != null
                        && display.method_49782().comp_1322().method_31574(class_1802.field_8802)) {
                    display.method_5873(mc.field_1724, true);
                }
            }
        }
        if (ticks == 120) {
            // Logs the size of the list method_5685 returns for the player, as a check on the
            // attach at tick 80.
            Armor3D.LOGGER.info("[Armor3D] AUTOTEST rider montado: {}", mc.field_1724.method_5685().size());
        }
        if (ticks == 130) shot(mc, "autotest-rider-1persona.png");
        if (ticks == 135) mc.field_1690.method_31043(class_5498.field_26665);
        if (ticks == 170) shot(mc, "autotest-rider-f5.png");
        if (ticks == 200) mc.method_1592();
    }

    /** Autotest de sets: arg1 pechera, 2 pantalón, 3 botas, 4 custom_model_data del item_display ("0" = ninguno), 5 "noche", 6 cabeza. */
    private static void set(class_310 mc, String[] parts) {
        mc.field_1690.field_1837 = false;
        if (mc.field_1755 != null) mc.method_1507(null);
        // set needs at least five entries, because tick 40 reads parts[1] to parts[4] unguarded;
        // parts[5] and parts[6] are optional. For example, "set,2002,2003,2019,0,noche" gives
        // night true and time 18000.
        boolean night = parts.length > 5 && parts[5].equals("noche");
        if (ticks == 20) {
            mc.field_1690.field_1842 = true;
            mc.field_1724.method_31549().field_7479 = true;
            mc.field_1724.field_3944.method_45730("tp @s 0.5 241 0.5 0 0");
            mc.field_1724.field_3944.method_45730("time set " + (night ? "18000" : "6000"));
            mc.field_1724.field_3944.method_45730("gamerule doDaylightCycle false");
            mc.field_1724.field_3944.method_45730("weather clear");
        }
		// Plataforma de piedra bajo el jugador y reorientación.
		if (ticks == 34 || ticks == 60 || ticks == 168) {
			mc.field_1724.field_3944.method_45730("fill -3 240 -3 3 240 3 stone");
			mc.field_1724.field_3944.method_45730(
					"tp @s 0.5 241 0.5 " + (ticks == 168 ? "90" : "35") + " 0");
			mc.field_1724.method_31549().field_7479 = true;
		}
		if (ticks == 40) {
			dress(mc, class_1304.field_6174, class_1802.field_8577, parts[1]);
			dress(mc, class_1304.field_6172, class_1802.field_8570, parts[2]);
			dress(mc, class_1304.field_6166, class_1802.field_8370, parts[3]);
			if (parts.length > 6) dress(mc, class_1304.field_6169, class_1802.field_8267, parts[6]);
			// "0" skips the display. Any other value goes raw into custom_model_data; for example,
			// "7" summons a heart_of_the_sea display with value 7 at y=202, which tick 60 then
			// attaches.
			if (!parts[4].equals("0")) {
				mc.field_1724.field_3944.method_45730(
						"summon item_display 0.5 202 0.5 {item:{id:\"minecraft:heart_of_the_sea\",count:1,components:{\"minecraft:custom_model_data\":"
								+ parts[4] + "}},item_display:\"head\"}");
			}
		}
		// Runs in the same tick as the platform commands, which come first in this method.
		if (ticks == 60) {
			for (class_1297 e : mc.field_1687.method_18112()) {
				if (e instanceof class_8113.class_8122 display
						&& display.method_49782() != null
						&& display.method_49782().comp_1322().method_31574(class_1802.field_8207)) {
					display.method_5873(mc.field_1724, true);
				}
			}
		}
		if (ticks == 70) {
			mc.field_1690.method_31043(class_5498.field_26665);
			mc.field_1724.method_36456(35f);
			mc.field_1724.method_36457(15f);
		}
		// Captures every third tick from 90 to 159, giving 24 frames named a00 to a23. For
		// example, tick 93 gives (93-90)/3 = 1, so autotest-set-a01.png.
		if (ticks >= 90 && ticks < 162 && (ticks - 90) % 3 == 0) {
			shot(mc, String.format("autotest-set-a%02d.png", (ticks - 90) / 3));
		}
		if (ticks == 165) {
			mc.field_1690.method_31043(class_5498.field_26666);
			mc.field_1724.method_36456(90f);
		}
		// Same pattern from 180 to 213, giving 12 frames, b00 to b11.
		if (ticks >= 180 && ticks < 216 && (ticks - 180) % 3 == 0) {
			shot(mc, String.format("autotest-set-b%02d.png", (ticks - 180) / 3));
		}
		if (ticks == 230) mc.method_1592();
	}

    /** Autotest con armor stand: arg1 pechera, 2 pantalón, 3 botas. */
    private static void stand(class_310 mc, String[] parts) {
        mc.field_1690.field_1837 = false;
        if (mc.field_1755 != null) mc.method_1507(null);
        if (ticks == 20) {
            mc.field_1690.field_1842 = true;
            mc.field_1690.method_31043(class_5498.field_26664);
            mc.field_1724.method_31549().field_7479 = true;
            mc.field_1724.field_3944.method_45730("tp @s 0.5 201 0.5 0 0");
            mc.field_1724.field_3944.method_45730("time set 6000");
            mc.field_1724.field_3944.method_45730("gamerule doDaylightCycle false");
        }
        if (ticks == 50) {
            mc.field_1724.field_3944.method_45730("fill -3 200 -3 3 200 6 stone");
            mc.field_1724.field_3944.method_45730("tp @s 0.5 201 0.5 0 0");
        }
        if (ticks == 60) {
            // ArmorItems is filled feet first: boots from parts[3], leggings from parts[2],
            // chestplate from parts[1], then an empty compound. So stand needs four entries.
            mc.field_1724.field_3944.method_45730(
                    "summon armor_stand 0.5 201 3 {Rotation:[180f,0f],ShowArms:1b,NoBasePlate:1b,ArmorItems:["
                            + standItem("leather_boots", parts[3]) + "," + standItem("leather_leggings", parts[2]) + ","
                            + standItem("leather_chestplate", parts[1]) + ",{}]}");
            mc.field_1724.method_36456(0f);
            mc.field_1724.method_36457(10f);
        }
		if (ticks == 140) shot(mc, "autotest-stand.png");
		if (ticks == 160) mc.method_1592();
	}

	private static String standItem(String id, String cmd) {
		// "2002/ff0000" gives custom_model_data 2002 and rgb 16711680. Without "/", no dyed_color
		// is added. parts[0] is copied into the text unchecked, while the colour goes through
		// parseInt and throws NumberFormatException if it is not hex.
		String[] parts = cmd.trim().split("/");
		String dye = parts.length > 1 ? ",\"minecraft:dyed_color\":{rgb:" + Integer.parseInt(parts[1], 16) + "}" : "";
		return "{id:\"minecraft:" + id + "\",count:1,components:{\"minecraft:custom_model_data\":" + parts[0] + dye + "}}";
	}

    private static void dress(class_310 mc, class_1304 slot, class_1792 item, String cmd) {
        class_1799 stack = new class_1799(item);
        // Same spec as standItem, but both parts go through parseInt, so a non-numeric model
        // throws NumberFormatException before anything is equipped.
        String[] parts = cmd.trim().split("/");
        stack.method_57379(class_9334.field_49637, new class_9280(Integer.parseInt(parts[0])));
        if (parts.length > 1) {
            stack.method_57379(class_9334.field_49644, new class_9282(Integer.parseInt(parts[1], 16), false));
        }
        // Replaces whatever is in the slot. The log then shows false for any spec that
        // Armor3D.catalog() does not find.
        mc.field_1724.method_5673(slot, stack);
		Armor3D.LOGGER.info("[Armor3D] AUTOTEST {} -> {} (catalogo: {})", slot, cmd,
				Armor3D.catalog().find(stack) != null);
	}

    private static void shot(class_310 mc, String name) {
        // The save reports back only through the callback, so each frame's outcome appears as a
        // logged message.
        class_318.method_22690(mc.field_1697, name, mc.method_1522(), msg -> Armor3D.LOGGER.info("[Armor3D] AUTOTEST {}", msg.getString()));
    }
}

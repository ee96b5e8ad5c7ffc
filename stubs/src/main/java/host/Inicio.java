// The stand-in host's start: the game from a game folder, with chat lines read from standard input.
// Run it with the agent: java @004_menus/target/inicio.args host.Inicio <game folder>
package host;

import java.nio.file.Path;

public final class Inicio {
    private Inicio() {
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length != 1) {
            System.err.println("Usage: host.Inicio <game folder>");
            System.exit(2);
        }
        // Before any class of the game loads, as the mixin plugins then ask the loader for its folders: this class
        // names none, so that verifying it loads none.
        System.setProperty(Cargador.CARPETA, Path.of(args[0]).toAbsolutePath().toString());
        Juego.jugar();
    }
}

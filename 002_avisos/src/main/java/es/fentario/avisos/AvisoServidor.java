package es.fentario.avisos;

import java.nio.file.Path;

/**
 * Estado del SC-Pack que se comunica al servidor (sc:pack): "ok <pack>" o la palabra del
 * estado. Se fija en orden en el hilo de fondo de Envio y sale cuando cambia y en cada unión.
 */
final class AvisoServidor {

    private static volatile String estado;

    private AvisoServidor() {}

    static void instalar() {
        Red.instalar();
    }

    /** Un pack SC activo: su identificador. */
    static void ok(Path carpeta, String packId) {
        poner("ok " + packId);
    }

    /** Sin pack SC activo: error, apagado, falta o elegido. */
    static void estado(String palabra) {
        poner(palabra);
    }

    private static void poner(String nuevo) {
        Envio.enSegundoPlano(() -> {
            if (!nuevo.equals(estado)) {
                estado = nuevo;
                Red.enviar(nuevo);
            }
        });
    }

    /** Envía el último estado conocido (al unirse a un servidor). */
    static void enviar() {
        String e = estado;
        if (e != null) { Red.enviar(e); }
    }
}

package es.fentario.avisos;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Arregla el nombre del editor en resources/app-update.yml de SC Launcher, escrito con una
 * codificación rota, y pide el reinicio del lanzador si hace falta.
 */
final class ArreglaActualizador {

    private static final String ROTO = "Open Source Developer Ram\ufffdn Ejemplo Ficticio";
    private static final String BUENO = "Open Source Developer Ram\u00f3n Ejemplo Ficticio";

    private ArreglaActualizador() {}

    /** El fichero del actualizador del lanzador: publisherName con el nombre en una u otra forma. */
    static boolean esNuestro(String yml) {
        return yml.contains("publisherName") && (yml.contains(ROTO) || yml.contains(BUENO));
    }

    /** En el hilo de fondo; sin lanzador entre los procesos padre no hace nada. */
    static void ejecutar() {
        Envio.enSegundoPlano(() -> {
            Optional<Path> exe = lanzador();
            if (exe.isEmpty()) { return; }
            Path yml = exe.get().resolveSibling("resources").resolve("app-update.yml");
            try {
                // Same limits as ReiniciaLanzador: a regular file, no symlink, at most 4096 bytes.
                if (!Files.isRegularFile(yml, LinkOption.NOFOLLOW_LINKS) || Files.size(yml) > 4096) { return; }
                String texto = new String(Files.readAllBytes(yml), StandardCharsets.UTF_8);
                if (esNuestro(texto) && texto.contains(ROTO)) {
                    Files.write(yml, texto.replace(ROTO, BUENO).getBytes(StandardCharsets.UTF_8));
                    SCAvisos.LOG.info("[SC Avisos] SC Launcher update settings fixed: {}", yml);
                }
            } catch (Exception e) {
                SCAvisos.LOG.warn("[SC Avisos] SC Launcher update settings not fixed: {}", e.toString());
                return;
            }
            ReiniciaLanzador.siHaceFalta(yml);
        });
    }

    /** El ejecutable SC Launcher.exe entre los 8 procesos padre; el más externo gana. */
    private static Optional<Path> lanzador() {
        return Stream.iterate(ProcessHandle.current().parent(), Optional::isPresent, p -> p.get().parent())
                .limit(8)
                .flatMap(p -> p.get().info().command().stream())
                .map(Paths::get)
                .filter(c -> c.getFileName() != null && c.getFileName().toString().equalsIgnoreCase("SC Launcher.exe"))
                .reduce((interno, externo) -> externo);
    }
}

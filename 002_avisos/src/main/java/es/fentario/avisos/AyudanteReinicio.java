package es.fentario.avisos;

import java.time.Instant;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Proceso aparte que reinicia SC Launcher al cerrarse el juego. Solo clases del JDK: su
 * class path es el jar del mod. Argumentos: pid del juego, pid del lanzador, inicio del
 * lanzador en ms, ejecutable del lanzador y argumentos extra.
 */
public final class AyudanteReinicio {

    private AyudanteReinicio() {}

    public static void main(String[] args) throws Exception {
        long juego = Long.parseLong(args[0]);
        long inicio = Long.parseLong(args[2]);
        ProcessHandle.of(juego).ifPresent(p -> p.onExit().join());

        // Only the same launcher process: a reused pid has another start time.
        Optional<ProcessHandle> lanzador = ProcessHandle.of(Long.parseLong(args[1])).filter(p ->
                p.info().startInstant().map(Instant::toEpochMilli).orElse(-1L) == inicio);
        if (lanzador.isEmpty()) { return; }
        lanzador.get().destroy();
        try {
            lanzador.get().onExit().get(10, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            lanzador.get().destroyForcibly();
            lanzador.get().onExit().get(10, TimeUnit.SECONDS);
        }

        new ProcessBuilder(Arrays.asList(args).subList(3, args.length))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
    }
}

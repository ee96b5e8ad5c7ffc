package es.fentario.avisos;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Property;

/**
 * Appender sobre el logger raíz que pasa cada línea (WARN o más) y su excepción a Detector.
 * No debe romper al juego: todo error se absorbe.
 */
final class Escucha extends AbstractAppender {

    /** Guarda de reentrada por hilo: lo que se registre desde Detector no vuelve a entrar. */
    private static final ThreadLocal<Boolean> DENTRO = ThreadLocal.withInitial(() -> false);

    private Escucha() {
        super("SCAvisos", null, null, true, Property.EMPTY_ARRAY);
    }

    /** Cuelga el appender del logger raíz. */
    static void instalar() {
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration cfg = ctx.getConfiguration();
        Escucha e = new Escucha();
        // Started before being attached, so it accepts events from the first one.
        e.start();
        cfg.addAppender(e);
        // Only WARN and above reach Detector.
        cfg.getRootLogger().addAppender(e, Level.WARN, null);
        // Without this, existing loggers keep their old configuration.
        ctx.updateLoggers();
    }

    @Override
    public void append(LogEvent event) {
        // Per-thread guard: anything logged while Detector runs on this thread is dropped instead
        // of re-entering.
        if (DENTRO.get()) { return; }
        DENTRO.set(true);
        try {
            String msg = event.getMessage() == null ? null : event.getMessage().getFormattedMessage();
            Detector.linea(msg, event.getThrown());
        } catch (Throwable ignorada) {
        } finally {
            DENTRO.set(false);
        }
    }
}

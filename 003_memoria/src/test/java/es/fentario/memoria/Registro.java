/*
 * Captures, for one test, the formatted messages of log events from the logger named "SC Memoria".
 * It attaches itself to the Log4j root logger between abrir() and close(), and drops events from
 * any other logger.
 */
package es.fentario.memoria;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** The lines the "SC Memoria" logger writes while it is open. */
final class Registro extends AbstractAppender implements AutoCloseable {

    /**
     * A copy-on-write list, because append may run on whatever thread logs while the test reads
     * the lines.
     */
    private final List<String> lineas = new CopyOnWriteArrayList<>();

    private Registro() {
        super("Registro", null, null, true, Property.EMPTY_ARRAY);
    }

    static Registro abrir() {
        Registro r = new Registro();
        r.start();
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        ctx.getConfiguration().getRootLogger().addAppender(r, null, null);
        // updateLoggers makes loggers already created pick up the root logger's new appender.
        ctx.updateLoggers();
        return r;
    }

    @Override
    public void append(LogEvent event) {
        if ("SC Memoria".equals(event.getLoggerName())) {
            lineas.add(event.getMessage().getFormattedMessage());
        }
    }

    /** How many lines hold the text. */
    long cuenta(String texto) {
        return lineas.stream().filter(l -> l.contains(texto)).count();
    }

    List<String> lineas() {
        return lineas;
    }

    @Override
    public void close() {
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        // Detached by its name "Registro", then stopped, so no lines are gathered after close.
        ctx.getConfiguration().getRootLogger().removeAppender(getName());
        ctx.updateLoggers();
        stop();
    }
}

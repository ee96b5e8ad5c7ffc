/*
 * Returns a shared equal instance for each string through one Guava weak interner, built lazily on
 * first use. It counts calls and reuses and logs a running total periodically. One call to
 * disabled, from a failed plugin check, a broken interner result or any exception, switches
 * deduplication off for the rest of the run; after that, dedupe returns its input unchanged.
 */
package es.fentario.memoria;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SCMemoria {

    public static final Logger LOG = LoggerFactory.getLogger("SC Memoria");

    /**
     * A summary is logged when the call count is an exact multiple, e.g. at 2,000,000 and
     * 4,000,000 calls.
     */
    private static final long REPORT_EVERY = 2_000_000;

    /**
     * Makes sure only the first disable reason is logged; later reasons are dropped.
     */
    private static final AtomicBoolean DISABLED_LOGGED = new AtomicBoolean();
    private static final AtomicLong CALLS = new AtomicLong();
    private static final AtomicLong REUSED = new AtomicLong();

    /**
     * volatile so that a switch-off made on one thread is seen by dedupe on every other thread.
     */
    private static volatile boolean enabled = true;
    private static volatile Interner<String> interner;

    private SCMemoria() {}

    /**
     * Null input and the disabled state pass through untouched. Otherwise the result is the
     * interner's canonical instance, which equals the input. Counters are only updated on the
     * success path.
     */
    public static String dedupe(String value) {
        if (value == null || !enabled) {
            return value;
        }
        try {
            Interner<String> in = interner;
            if (in == null) {
                // Double-checked lazy creation of the shared interner.
                synchronized (SCMemoria.class) {
                    in = interner;
                    if (in == null) {
                        in = Interners.newWeakInterner();
                        interner = in;
                    }
                }
            }
            String shared = in.intern(value);
            if (shared == null || !shared.equals(value)) {
                // The contract is broken: change nothing and shut off for good.
                disabled("interner returned a different value");
                return value;
            }
            long n = CALLS.incrementAndGet();
            // Identity comparison: a different but equal instance means an earlier string was
            // returned in place of this one, so it counts as a shared duplicate.
            if (shared != value) {
                REUSED.incrementAndGet();
            }
            if (n % REPORT_EVERY == 0) {
                LOG.info("[SC Memoria] {} MoLang strings seen, {} duplicates shared",
                        n, REUSED.get());
            }
            return shared;
        } catch (Throwable t) {
            disabled("error while deduplicating: " + t);
            return value;
        }
    }

    /**
     * Each call clears enabled, but compareAndSet lets exactly one caller log a warning.
     */
    static void disabled(String reason) {
        enabled = false;
        if (DISABLED_LOGGED.compareAndSet(false, true)) {
            LOG.warn("[SC Memoria] Disabled, doing nothing: {}", reason);
        }
    }
}

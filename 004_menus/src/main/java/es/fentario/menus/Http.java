package es.fentario.menus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * GET por HTTP con límites: tiempo de conexión y de lectura, tamaño máximo del cuerpo y un plazo total.
 */
final class Http {

    private final int conectaMs;
    private final int leeMs;
    private final boolean sigueRedirecciones;

    Http(int conectaMs, int leeMs, boolean sigueRedirecciones) {
        this.conectaMs = conectaMs;
        this.leeMs = leeMs;
        this.sigueRedirecciones = sigueRedirecciones;
    }

    /**
     * El cuerpo de la respuesta. Falla si el estado no es 2xx, si el cuerpo pasa de {@code maxBytes}
     * o si llega {@code plazoNanos} (un valor de {@link System#nanoTime}) antes de terminar.
     */
    byte[] get(String url, long maxBytes, long plazoNanos, boolean usaCache) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setInstanceFollowRedirects(sigueRedirecciones);
            c.setUseCaches(usaCache);
            c.setConnectTimeout((int) Math.max(1, Math.min(conectaMs, quedaMs(plazoNanos))));
            c.setReadTimeout((int) Math.max(1, Math.min(leeMs, quedaMs(plazoNanos))));
            int estado = c.getResponseCode();
            if (estado < 200 || estado > 299) throw new IOException("HTTP " + estado + " en " + url);
            if (c.getContentLengthLong() > maxBytes) throw new IOException("cuerpo de más de " + maxBytes + " bytes");
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) >= 0; ) {
                    if (b.size() + n > maxBytes) throw new IOException("cuerpo de más de " + maxBytes + " bytes");
                    if (quedaMs(plazoNanos) <= 0) throw new SocketTimeoutException("plazo agotado en " + url);
                    b.write(buf, 0, n);
                    c.setReadTimeout((int) Math.max(1, Math.min(leeMs, quedaMs(plazoNanos))));
                }
                return b.toByteArray();
            }
        } finally {
            c.disconnect();
        }
    }

    private static long quedaMs(long plazoNanos) {
        return (plazoNanos - System.nanoTime()) / 1_000_000L;
    }
}

package unnamed;

import java.nio.charset.Charset;

/**
 * The charset for text carried in byte payloads: push payloads are decoded with it, and
 * Utf8Kt encodes and decodes with it, so both directions match.
 */
public final class Constants4 {
    public static final Charset charset = Charset.forName("UTF-8");

    private Constants4() {
    }
}

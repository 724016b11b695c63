/*
 * Pairs an InputStream with an int length. Both fields are public and mutable alongside the
 * getters.
 */
package unnamed;

import java.io.InputStream;

public class SizedStream {
    public InputStream stream;
    public int length;

    public SizedStream(InputStream stream, int length) {
        this.stream = stream;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public InputStream getStream() {
        return stream;
    }
}

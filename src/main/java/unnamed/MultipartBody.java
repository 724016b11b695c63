package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request body made of several parts read one after the other (the multipart delimiters, the
 * file's bytes and the form fields). A null part is left out.
 */
public class MultipartBody extends LazyInputStream {

    private final List<InputStream> parts = new ArrayList<>();

    public MultipartBody(InputStream... parts) {
        if (parts != null) {
            for (InputStream part : parts) {
                if (part != null) {
                    this.parts.add(part);
                }
            }
        }
    }

    @Override
    public InputStream createStream() throws IOException {
        return new SequenceInputStream(Collections.enumeration(parts));
    }

    /** The bytes still to come from all parts together, which is the body's length before reading. */
    @Override
    public int available() throws IOException {
        int total = 0;
        for (InputStream part : parts) {
            total += part.available();
        }
        return total;
    }
}

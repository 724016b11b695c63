package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A buffered, markable view of a stream for the bitmap decoder, which marks and resets while it
 * reads the header. A source read that returns no bytes counts as the end.
 */
public class WrapperInputStream extends BufferedInputStream {

    public WrapperInputStream(InputStream in) {
        super(in, 64 * 1024);
    }
}

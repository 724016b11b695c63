package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Something that can open a fresh stream of its bytes, e.g. a file.
 */
public interface InputSource {
    InputStream openInputStream() throws IOException;
}

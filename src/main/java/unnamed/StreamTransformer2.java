package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementations move data from inputStream to outputStream for the given file. I/O errors reach
 * the caller.
 */
public interface StreamTransformer2 {
    void transfer(File file, InputStream inputStream, OutputStream outputStream) throws IOException;
}

/*
 * Callback that receives a File and may throw IOException to its caller.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileCallback {
    void accept(final File file) throws IOException;
}

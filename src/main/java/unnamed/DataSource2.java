package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a cached resource's bytes come from when {@link ResourceCache} has no copy of it yet (in
 * place of fetching the key's address).
 */
public interface DataSource2 {

    /** Opens the resource's bytes from the start; the cache closes the stream. */
    InputStream open() throws IOException;
}

package unnamed;

import java.io.IOException;

/**
 * One pending load of a Loader: loadData does the work and gives the result, cleanup releases what
 * it opened, cancel asks a running load to stop, and getId names the data loaded.
 */
public interface ResultCall<T> {

    T loadData() throws IOException;

    void cleanup();

    void cancel();

    String getId();
}

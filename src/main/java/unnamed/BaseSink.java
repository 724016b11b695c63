package unnamed;

import java.io.Closeable;

/**
 * A byte sink of the Meizu push SDK's I/O library that must be closed (ByteSink buffers one).
 */
public interface BaseSink extends Closeable {
}

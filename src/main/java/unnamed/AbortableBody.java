/*
 * Contract for a body that yields a StreamSink and can be aborted.
 */
package unnamed;

import java.io.IOException;

public interface AbortableBody {
   void abort();

   StreamSink body() throws IOException;
}

/*
 * An output stream for a request body that keeps closed and completed flags plus a stored
 * IOException. checkWritable turns those into the error that a writer gets.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;

public abstract class RequestBodyStream extends OutputStream {
  public boolean closed;
  public IOException pendingError;
  public boolean requestCompleted;

  public abstract void finishRequest() throws ProtocolException;

  public abstract org.chromium.meituan.net.v getResponse();

  public abstract void writeRequestHeaders() throws ProtocolException;

  @Override
  public void close() {
    this.closed = true;
  }

  public final void throwPendingError() {
    IOException iOException = this.pendingError;
    if (iOException != null) {
      throw sneakyThrow(iOException);
    }
  }

  final public void checkWritable() throws IOException {
    if (this.requestCompleted) {
      // After completion, a stored error wins over the generic message.
      throwPendingError();
      throw new IOException("Writing after request completed.");
    } else if (this.closed) {
      throw new IOException("Stream has been closed.");
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased unchecked cast lets the checked exception leave undeclared.
    throw (T) thrown;
  }
}

/*
 * Opens an input stream from the stored context on the first getStream call, caches it for later
 * calls, and closes it quietly on request.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStreamSource {

    private final Context context;
    private InputStream stream;

    public LazyInputStreamSource(Context context) {
        this.context = context;
    }

    public abstract InputStream openStream(Context context);

    public InputStream getStream() {
        if (stream == null) {
            stream = openStream(context);
        }
        return stream;
    }

    /**
     * The field is not cleared, so a later getStream returns the same closed stream.
     */
    public final void closeStream() {
        StreamUtils.closeQuietly(stream);
    }
}

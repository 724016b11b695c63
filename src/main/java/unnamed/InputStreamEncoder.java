/*
 * Copies an input stream to an output stream in chunks through a buffer borrowed from
 * ByteArrayPool. It returns true once end of stream is reached and false on any IOException.
 * Neither stream is closed here.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamEncoder implements StreamSerializer<InputStream> {
    static {
        com.meituan.android.paladin.a.c(-2220453804115271013L);
    }

    @Override
    public boolean serialize(InputStream inputStream, OutputStream outputStream) {
        // The borrowed buffer goes back to the pool in the finally block, on success and on
        // failure alike.
        byte[] buffer = ByteArrayPool.getInstance().acquire();
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    return true;
                }
                // Only the bytes actually read are written, so a short final read does not copy
                // stale buffer contents.
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
            return false;
        } finally {
            ByteArrayPool.getInstance().release(buffer);
        }
    }

    @Override
    public String getId() {
        return "";
    }
}

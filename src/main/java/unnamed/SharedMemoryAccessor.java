/*
 * Interface for a fixed-size byte region with offset-based read and write, an IBinder accessor,
 * readiness check and release.
 */
package unnamed;

import android.os.IBinder;

import java.io.IOException;

public interface SharedMemoryAccessor {
    int getSize();

    int read(byte[] buffer, int size, int srcOffset, int destOffset) throws IOException;

    void write(byte[] data, int size, int srcOffset, int destOffset) throws IOException;

    boolean isReady();

    IBinder getBinder();

    void release();
}

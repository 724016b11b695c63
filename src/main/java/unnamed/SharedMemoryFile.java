package unnamed;

import android.os.Build;
import android.os.IBinder;

import com.sankuai.meituan.multiprocess.memory.MPMemoryFileV26;
import com.sankuai.meituan.multiprocess.memory.MPMemoryFileV27;

import java.io.IOException;

/**
 * A block of memory shared between processes: SharedMemory from API 27, MemoryFile before. The
 * writing side makes it with a size and hands its binder over; the reading side opens it from
 * that binder.
 */
public class SharedMemoryFile {
    private SharedMemoryAccessor accessor;

    /** Makes a new block of the given size. */
    public SharedMemoryFile(String shareKey, int length) {
        try {
            accessor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                    ? new MPMemoryFileV27(shareKey, length)
                    : new MPMemoryFileV26(shareKey, length);
        } catch (Throwable t) {
            MPLogger.infoError("SharedMemoryFile", t);
        }
    }

    /** Opens the block that another process shares through client, with the given protection. */
    public SharedMemoryFile(IBinder client, String shareKey, int prot) {
        try {
            accessor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                    ? new MPMemoryFileV27(client, shareKey, prot)
                    : new MPMemoryFileV26(client, shareKey, prot);
        } catch (Throwable t) {
            MPLogger.infoError("SharedMemoryFile", t);
        }
    }

    public boolean isValid() {
        return accessor != null && accessor.isReady();
    }

    public int getSize() {
        return accessor == null ? 0 : accessor.getSize();
    }

    public int read(byte[] buffer, int srcOffset, int dstOffset, int count) throws IOException {
        if (accessor == null) {
            throw new IOException("shared memory not open");
        }
        return accessor.read(buffer, srcOffset, dstOffset, count);
    }

    public void write(byte[] buffer, int srcOffset, int dstOffset, int count) throws IOException {
        if (accessor == null) {
            throw new IOException("shared memory not open");
        }
        accessor.write(buffer, srcOffset, dstOffset, count);
    }

    public IBinder getBinder() {
        return accessor == null ? null : accessor.getBinder();
    }

    public void close() {
        if (accessor != null) {
            accessor.release();
        }
    }
}

/*
 * Takes an exclusive operating-system lock on the file at a given path. The constructor and create
 * only record the path. acquire opens the file and blocks until it holds a channel lock. release
 * deletes the file and closes the lock, channel and stream. The lock, channel, stream and file
 * fields carry state from acquire to release, so release is meant to follow acquire on the same
 * instance.
 */
package unnamed;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLocker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1033131520222011063L);
    }

    public String path;

    @GuardedBy("this")
    public FileLock lock;

    @GuardedBy("this")
    public FileChannel channel;

    @GuardedBy("this")
    public FileOutputStream outputStream;

    @GuardedBy("this")
    public File lockFile;

    public FileLocker(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 6319002)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 6319002);
            return;
        }
        this.path = path;
    }

    /**
     * Creates any missing parent directories, opens the file for writing, then calls the blocking
     * FileChannel.lock up to six times. Only an IOException whose message contains the deadlock
     * text is retried, after a 10 ms sleep. Any other IOException is rethrown at once, leaving the
     * stream and channel open for release to close. After six deadlock failures it throws. An
     * interrupt during the sleep is swallowed and the loop continues.
     */
    public void acquire() throws IOException {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14277262)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14277262);
            return;
        }

        lockFile = new File(path);
        File lockDir = lockFile.getParentFile();
        if (!lockDir.exists()) {
            lockDir.mkdirs();
        }

        // Opening with FileOutputStream truncates an existing file, so any earlier content of the
        // lock file is discarded.
        outputStream = new FileOutputStream(lockFile);
        channel = outputStream.getChannel();

        //retry up to 6 times.
        for (int i = 0; i < 6; i++) {
            try {
                lock = channel.lock();
                //acquire success
                return;
            } catch (IOException e) {
                String msg = e.getMessage();
                if (msg != null && msg.contains("Resource deadlock would occur")) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignore) {
                    }
                } else throw e;
            }
        }
        throw new IOException("FileLock failed: (end retry)");
    }

    /**
     * Deletes the file first, then releases the lock and closes the channel and stream, swallowing
     * errors at each step. This lets it also clean up after an acquire that threw. The lock,
     * channel and stream fields are nulled afterwards, so a repeated call skips the lock close.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2415186)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2415186);
            return;
        }

        try {
            if (lockFile != null && lockFile.exists()) {
                lockFile.delete();
            }
        } catch (Exception ignore) {
        }

        if (lock != null) {
            try {
                lock.close();
            } catch (IOException ignore) {
            }
        }
        IoCloseUtils.closeQuietly(channel);
        IoCloseUtils.closeQuietly(outputStream);
        lock = null;
        channel = null;
        outputStream = null;
    }

    @NonNull
    public static FileLocker create(@NonNull String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, 832340)) {
            return (FileLocker) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, 832340);
        }
        return new FileLocker(path);
    }
}

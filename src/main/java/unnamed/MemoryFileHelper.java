/*
 * Passes byte arrays between processes through a shared memory file reached by an IBinder.
 * writeBytes copies the data into a new SharedMemoryFile and returns its binder. readBytes opens a
 * SharedMemoryFile from such a binder and copies its whole size into a new array. Each side names
 * its file with createShareKey, and the failures handled here return null rather than throw.
 */
package unnamed;

import android.os.IBinder;
import android.os.SystemClock;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicLong;

public class MemoryFileHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-1349511173291415954L);
    }
    public static final int pid;
    /**
     * Seeded with the current time when the class loads and stepped atomically, so keys stay
     * distinct across threads.
     */
    public static final AtomicLong keyCounter;

    private static String createShareKey() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,864651)){
            return (String) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,864651);
        }
        // Example: pid 1234 with the counter at 1000 gives ShareDataKey:1234:1002, and the next
        // call gives ShareDataKey:1234:1004.
        return "ShareDataKey:" + pid + ":" + keyCounter.addAndGet(2L);
    }

    public static byte[] readBytes(IBinder client) {
        if(PatchProxy.isSupport(new Object[]{client},null,changeQuickRedirect,3808033)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{client},null,changeQuickRedirect,3808033);
        }
        byte[] result = null;
        // A dead or unresponsive binder yields null without creating a file.
        if (client != null && client.isBinderAlive() && client.pingBinder()) {
            long timestamp = SystemClock.elapsedRealtime();
            SharedMemoryFile memoryFile = new SharedMemoryFile(client, createShareKey(), 1);
            if (!memoryFile.isValid()) {
                return null;
            }
            try {
                int size = memoryFile.getSize();
                byte[] buffer = new byte[size];
                memoryFile.read(buffer, 0, 0, size);
                long timeCost = SystemClock.elapsedRealtime() - timestamp;
                MPLogger.debugTagged("jdoe", "readMemoryFile cost time:" + timeCost);
                result = buffer;
            } catch (Throwable t) {
                MPLogger.infoError("MCMemoryFileHelper", t);
                return null;
            } finally {
                // Closes the reader's file on both success and failure once it has proved valid.
                memoryFile.close();
            }
        }

        return result;
    }

    public static IBinder writeBytes(byte[] binderData) {
        if(PatchProxy.isSupport(new Object[]{binderData},null,changeQuickRedirect,15118913)){
            return (IBinder) PatchProxy.accessDispatch(new Object[]{binderData},null,changeQuickRedirect,15118913);
        }
        IBinder result = null;
        // Null or empty input returns null, so a zero-length file is never created.
        if (binderData != null && binderData.length > 0) {
            long timestamp = SystemClock.elapsedRealtime();
            SharedMemoryFile memoryFile = new SharedMemoryFile(createShareKey(), binderData.length);
            if (!memoryFile.isValid()) {
                return null;
            }

            try {
                memoryFile.write(binderData, 0, 0, binderData.length);
            } catch (Throwable t) {
                memoryFile.close();
                MPLogger.infoError("MCMemoryFileHelper", t);
                return result;
            }
            // On success the file is not closed here, so the returned binder stays backed by it.
            result = memoryFile.getBinder();
            long timecost = SystemClock.elapsedRealtime() - timestamp;
            MPLogger.debugTagged("jdoe", "writeMemoryFile cost time:" + timecost);
        }

        return result;
    }

    static {
        pid = android.os.Process.myPid();
        keyCounter = new AtomicLong(System.currentTimeMillis());
    }
}

/*
 * Wraps an OutputStream and slows writing by sleeping the calling thread. write pads large chunks
 * out to about a second each, and throttle sleeps in proportion to the bytes counted since the
 * previous throttle. They share bytesWritten: write adds to it, throttle reads it and resets it to
 * zero. Both block the caller, so neither suits a thread that must stay responsive.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;

public class RateLimitedOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bytes passed to write since construction or the last throttle.
     */
    public int bytesWritten;
    public OutputStream out;

    static {
        com.meituan.android.paladin.a.c(-1701528860244595640L);
    }

    public RateLimitedOutputStream(OutputStream outputStream) {
        Object[] objArr = {outputStream};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10480233)) {
            this.out = outputStream;
            this.bytesWritten = 0;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10480233);
    }

    public void throttle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3692965)) {
            // One second per whole 4800 bytes, at least 3 seconds. Example: 24000 bytes gives 5000
            // ms; 9000 bytes gives 1000 ms, raised to 3000.
            long j = ((long) (this.bytesWritten / 4800)) * 1000;
            if (j < 3000) {
                j = 3000;
            }
            try {
                Thread.sleep(j);
            } catch (InterruptedException e) {
                // An interruption is printed and swallowed, which clears the thread's interrupted
                // status; the counter is still reset below.
                e.printStackTrace();
            }
            this.bytesWritten = 0;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3692965);
    }

    public void write(byte[] bArr) throws IOException {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3058489)) {
            // The count grows before the write, so a write that throws is still counted for
            // throttle.
            this.bytesWritten += bArr.length;
            long nanoTime = System.nanoTime();
            this.out.write(bArr);
            long nanoTime2 = System.nanoTime() - nanoTime;
            // Large chunks are paced so that each takes about one second
            if (bArr.length > 4000 && nanoTime2 < 1000000000) {
                try {
                    // Milliseconds left of the one-second target. Example: a write taking 300 ms
                    // leaves 700 ms.
                    long j = (1000000000 - nanoTime2) / 1000000;
                    // A remainder of 50 ms or less sleeps 500 ms instead. Example: a 970 ms write
                    // leaves 30 ms, so the thread sleeps 500 ms.
                    Thread.sleep(j > 50 ? j : 500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3058489);
        }
    }
}

/*
 * Counts the bytes read for a url and logs one line per read when it ends. onBytesRead adds
 * counts, and either a negative count or finish() triggers flushLog. flushLog logs only when a url
 * is set and the count is at least 0, then resets the count to -1. The public methods are
 * synchronized, so counting, flushing and setting the url never interleave.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReadProgressTracker implements ProgressListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means nothing has been counted since the last flush.
     */
    public int bytesRead;
    public BoundedStringBuilder logger;
    public String url;

    public ReadProgressTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8884500)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8884500);
            return;
        }
        this.bytesRead = -1;
        this.url = null;
        this.logger = null;
    }

    /**
     * For example, url "u" with reads of 0, 512 and 256 produces "bytesRead: 768, url: u". The
     * builder is created once, reused and cleared after each line. The count resets even when
     * nothing is logged.
     */
    private void flushLog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 720824)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 720824);
            return;
        }
        if (this.url != null && this.bytesRead >= 0) {
            if (this.logger == null) {
                this.logger = new BoundedStringBuilder();
            }
            this.logger.append("bytesRead: " + this.bytesRead);
            this.logger.append(", url: " + this.url);
            com.sankuai.meituan.retrofit2.q.c(this.logger.toString());
            this.logger.setLength(0);
        }
        this.bytesRead = -1;
    }

    @Override
    public synchronized void finish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7469429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7469429);
        } else {
            flushLog();
        }
    }

    @Override
    public synchronized void onBytesRead(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3731485)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3731485);
            return;
        }
        // A negative count arriving while the state is -1 first moves it to 0, so a read that ends
        // with no data still logs "bytesRead: 0".
        if (this.bytesRead < 0) {
            this.bytesRead = 0;
        }
        // A negative count marks the end of the read
        if (i >= 0) {
            // Positive counts add up until a negative count or finish() flushes them.
            this.bytesRead += i;
        } else {
            flushLog();
        }
    }

    /**
     * The url survives flushes, so later reads are logged under it until it is replaced.
     */
    public synchronized void setUrl(String str) {
        this.url = str;
    }
}

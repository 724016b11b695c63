/*
 * Abstract Runnable base that holds an image request session and the time the task was built.
 * Subclasses supply run(). createdAt uses the monotonic elapsedRealtime clock, so intervals
 * measured from it are not affected by wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ImageSessionTask<Request extends BaseImageRequest, Session extends ImageRequestSession<Request>> implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Session session;
    public long createdAt;

    public ImageSessionTask(Session session) {
        Object[] args = {session};
        // When a Robust patch is registered for this constructor, the patched code runs instead,
        // and neither session nor createdAt is set.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8610598)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8610598);
            return;
        }
        createdAt = SystemClock.elapsedRealtime();

        this.session = session;
    }
}

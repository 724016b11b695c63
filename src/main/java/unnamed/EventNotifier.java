/*
 * Holds a pending request's key, config and result listener. dispatch hands these to the listener
 * and then clears the pending flag.
 */
package unnamed;

import com.sankuai.merchant.platform.net.request.RequestConfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventNotifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by dispatch whether or not a listener is present.
     */
    public boolean pending;
    public ResultCallback37 listener;
    public RequestConfig config;
    public String key;

    static {
        com.meituan.android.paladin.a.c(1549796455907578583L);
    }

    public String getKey() {
        return key;
    }

    public RequestConfig getConfig() {
        return config;
    }

    public ResultCallback37 getListener() {
        return listener;
    }

    /**
     * Synchronized on this instance, so two dispatches on the same notifier run one at a time. The
     * listener runs on the caller's thread and receives the stored config and key plus the given
     * error listener.
     */
    public synchronized void dispatch(FailureListener errorListener) {
        Object[] objArr = new Object[1];
        objArr[0] = errorListener;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4920052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4920052);
            return;
        }
        ResultCallback37 listener = getListener();
        if (listener != null) {
            listener.onResult(getConfig(), getKey(), errorListener);
        }
        setPending(false);
    }

    public void setPending(boolean z) {
        this.pending = z;
    }
}

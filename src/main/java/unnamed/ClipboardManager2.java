/*
 * Keeps one process-wide cached ClipData that is refilled from a caller-supplied ClipDataSource
 * only while marked stale. getInstance lazily builds the single instance, and its constructor
 * subscribes to LocationLifecycleHelper so that a state change to true calls invalidate.
 * getPrimaryClip then reads through the source once, stores the result with setPrimaryClip, and
 * serves that stored clip afterwards, reporting each cached read to the optional
 * ClipboardListener.
 */
package unnamed;

import android.content.ClipData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClipboardManager2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never publishes the reference before
     * the constructor's writes are visible to other threads.
     */
    public static volatile ClipboardManager2 instance;
    public LocationLifecycleHelper.StateListener changeCallback;
    public ClipData primaryClip;
    public ClipboardListener listener;
    public boolean needsUpdate;
    public boolean valid;

    public static ClipboardManager2 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is installed in changeQuickRedirect, PatchProxy runs it in place of the
        // method body; most methods in this class begin with this same check.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1724502)) {
            return (ClipboardManager2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1724502);
        }
        // The unlocked test skips locking once the instance exists, and the second test inside the
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ClipboardManager2.class) {
                if (instance == null) {
                    instance = new ClipboardManager2();
                }
            }
        }
        return instance;
    }

    static {
        com.meituan.android.paladin.a.c(-2253731183248506574L);
    }

    public ClipboardManager2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9494856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9494856);
            return;
        }
        this.needsUpdate = true;
        this.valid = true;
        // Only a change to true marks the cache stale; a change to false leaves the stored clip in
        // use.
        this.changeCallback = new LocationLifecycleHelper.StateListener() {
            @Override
            public void onStateChanged(boolean valid) {
                if (valid) {
                    ClipboardManager2.this.invalidate();
                }
            }
        };
        LocationLifecycleHelper.registerStateListener(this.changeCallback);
    }

    private void reportEvent(String cmdName) {
        Object[] objArr = {cmdName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14530507)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14530507);
        } else if (this.listener != null) {
            this.listener.report(cmdName, true);
        }
    }

    // Reads from the source only once; later calls return the cached clip until invalidated.
    public ClipData getPrimaryClip(ClipDataSource dataSource) {
        Object[] objArr = {dataSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14173260)) {
            return (ClipData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14173260);
        } else if (this.needsUpdate) {
            // A null clip from the source is cached as well, so later calls return null without
            // asking the source again until invalidate runs.
            ClipData data = dataSource.getClipData();
            setPrimaryClip(data);
            return data;
        } else {
            // Only reads served from the cache are reported; a fresh read from the source is not.
            reportEvent("clpb.getPrimClip");
            return this.primaryClip;
        }
    }

    public void invalidate() {
        this.needsUpdate = true;
        this.valid = true;
    }

    /**
     * Clears needsUpdate, so a clip set directly here is what getPrimaryClip returns until the
     * next invalidate.
     */
    public void setPrimaryClip(ClipData clip) {
        this.primaryClip = clip;
        this.needsUpdate = false;
    }

    public void setListener(ClipboardListener listener) {
        this.listener = listener;
    }

    public interface ClipDataSource {
        ClipData getClipData();
    }
}

/*
 * Records click and long-click accessibility events for a view, then lets the normal delegate
 * handling run, and hands out one shared delegate instance. Each method first asks PatchProxy
 * whether it is supported and, if so, returns the dispatched result instead of running its own
 * body.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.meituan.android.hplus.overwatch.track.action.Recorder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Accessibility Reporter to handle Click/Long_Click action
 */
public final class AccessibilityReporter extends View.AccessibilityDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-6268790265777483717L);
    }
    /**
     * Volatile so the unlocked read in getInstance sees a fully built delegate once another thread
     * has published it.
     */
    public static volatile AccessibilityReporter instance;

    public static AccessibilityReporter getInstance() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5460153)){
            return (AccessibilityReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5460153);
        }
        // Double-checked: the outer test skips locking after the first call, and the inner test
        // stops two threads that both saw null from each creating a delegate; the lock taken is
        // ViewTraverser's class object.
        if (instance == null) {
            synchronized (ViewTraverser.class) {
                if (instance == null) {
                    instance = new AccessibilityReporter();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        if(PatchProxy.isSupport(new Object[]{host, new Integer(eventType)}, this, changeQuickRedirect, 12256670)){
            PatchProxy.accessDispatch(new Object[]{host, new Integer(eventType)}, this, changeQuickRedirect, 12256670);
            return;
        }
        // Only these two event types are recorded, each tagged with its own constant; every event
        // type still reaches super, so the view's usual accessibility output continues.
        if (AccessibilityEvent.TYPE_VIEW_CLICKED == eventType) {
            Recorder.recordAction(host, AccessibilityEvent.TYPE_VIEW_CLICKED);
        } else if (AccessibilityEvent.TYPE_VIEW_LONG_CLICKED == eventType) {
            Recorder.recordAction(host, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
        }
        super.sendAccessibilityEvent(host, eventType);
    }

}

/*
 * Listens for scroll-state changes on an AbsListView and reports each transition to Recorder as a
 * numeric action on that view. One shared instance is created lazily through getInstance and can
 * be set as a list's scroll listener.
 */
package unnamed;

import android.widget.AbsListView;

import com.meituan.android.hplus.overwatch.track.action.Recorder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScrollStateRecorder implements AbsListView.OnScrollListener {
    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    public static volatile ScrollStateRecorder instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2922504067710909617L);
    }

    public static ScrollStateRecorder getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScrollStateRecorder.changeQuickRedirect;
        // Hotfix patch dispatch
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9319163)) {
            return (ScrollStateRecorder) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9319163);
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ViewTraverser.class) {
                if (instance == null) {
                    instance = new ScrollStateRecorder();
                }
            }
        }
        return instance;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Object[] args = {view, new Integer(scrollState)};
        ChangeQuickRedirect changeQuickRedirect = ScrollStateRecorder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 383972)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 383972);
            return;
        }
        // Touch scroll, fling and idle map to 3, 4 and 5, so a drag released into a fling reports
        // them in that order. Any other state value is ignored.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                Recorder.recordAction(view, 3);
                break;
            case SCROLL_STATE_FLING:
                Recorder.recordAction(view, 4);
                break;
            case SCROLL_STATE_IDLE:
                Recorder.recordAction(view, 5);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

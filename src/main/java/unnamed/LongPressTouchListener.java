/*
 * Turns touches on a view into an "onLongPress" event on an MscViewWrapper. Each touch first goes
 * to an MSCCoverViewTouchHelper built from the given touch slop. A down sets the pending flag and
 * posts a delayed task for the system long-press timeout, while an up clears the flag and removes
 * the task. While disabled, touches are not consumed and nothing is dispatched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.msc.modules.api.msi.components.coverview.MSCCoverViewTouchHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 监听长按事件
public class LongPressTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8302429540446733484L);
    }

    public MscViewWrapper dispatcher;
    public MSCCoverViewTouchHelper touchHelper;
    public boolean enabled;

    public Runnable longPressTask;
    /**
     * Set on down and cleared on up, and read by longPressTask when it runs.
     */
    public volatile boolean longPressPending;

    public LongPressTouchListener(MscViewWrapper dispatcher, int touchSlop) {
        Object[] objArr = {dispatcher, new Integer(touchSlop)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9152062)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9152062);
            return;
        }
        enabled = true;
        longPressTask = new Runnable() {
            @Override
            public void run() {
                // Re-checked at run time so the event is dropped if an up has already cleared the
                // flag.
                if (LongPressTouchListener.isLongPressPending(LongPressTouchListener.this)) {
                    LongPressTouchListener.getDispatcher(LongPressTouchListener.this).dispatchEvent("onLongPress", null);
                }
            }
        };
        longPressPending = false;
        this.dispatcher = dispatcher;
        touchHelper = new MSCCoverViewTouchHelper(touchSlop);
    }

    /**
     * Static accessor through which the anonymous task reads the flag.
     */
    public static boolean isLongPressPending(LongPressTouchListener listener) {
        return listener.longPressPending;
    }

    public static MscViewWrapper getDispatcher(LongPressTouchListener listener) {
        return listener.dispatcher;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Object[] objArr = {v, event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14274611)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 14274611)).booleanValue();
        }
        if (!enabled) {
            return false;
        }
        // Every event reaches the touch helper first, whatever its action.
        touchHelper.dispatchTouchEvent(event, dispatcher);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressPending = true;
                // Fires after ViewConfiguration's long-press timeout unless an up removes it
                // first.
                v.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
                longPressPending = false;
                v.removeCallbacks(longPressTask);
                break;
        }
        // Consumes every event while enabled, so the view keeps delivering the rest of the
        // gesture.
        return true;
    }
}

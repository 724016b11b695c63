/*
 * Locks touch handling onto one view id. lockParent records the id and tells the given parent to
 * stop intercepting touches, and reset or a later lockParent undoes that through releaseParent.
 * onInterceptTouchEvent claims events only for a decor view whose id equals the locked one.
 * View.NO_ID in lockedId means nothing is locked.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拦截指定的view的触摸事件
 */
public class TouchLockInterceptor implements TouchInterceptor {

    /**
     * When this holds a redirect that PatchProxy.isSupport accepts, each method of this class goes
     * through PatchProxy.accessDispatch and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public volatile int lockedId;
    @Nullable
    public ViewParent lockedParent;

    static {
        com.meituan.android.paladin.a.c(7936169354870536047L);
    }

    public TouchLockInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3388547)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3388547);
            return;
        }
        lockedId = View.NO_ID;
    }

    private void releaseParent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1024040)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1024040);
            return;
        }
        ViewParent parent = lockedParent;
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            lockedParent = null;
        }
    }

    /**
     * 重新打开拦截
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11198772)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11198772);
            return;
        }
        lockedId = View.NO_ID;
        releaseParent();
    }

    /**
     * 指定一个view可以接受触摸事件
     *
     * @param id        view id
     * @param decorView 锁定指定view
     */
    public void lockParent(int id, @Nullable ViewParent decorView) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), decorView}, this, changeQuickRedirect, 16428135)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), decorView}, this, changeQuickRedirect, 16428135);
            return;
        }
        lockedId = id;
        // Releasing first hands interception back to the previously locked parent before the new
        // one is stored, so this object never holds more than one locked parent.
        releaseParent();
        if (decorView != null) {
            decorView.requestDisallowInterceptTouchEvent(true);
            lockedParent = decorView;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(ViewGroup decorView, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{decorView, event}, this, changeQuickRedirect, 6720450)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{decorView, event}, this, changeQuickRedirect, 6720450);
        }
        int id = lockedId;
        // Example: after lockParent(5, p), an ACTION_MOVE on a decor view with id 5 returns true,
        // ACTION_UP returns false, and any event on a view with another id returns false.
        return id != View.NO_ID
                && event.getAction() != MotionEvent.ACTION_UP
                && decorView.getId() == id;
    }
}

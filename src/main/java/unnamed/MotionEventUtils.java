/*
 * Static helpers over MotionEvent: the centroid of all pointers in an event and its masked action.
 * The constructor throws, so the class serves only through its static methods unless a patch
 * replaces the constructor.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 关于MotionEvent的实用工具类
 */

public class MotionEventUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.c(6006861987674439826L);
    }

    public MotionEventUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13916193)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13916193);
            return;
        }
        throw new UnsupportedOperationException("Utils classes should not be constructed.");
    }

    /**
     * 两点/多点之间的质心
     *
     * @param event 点击事件
     * @return PointF
     */
    public static PointF centroid(@NonNull MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, 777064)) {
            return (PointF) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, 777064);
        }
        // Averages the coordinates of every pointer: pointers at (0,0) and (10,20) give (5,10).
        // Every pointer in the event is counted, including one that is lifting in a pointer-up
        // event.
        int pointerCount = event.getPointerCount();
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < pointerCount; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        return new PointF(sumX / pointerCount, sumY / pointerCount);
    }



    /** The action without its pointer index, e.g. ACTION_POINTER_DOWN for any pointer. */
    public static int getActionMasked(@NonNull MotionEvent event) {
        return event.getActionMasked();
    }
}

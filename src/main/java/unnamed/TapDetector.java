/*
 * Decides from a stream of touch events whether the last gesture counts as tapped. On a down
 * event, onTouchEvent records the raw position and wall-clock time. On the up event, it sets the
 * flag by comparing elapsed time and distance against the system tap timeout and scaled touch
 * slop. isTapped reads the flag afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TapDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(7908804383930310814L);
    }

    public float downX;
    public float downY;
    public long downTime;
    /**
     * Holds the result of the last up event; every down clears it, so it is false between a down
     * and its up.
     */
    public boolean tapped;
    public int touchSlop;


    public TapDetector(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = TapDetector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16697146)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16697146);
        } else {
            tapped = false;
            touchSlop = 0;
            // Slop in pixels, scaled for screen density, taken from the application context.
            touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
        }
    }

    public void onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = TapDetector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15469811)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15469811);
            return;
        }
        // Actions other than down and up leave the state
        // unchanged. Raw coordinates are screen-relative, so moving the view does not affect the
        // distance.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapped = false;
            downX = event.getRawX();
            downY = event.getRawY();
            downTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Set only when the touch lasted longer than the tap timeout and moved beyond the touch slop.
            if (System.currentTimeMillis() - downTime <= ViewConfiguration.getTapTimeout() || !(Math.abs(event.getRawX() - downX) > touchSlop) && !(Math.abs(event.getRawY() - downY) > touchSlop)) {
                tapped = false;
            } else {
                tapped = true;
            }
        }
    }

    public boolean isTapped() {
        return tapped;
    }
}

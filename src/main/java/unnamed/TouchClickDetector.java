/*
 * Classifies a touch sequence as a click. DOWN stores the time and the position converted by
 * PixelUtil2.toDp. The following UP or CANCEL returns true when the finger moved less than 3 units
 * and the press lasted at most 250 ms.
 */
package unnamed;

import android.view.MotionEvent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 移动不超过dp值，按下起抬在ms内
 */
public class TouchClickDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-8021330519041289740L);
    }

    public long downTime;
    public float downX;
    public float downY;

    public boolean isClick(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 9963523)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 9963523);
        }

        // Other actions, MOVE included, return false; an UP with no prior DOWN compares against
        // zero or stale fields.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = PixelUtil2.toDp(event.getX());
                downY = PixelUtil2.toDp(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long upTime = System.currentTimeMillis();
                float upX = PixelUtil2.toDp(event.getX());
                float upY = PixelUtil2.toDp(event.getY());
                float touchSlop = 3;
                // Example: down at (10, 10) and up at (12, 11) after 200 ms gives a distance of
                // about 2.24, below 3, so true.
                return Math.sqrt(Math.pow(Math.abs(upX - downX), 2.0) + Math.pow(Math.abs(upY - downY), 2.0)) < touchSlop
                        && upTime - downTime < 251L;
        }
        return false;
    }
}

package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;

/**
 * One touch gesture as it goes: where it went down, and whether it has moved far enough to count
 * as a move rather than a click.
 */
public class TouchInfo {
    /** The platform's default touch slop, in dp. */
    private static final float TOUCH_SLOP_DP = 8f;

    public float downX;
    public float downY;
    public long downTime;
    public boolean moving;

    public void onDown(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        downTime = event.getEventTime();
        moving = false;
    }

    public void onMove(MotionEvent event) {
        if (moving) {
            return;
        }
        float slop = TOUCH_SLOP_DP * Resources.getSystem().getDisplayMetrics().density;
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        moving = dx * dx + dy * dy > slop * slop;
    }
}

/*
 * Captures a MotionEvent's action, raw screen coordinates and wall-clock time once, at
 * construction, and carries a label that can be set later.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

public final class TouchRecord2 {
    @NonNull
    private MotionEvent event;
    /**
     * The full getAction value, including pointer-index bits for multi-touch actions.
     */
    private int action;
    @NonNull
    private String label = "";
    /**
     * System.currentTimeMillis at creation, not the event's own uptime-based time.
     */
    private long timestamp;
    private float rawX;
    private float rawY;

    static {
        com.meituan.android.paladin.a.c(-6446050920324477853L);
    }

    @NonNull
    public static TouchRecord2 obtain(@NonNull Context context, @NonNull MotionEvent event, int offsetHeight) {
        return new TouchRecord2(event, DisplayUtils2.px2dp(context, offsetHeight), context);
    }

    public TouchRecord2(@NonNull MotionEvent event, int offsetHeight, Context context) {
        this.event = event;
        // The getters return these stored values rather than querying the event again.
        this.rawX = this.event.getRawX();
        this.rawY = this.event.getRawY();
        this.action = this.event.getAction();
        this.timestamp = System.currentTimeMillis();
    }

    public int getAction() {
        return this.action;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final float getRawX() {
        return this.rawX;
    }

    public final float getRawY() {
        return this.rawY;
    }

    public final void setLabel(@NonNull String label) {
        this.label = label;
    }
}

package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One exposure session of a page, as ExposureTracker fills it: the page root's rect, the time
 * each visible view was first seen, when the content first reached past the root's bottom, and,
 * once the session ends, its end time and the kind of update that ended it.
 */
public class ExposureSession {
    private Rect rootRect;
    private final Map<View, Long> firstSeen = new WeakHashMap<>();
    private long lastChangeTime = -1;
    private long bottomReachedTime = -1;
    private int updateType;
    private long endTime;

    public Rect getRootRect() {
        return rootRect;
    }

    public void setRootRect(Rect rootRect) {
        this.rootRect = rootRect;
    }

    /** Whether views past the root's bottom are still looked for: until the bottom is first reached. */
    public boolean shouldCheckBottom() {
        return bottomReachedTime < 0;
    }

    /**
     * Records the views visible at time (each view with its scroll container); true when a view
     * shows that was not seen before in this session.
     */
    public boolean updateViews(Map<View, View> visibleViews, long time) {
        if (visibleViews == null) {
            return false;
        }
        boolean changed = false;
        for (View view : visibleViews.keySet()) {
            if (view != null && !firstSeen.containsKey(view)) {
                firstSeen.put(view, time);
                changed = true;
            }
        }
        if (changed) {
            lastChangeTime = time;
        }
        return changed;
    }

    /** Keeps the first time the content reached past the root's bottom. */
    public void markBottomReached(long time) {
        if (bottomReachedTime < 0) {
            bottomReachedTime = time;
        }
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One exposure-tracked item of a page: its id and label, the views shown for it (with their list
 * position and visible bounds where known), its last measured size, and how far its exposure has
 * got.
 */
public class ExposureItem {

    /** A view shown for the item; position and bounds are Integer.MAX_VALUE when not known. */
    public static class TrackedView {
        public final WeakReference<View> view;
        public int position = Integer.MAX_VALUE;
        public int top = Integer.MAX_VALUE;
        public int bottom = Integer.MAX_VALUE;
        public int height = Integer.MAX_VALUE;

        TrackedView(View view) {
            this.view = new WeakReference<>(view);
        }
    }

    public final ViewExposureTracker tracker;
    public final List<TrackedView> views = new ArrayList<>();
    public String itemId;
    public String label;
    public int height;
    public int width;
    public boolean exposed;
    public boolean visible;
    public boolean finished;

    public ExposureItem(ViewExposureTracker tracker) {
        this.tracker = tracker;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void addView(View view) {
        entryFor(view);
    }

    public void addViewAt(View view, int position) {
        TrackedView entry = entryFor(view);
        if (entry != null) {
            entry.position = position;
        }
    }

    public void addViewWithBounds(View view, int top, int bottom, int height) {
        TrackedView entry = entryFor(view);
        if (entry != null) {
            entry.top = top;
            entry.bottom = bottom;
            entry.height = height;
        }
    }

    public void updateSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public void markVisible() {
        this.visible = true;
    }

    public void markFinished() {
        this.finished = true;
    }

    /** The entry of a view tracked again is reused; entries of collected views are dropped. */
    private TrackedView entryFor(View view) {
        if (view == null) {
            return null;
        }
        TrackedView found = null;
        for (int i = views.size() - 1; i >= 0; i--) {
            View tracked = views.get(i).view.get();
            if (tracked == null) {
                views.remove(i);
            } else if (tracked == view) {
                found = views.get(i);
            }
        }
        if (found == null) {
            found = new TrackedView(view);
            views.add(found);
        }
        return found;
    }
}

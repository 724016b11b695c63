package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * What the touch tracking of the page metrics reads off the views: whether a view scrolls, its
 * scroll offset and position, and the tags it carries.
 */
public class ScrollViewUtils {

    /** Whether view is one of the scrolling containers (lists, scroll views, web views). */
    public static boolean isScrollView(Activity activity, View view) {
        return view instanceof RecyclerView
                || view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof HorizontalScrollView
                || view instanceof NestedScrollView
                || view instanceof WebView;
    }

    /** How far view has scrolled its content, in px. */
    public static Point getScrollOffset(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            return new Point(recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset());
        }
        return new Point(view.getScrollX(), view.getScrollY());
    }

    /** Where the touch is in the window (the event is the one the activity dispatched). */
    public static PointF getTouchPointInWindow(MotionEvent event) {
        return new PointF(event.getX(), event.getY());
    }

    /** The view's position in its parent. */
    public static Point getViewFrameOrigin(View view) {
        return new Point(view.getLeft(), view.getTop());
    }

    /** The view's position in the window. */
    public static PointF getViewOriginInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new PointF(location[0], location[1]);
    }

    public static Object getViewTag(View view, int key) {
        return view == null ? null : view.getTag(key);
    }

    public static void setViewTag(View view, int key, Object value) {
        if (view != null) {
            view.setTag(key, value);
        }
    }
}

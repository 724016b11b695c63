package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 视图相关的小工具。
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The FragmentActivity a context stands for, looking through ContextWrappers (such as a
     * themed context); the context itself when there is none.
     */
    public static Context unwrapFragmentActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return context;
    }

    /** The screen metrics of the context's display. */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Shows view, or hides it while it keeps its place in the layout (a null view is skipped). */
    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** The app's dimension resource in whole pixels (rounded as Resources.getDimensionPixelSize does). */
    public static int getAppDimenPixelSize(int dimenRes) {
        return AppEnvironment2.getApplication().getResources().getDimensionPixelSize(dimenRes);
    }

    /** Counts the views under view (itself included) and the depth of its deepest one. */
    public static ViewDepthCounter countViewDepth(View view) {
        ViewDepthCounter counter = new ViewDepthCounter();
        if (view != null) {
            counter.measure(view);
        }
        return counter;
    }
}

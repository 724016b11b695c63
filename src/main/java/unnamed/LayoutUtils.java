package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout helpers of the UGC pages. A value of Integer.MIN_VALUE leaves that margin or size as it
 * is.
 */
public final class LayoutUtils {
    private static final int KEEP = Integer.MIN_VALUE;

    private LayoutUtils() {
    }

    /** The height of the system status bar in pixels, or 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sets the view's margins; only views inside a layout with margins are changed. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != KEEP) {
            lp.leftMargin = left;
        }
        if (top != KEEP) {
            lp.topMargin = top;
        }
        if (right != KEEP) {
            lp.rightMargin = right;
        }
        if (bottom != KEEP) {
            lp.bottomMargin = bottom;
        }
        view.setLayoutParams(lp);
    }

    /** Sets the view's width and height (pixels, or MATCH_PARENT / WRAP_CONTENT). */
    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width == KEEP ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                    height == KEEP ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        } else {
            if (width != KEEP) {
                lp.width = width;
            }
            if (height != KEEP) {
                lp.height = height;
            }
        }
        view.setLayoutParams(lp);
    }

    public static void setSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void setLayoutSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }
}

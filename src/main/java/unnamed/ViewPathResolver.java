package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The path of a view in its window, from the root down: each step is the view's class name and
 * its index among its parent's children, as in "DecorView[0]/LinearLayout[0]/TextView[2]".
 */
public final class ViewPathResolver {

    private ViewPathResolver() {
    }

    public static String resolve(View view) {
        if (view == null) {
            return "";
        }
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(current) : 0;
            String step = current.getClass().getSimpleName() + "[" + index + "]";
            path.insert(0, path.length() == 0 ? step : step + "/");
            current = parent instanceof View ? (View) parent : null;
        }
        return path.toString();
    }
}

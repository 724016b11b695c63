package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Captures the shown view tree of a window as text, one line a view, indented by depth: its
 * path step, its bounds on screen and its text if any. The last capture is kept for the recorded
 * action that asked for it.
 */
public final class ViewTreeCapture {
    private static volatile String lastCapture = "";

    private ViewTreeCapture() {
    }

    public static void capture(View root) {
        if (root == null) {
            return;
        }
        StringBuilder out = new StringBuilder();
        append(out, root, 0, 0);
        lastCapture = out.toString();
    }

    public static String getLastCapture() {
        return lastCapture;
    }

    private static void append(StringBuilder out, View view, int index, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName()).append('[').append(index).append("] ")
                .append(rect.toShortString());
        String text = ViewUtils2.getViewText(view);
        if (text != null && !text.isEmpty()) {
            out.append(" \"").append(text).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                append(out, group.getChildAt(i), i, depth + 1);
            }
        }
    }
}

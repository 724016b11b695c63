/*
 * Shows a text message as a snackbar anchored to a view, building and showing it through
 * AsyncExecutor. A null view or empty text is ignored, and an exception while building or showing
 * is swallowed so callers never see it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * 提示 toast
 */
public class ToastHelper2 {
    private static void makeAndShowToast(View parent, String text, int duration) {
        try {
            SnackbarBuilder.makeForView(parent, text, duration)
                    .setGravity(17)
                    .setAnimationMode(1)
                    .setMargins(0, 0, 0, com.meituan.msi.util.a.c(20))
                    .show();
        } catch (Exception ignored) {}
    }

    private static void postToast(final View parent, final String text, final int duration) {
        if (parent == null || TextUtils.isEmpty(text)) {
            return;
        }
        AsyncExecutor.execute(() -> makeAndShowToast(parent, text, duration));
    }

    public static void showToast(final View parent, final String text) {
        // Duration 0 is passed unchanged to SnackbarBuilder.makeForView.
        postToast(parent, text, 0);
    }
}

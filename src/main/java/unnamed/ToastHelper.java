package unnamed;

import android.content.Context;

/**
 * Shows a short toast with the given text (through ToastUtils: nothing for empty text or a null
 * context, and posted to the main thread when called from another thread).
 */
public class ToastHelper {

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}

package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a tip's text on the page it belongs to, as a short toast. Nothing is shown for an empty
 * text or for a page that is gone or finishing.
 */
public final class TipPresenter {

    private TipPresenter() {
    }

    public static void present(Activity activity, String text) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}

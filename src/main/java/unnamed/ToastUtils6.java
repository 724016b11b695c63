/*
 * Shows a text message either as a long, vertically centred custom toast or as a tip inside an
 * activity, and can cancel the last toast shown. On SDK levels up to N, the toast is used when
 * notifications are enabled. In every other case the text shows as a TipManager2 tip, and only if
 * the context is an Activity that is not finishing. The Safely variants swallow the
 * BadTokenException raised when the window is no longer valid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class ToastUtils6 {

    static {
        com.meituan.android.paladin.a.c(-8179561633074948575L);
    }

    /**
     * Held weakly so a shown toast does not keep its context alive; cancelToast does nothing once
     * the toast has been collected.
     */
    public static WeakReference<Toast> lastToast = new WeakReference<Toast>(null);

    public static void cancelToast() {
        Toast toast = lastToast.get();
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToast(Context context, String text, View view) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            boolean enabled = NotificationHelper.from(context).areNotificationsEnabled();
            if (enabled) {
                Toast toast = new Toast(context);
                View customView = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.epassport_center_toast), null);
                TextView textView = customView.findViewById(R.id.text);
                textView.setText(text);
                toast.setView(customView);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                // Stored only after show(), so cancelToast always targets the most recent toast.
                lastToast = new WeakReference<>(toast);
                return;
            }
        }
        // Any other context, such as an application context, shows nothing on this path.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            final TipManager2.Tip tip = new TipManager2.Tip();
            tip.setText(text);
            // A null view leaves the tip's default view in place.
            if (view != null) {
                tip.setView(view);
            }
            tip.setGravity(Gravity.CENTER);
            tip.show((Activity) context);
        }
    }

    public static void showTextSafely(Context context, String text) {
        try {
            showText(context, text);
        } catch (WindowManager.BadTokenException ignore) {
        }
    }

    public static void showToastSafely(Context context, String text, View view) {
        try {
            showToast(context, text, view);
        } catch (WindowManager.BadTokenException ignore) {
        }
    }

    public static void showText(Context context, String text) {
        showToast(context, text, null);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 弹出 Toast 的工具：空内容或没有 Context 时不弹；不在主线程调用时转到主线程弹出。
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        showToast(context, text, false, false);
    }

    public static void show(Context context, int resId) {
        showTextRes(context, resId);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, false, false);
    }

    /**
     * @param longDuration true shows the toast for the long duration
     */
    public static void showToast(Context context, String text, boolean longDuration) {
        showToast(context, text, longDuration, false);
    }

    public static void showToastRes(Context context, int resId) {
        showTextRes(context, resId);
    }

    public static void showDefault(Context context, String text) {
        showToast(context, text, false, false);
    }

    public static void showErrorToast(Context context, String text) {
        showToast(context, text, false, false);
    }

    public static void showErrorToast(Context context, String text, boolean longDuration) {
        showToast(context, text, longDuration, false);
    }

    public static void showMessage(Context context, String text, boolean longDuration) {
        showToast(context, text, longDuration, false);
    }

    public static void showText(Context context, String text) {
        showToast(context, text, false, false);
    }

    public static void showTextRes(Context context, int resId) {
        if (context == null || resId == 0) {
            return;
        }
        showToast(context, context.getString(resId), false, false);
    }

    /** Like showText; also fine to call off the main thread or with a null context. */
    public static void showTextSafely(Context context, String text) {
        showToast(context, text, false, false);
    }

    public static void showCentered(Context context, String text) {
        showToast(context, text, false, true);
    }

    /** Nothing is shown for a null or finishing activity. */
    public static void showInActivity(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showToast(activity, text, false, false);
    }

    public static void showLong(Context context, String text) {
        showToast(context, text, true, false);
    }

    public static void showShort(Context context, String text) {
        showToast(context, text, false, false);
    }

    private static void showToast(Context context, final String text, final boolean longDuration, final boolean centered) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                if (centered) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}

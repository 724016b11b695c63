package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * The float window shown over the system settings pages while the voice diagnosis walks the
 * phone-setting tasks (PhoneSettingChecker): a bar telling the user the settings are being made.
 * Needs the overlay permission; without it show() does nothing.
 */
public class FloatWindowManager {

    private static volatile FloatWindowManager instance;

    private View floatView;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public void show() {
        Context context = AppContextHolder.getAppContext();
        if (context == null || floatView != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(R.string.voice_diagnosis_float_setting);
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundColor(0xCC000000);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        try {
            windowManager.addView(textView, params);
            floatView = textView;
        } catch (RuntimeException e) {
            floatView = null;
        }
    }

    public void hide() {
        Context context = AppContextHolder.getAppContext();
        if (context == null || floatView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            if (windowManager != null) {
                windowManager.removeView(floatView);
            }
        } catch (RuntimeException ignored) {
        }
        floatView = null;
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.screenshot.listener.IScreenShotListener;

/**
 * Hands a found screenshot on to the screenshot float window, which offers the configured items
 * (e.g. feedback) for that image.
 */
public class ScreenShotSorter {
    private static final String FLOAT_WINDOW = "com.dianping.screenshot.ScreenShotFloatWindowActivity";
    private static volatile ScreenShotSorter instance;
    private final Context context;

    private ScreenShotSorter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenShotSorter getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenShotSorter.class) {
                if (instance == null) {
                    instance = new ScreenShotSorter(context);
                }
            }
        }
        return instance;
    }

    public void dispatch(IScreenShotListener.ScreenShotFile file) {
        if (file == null || file.path == null || file.path.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, FLOAT_WINDOW);
        intent.putExtra("screen_shot_img_uri", file.path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ScreenShotLogger.logException(e);
        }
    }
}

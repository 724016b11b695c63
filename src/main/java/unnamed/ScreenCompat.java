/*
 * Sets an activity's density so layouts scale to a 375dp-wide design, only for activities that
 * implement ScreenCompatible and return true.
 */
package unnamed;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

/**
 * 针对API>=17的页面适配方案
 */
public class ScreenCompat {

    /**
     * 指定页面是否支持全局适配
     */
    public interface ScreenCompatible {
        boolean isScreenCompat();
    }

    /**
     * 指定页面是否实现{@link ScreenCompatible},局部控制
     */
    public static void applyScreenCompat(FragmentActivity activity) {
        if (!(activity instanceof ScreenCompatible)) return;

        //API>=17的页面适配，通过Configuration
        Logger22.log("ScreenCompat", "API>=17页面适配：通过Configuration实现");
        if (((ScreenCompatible) activity).isScreenCompat()) {
            // Example: a 1080px-wide screen gives 1080 / 375 * 160 = 460.8, rounded to 461 dpi, so
            // 375dp spans the full width.
            float dpi = activity.getBaseContext().getResources().getDisplayMetrics().widthPixels / 375.0F * 160.0F; // 屏幕宽度除以设计稿宽度，得到缩放系数
            Configuration conf = new Configuration();
            conf.densityDpi = Math.round(dpi);
            activity.applyOverrideConfiguration(conf);
        }
    }

}

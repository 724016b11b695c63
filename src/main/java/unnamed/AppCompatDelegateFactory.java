/*
 * Builds an AppCompatDelegate for a window and callback, choosing between two delegate classes by
 * platform level; the Activity variant simply passes in the activity's own window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;

/**
 * 定义创建AppCompatDelegate的辅助方法
 *
 */
public class AppCompatDelegateFactory {

    public static AppCompatDelegate createDelegate(Context context, Window window, DelegateCallback callback) {

        // API 23 (Marshmallow) and above construct f; every older level constructs e.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new android.support.v7.app.f(context, window, callback);
        }
        return new android.support.v7.app.e(context, window, callback);
    }

    public static AppCompatDelegate createDelegateForActivity(Activity activity, DelegateCallback callback) {
        return createDelegate(activity, activity.getWindow(), callback);
    }
}

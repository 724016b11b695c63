package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;

/**
 * Whether a page's activity or context may still be used (shown to, drawn on, started from): the
 * negation of ActivityUtils5's checks, so a null, finishing or destroyed activity is not alive.
 */
public class ActivityUtils6 {

    public static boolean isActivityValid(Activity activity) {
        return !ActivityUtils5.isInvalid(activity);
    }

    public static boolean isActivityValid(Context context) {
        return !ActivityUtils5.isInvalid(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isContextAlive(Context context) {
        return isActivityValid(context);
    }

    public static boolean isValid(Context context) {
        return isActivityValid(context);
    }

    /**
     * Whether a filter is applied: an effect with a shader, "none" meaning no filter.
     */
    public static boolean isValidEffect(ElsaEffectInfo effect) {
        return effect != null && !TextUtils.isEmpty(effect.shaderId) && !"none".equals(effect.shaderId);
    }
}

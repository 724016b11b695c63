/*
 * Static helpers that supply the current user id, a per-object tag and a user-agent string.
 */
package unnamed;

import com.dianping.titansadapter.TitansWebManager;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.android.knb.KNBWebManager;

public class WebUtils {

    static {
        Paladin.record(8943777492763187269L);
    }

    /**
     * Returns an empty string when KNBWebManager has no environment.
     */
    public static String getUserId3() {
        if (KNBWebManager.getEnvironment() != null) {
            return KNBWebManager.getEnvironment().getUserId();
        }
        return "";
    }

    /**
     * Joins the simple class name and hash code with no separator, so class Foo with hash 42 gives
     * Foo42; null gives an empty string.
     */
    public static String objectTag(Object object) {
        if (object == null) {
            return "";
        }
        return object.getClass().getSimpleName() + object.hashCode();
    }

    public static String getUserAgent() {
        return "EHC/1.2.0 " + TitansWebManager.ua() + " MeituanGroup/" + com.sankuai.eh.component.service.a.b().getAppVersion();
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * Helpers of the verification pages for the URLs of their web pages: colours as text, the colours of resources, the server
 * environment's name, and the escaping that keeps colour values in the query.
 */
public class ResourceUtil {

    /** The colour of the resource, or 0 before the app has a context. */
    public static int getColor(int resId) {
        Context context = com.meituan.android.singleton.a.a();
        return context != null ? ContextCompat.getColor(context, resId) : 0;
    }

    /** "#RRGGBB" for an opaque colour, else "#AARRGGBB". */
    public static String formatColor(int color) {
        if (Color.alpha(color) == 0xFF) {
            return String.format("#%06X", color & 0xFFFFFF);
        }
        return String.format("#%08X", color);
    }

    /** The name of the verification server's environment: "prod" for production, else "test". */
    public static String getEnv() {
        return AppConfig5.getInstance().getServer().getType() == AppConfig5.Server.PRODUCTION ? "prod" : "test";
    }

    /**
     * The URL with every '#' after the query's start written as %23, so that colour values
     * ("#FF6633") stay in the query instead of starting the fragment.
     */
    public static String processUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return url;
        }
        return url.substring(0, query) + url.substring(query).replace("#", "%23");
    }
}

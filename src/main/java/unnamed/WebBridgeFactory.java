/*
 * Static factories that return null for a null Context and otherwise delegate to
 * ReportClient2.getInstance or DataReporter.create with the given string. getSessionKey always
 * returns null.
 */
package unnamed;

import android.content.Context;

public class WebBridgeFactory {
    public static DataReporter2 createBridge(Context context, String str) {
        if (context == null) {
            return null;
        }
        return ReportClient2.getInstance(context, str);
    }

    public static String getSessionKey() {
        return null;
    }

    public static BridgeResultLegacy createBridgeLegacy(Context context, String str) {
        if (context == null) {
            return null;
        }
        return DataReporter.create(context, str);
    }
}

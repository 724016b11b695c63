/*
 * Stores the given Context in a static field, then passes it on to one further initialization
 * call.
 */
package unnamed;

import android.content.Context;

public class PerformanceHelper {
    public static Context context;
    private static Transformer logger = IdentityTransformer.instance;

    public static boolean initialized = false;

    public static void init(Context context) {
        PerformanceHelper.context = context;
        com.kwai.performance.a.a.a.a.a(context);
    }

}

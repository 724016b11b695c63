/*
 * Singleton that looks up Android resource ids by name and type. The instance is built from the
 * first context passed to getInstance, which stores that context's asset manager. Each
 * getResourceId call instead uses the context passed to it, and the lookup is made in that
 * context's application package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import com.meizu.cloud.pushinternal.DebugLogger;

public class ResourceLookup {

    private static ResourceLookup instance;

    private AssetManager assets;

    private ResourceLookup(Context context) {
        initAssets(context);
    }

    /**
     * Creates the instance only on first use; contexts passed on later calls are ignored.
     */
    public static ResourceLookup getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceLookup(context);
        }
        return instance;
    }

    private void initAssets(Context ctx) {
        assets = ctx.getAssets();
    }

    public int getResourceId(Context ctx, String resName, String resType) {
        int id;

        DebugLogger.i("ResourceReader", "Get resource type " + resType + " " + resName);

        ApplicationInfo ai = ctx.getApplicationInfo();

        // Returns 0 when no resource with this name and type exists in the package.
        id = ctx.getResources().getIdentifier(resName, resType,
                ai.packageName);


        return id;
    }
}

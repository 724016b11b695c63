/*
 * Process-wide image configuration singleton that remembers the application context and cache
 * directory and supplies image size limits. The holder class creates it lazily. The constructor
 * leaves it uninitialized with quality 85. Every init call first forwards its context to
 * ConfigManager3, but the context and cache directory are stored only on the first call with a
 * non-null context. Width and height each resolve through a fallback chain that ends at 2048.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ImageConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context appContext;
    public MApiService2 listener;
    public File cacheDirectory;
    public ConnectionFactory monitor;

    @Deprecated
    public int legacyWidth;

    @Deprecated
    public int legacyHeight;
    public int width;
    public int height;
    public boolean initialized;
    public int quality;

    static {
        com.meituan.android.paladin.a.c(1162886232587437673L);
    }

    public ImageConfig2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11443669)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11443669);
        } else {
            this.initialized = false;
            this.quality = 85;
        }
    }

    public void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3330464)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3330464);
            return;
        }
        // This runs before the initialized guard, so ConfigManager3 still receives the context on
        // repeated calls and on null calls.
        ConfigManager3.getInstance().init(context);
        if (this.initialized || context == null) {
            return;
        }
        // An Application is already app-wide, and any other context is reduced to its application
        // context, so the singleton never keeps a short-lived context such as an Activity.
        if (context instanceof Application) {
            this.appContext = context;
        } else {
            this.appContext = context.getApplicationContext();
        }
        this.cacheDirectory = CacheDirUtil.getCacheDir(context);
        this.initialized = true;
    }

    public static ImageConfig2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Width, then legacyWidth, counts only when positive. For example, width 0 with legacyWidth
     * 1080 gives 1080, and both at 0 give 2048. getHeight follows the same chain.
     */
    public int getWidth() {
        int i = this.width;
        if (i > 0) {
            return i;
        }
        int i2 = this.legacyWidth;
        if (i2 > 0) {
            return i2;
        }
        return 2048;
    }

    public int getHeight() {
        int i = this.height;
        if (i > 0) {
            return i;
        }
        int i2 = this.legacyHeight;
        if (i2 > 0) {
            return i2;
        }
        return 2048;
    }

    public MApiService2 getListener() {
        return this.listener;
    }

    public void setListener(MApiService2 mApiService2) {
        this.listener = mApiService2;
    }

    public ConnectionFactory getMonitor() {
        return this.monitor;
    }

    /**
     * Initialization-on-demand holder: the JVM builds the instance on the first getInstance call,
     * and class loading makes that thread-safe without locks.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ImageConfig2 instance = new ImageConfig2();

        public InstanceHolder() {
        }
    }
}

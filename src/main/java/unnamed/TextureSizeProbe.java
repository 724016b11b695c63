/*
 * Finds the largest EGL pbuffer width to use as the maximum texture size and hands it to a
 * callback. A positive value already in memory or in storage is delivered at once on the calling
 * thread. Otherwise a background thread queries EGL, updates the static fields and storage, and
 * calls back from that thread. The static fields are shared by all callers and carry the result
 * across calls.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class TextureSizeProbe {

    /**
     * probeTimeMillis holds how long the last background lookup took, in milliseconds.
     */
    public static long probeTimeMillis;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means not yet known, and any value of zero or below makes queryMaxTextureSize look the
     * size up.
     */
    public static int maxTextureSize = 0;
    /**
     * probeSucceeded is true when the last EGL query finished without an exception and false when
     * it fell back.
     */
    public static boolean probeSucceeded = false;

    static {
        com.meituan.android.paladin.a.c(-2585461723823389694L);
    }

    public static void queryMaxTextureSize(MaxTextureSizeCallback cb) {
        Object[] objArr = {cb};
        ChangeQuickRedirect changeQuickRedirect = TextureSizeProbe.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9088474)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9088474);
            return;
        }
        // Storage is read with -1 as the "absent" marker. A stored non-positive value other than
        // -1 is copied in but still fails the next check, so a probe runs.
        if (maxTextureSize <= 0) {
            int cacheSize = -1;
            if (DPImageEnvironment.getInstance().getStorage() != null) {
                cacheSize = DPImageEnvironment.getInstance().getStorage().getInteger("maxTextureSize", -1);
            }
            if (cacheSize != -1) {
                maxTextureSize = cacheSize;
            }
        }
        if (maxTextureSize > 0) {
            // The callback runs synchronously here, on the caller's thread.
            cb.onMaxTextureSize(maxTextureSize);
        } else {
            synchronized (TextureSizeProbe.class) {
                if (maxTextureSize <= 0) {
                    synchronized (TextureSizeProbe.class) {
                        new Thread() {
                            @Override
                            public void run() {
                                int maxval;
                                long start = System.currentTimeMillis();
                                try {
                                    EGL10 egl = (EGL10) EGLContext.getEGL();
                                    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                                    int[] version = new int[2];
                                    egl.eglInitialize(display, version);
                                    int[] totalConfigurations = new int[1];
                                    // The first call, with a null array, only fetches the count of
                                    // configs. The second call fills an array of exactly that
                                    // size.
                                    egl.eglGetConfigs(display, null, 0, totalConfigurations);
                                    EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
                                    egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
                                    int[] value = new int[1];
                                    maxval = 0;
                                    for (int i = 0; i < totalConfigurations[0]; i++) {
                                        // 12332 is EGL_MAX_PBUFFER_WIDTH
                                        egl.eglGetConfigAttrib(display, configurationsList[i], 12332, value);
                                        if (maxval < value[0]) {
                                            maxval = value[0];
                                        }
                                    }
                                    egl.eglTerminate(display);
                                    TextureSizeProbe.probeSucceeded = true;
                                    // Results are raised to at least 2048; for example, 1024
                                    // becomes 2048 and 8192 stays 8192.
                                    TextureSizeProbe.maxTextureSize = Math.max(maxval, 2048);
                                } catch (Exception e) {
                                    TextureSizeProbe.probeSucceeded = false;
                                    // Any Exception in the query sets 4096 and marks the probe as
                                    // failed.
                                    TextureSizeProbe.maxTextureSize = 4096;
                                    e.printStackTrace();
                                }
                                TextureSizeProbe.probeTimeMillis = System.currentTimeMillis() - start;
                                // The callback runs on the probe thread, before the value is
                                // written to storage.
                                cb.onMaxTextureSize(TextureSizeProbe.maxTextureSize);
                                if (DPImageEnvironment.getInstance().getStorage() != null) {
                                    DPImageEnvironment.getInstance().getStorage().setInteger("maxTextureSize", TextureSizeProbe.maxTextureSize);
                                }
                            }
                        }.start();
                    }
                }
            }
        }
    }

    /**
     * Receives the size, on the caller's thread for a known value and on the probe thread after a
     * lookup.
     */
    public interface MaxTextureSizeCallback {
        void onMaxTextureSize(int size);
    }

}

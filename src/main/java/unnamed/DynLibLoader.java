/*
 * Loads the native library faceeffect through DynLoader and reports the outcome to one
 * LoadListener kept in a static field. loadDynAssets loads the library at once when DynLoader says
 * it is available. Otherwise it calls downloadAndLoad, which asks DynLoader to download the
 * library and loads it in the success callback. The listener is static, so setting or clearing it
 * on any instance affects all of them. The download path reads the listener when its callback
 * runs, so a listener set after the download starts still gets the result.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.loader.DynLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态加载so, faceeffect.so
 */
public class DynLibLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String logTag = "ModelLoader";
    public static DynLibLoader.LoadListener loadListener;

    static {
        com.meituan.android.paladin.a.c(-4193433204552907955L);
    }

    private void downloadAndLoad(final String libName, Context context) {
        if (PatchProxy.isSupport(new Object[]{libName, context}, this, changeQuickRedirect, 12770694)) {
            PatchProxy.accessDispatch(new Object[]{libName, context}, this, changeQuickRedirect, 12770694);
            return;
        }
        List<String> libNames = new ArrayList<String>();
        libNames.add(libName);

        // The request names just the one library, and nothing is loaded until DynLoader calls
        // onDynDownloadSuccess.
        DownloadRequest2 request = (new DownloadRequest2.Builder()).setLibNames(libNames).build();
        DynLoader.toggleDownload(new DownloadListener2() {
            @Override
            public void onDynDownloadSuccess() {
                // With no listener the result, success or failure, is neither reported nor logged,
                // because both log calls sit inside the null checks.
                if (DynLoader.load(libName)) {
                    if (getLoadListener() != null) {
                        getLoadListener().onLoadSuccess(libName);
                        Logger.info("ElsaLog_", "DynLoader", "toggleDownload 加载 lib" + libName + ".so SUCCESS ");
                    }
                } else {
                    if (getLoadListener() != null) {
                        getLoadListener().onLoadFail();
                        Logger.info("ElsaLog_", "DynLoader", "toggleDownload 加载 lib" + libName + ".so 失败");
                    }
                }
            }

            @Override
            public void onDynDownloadFailure() {
                // A failed download reaches no listener; only this error log records it.
                Logger.error("ElsaLog_", "DynLoader", "下载 ERROR");
            }
        }, request, true);
    }

    public void loadDynAssets(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9709559)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9709559);
            return;
        }
        try {
            if (!DynLoader.available("faceeffect", 1)) {
                Logger.info("ElsaLog_", logTag, "DynLoader dynlib retry load so");
                // When the library is not yet available, the listener is told only from the
                // download callback, after this method has returned.
                downloadAndLoad("faceeffect", context);
            } else {
                boolean loadResult = DynLoader.load("faceeffect");
                Logger.info("ElsaLog_", logTag, "DynLoader dynlib load success :" + loadResult);
                if (!loadResult) {
                    if (loadListener != null) {
                        loadListener.onLoadFail();
                    }
                } else {
                    if (loadListener != null) {
                        loadListener.onLoadSuccess("faceeffect");
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("ElsaLog_", logTag, "loadDynAssets Exception: " + e.getMessage());
            e.printStackTrace();
        } catch (UnsatisfiedLinkError error) {
            Logger.error("ElsaLog_", logTag, "loadDynAssets UnsatisfiedLinkError: " + error.getMessage());
            error.printStackTrace();
        }
    }

    public static DynLibLoader.LoadListener getLoadListener() {
        return loadListener;
    }

    public void clearLoadListener() {
        loadListener = null;
    }

    public void setLoadListener(DynLibLoader.LoadListener loadListener) {
        // This writes the static field through an instance, so the listener is shared by all
        // instances.
        this.loadListener = loadListener;
    }

    // loadListener监听so是否加载成功
    public interface LoadListener {
        void onLoadSuccess(String tag);

        void onLoadFail();
    }
}

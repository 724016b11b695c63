/*
 * Loads the native library named by libraryName and reports the outcome to a LoadCallback. The
 * online path asks DynLoader for an already available copy and otherwise downloads the library and
 * loads it in the download listener; the local path uses System.loadLibrary. Static flags shared
 * by both paths coordinate repeated calls: soLoading guards the online path, localLoaded guards
 * the local path, and loaded holds the result that dispatchResult turns into onSuccess or
 * onFailure. In debug builds a stored test flag forces the result to failure.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.loader.DynLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class EmbedSoManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true when an online attempt starts, then reset to the load result. A failed attempt
     * can therefore be retried, while a call made during a pending download immediately receives
     * the current loaded value.
     */
    public static boolean soLoading;
    public static String libraryName;
    /**
     * Shared outcome of both paths; whichever path runs last overwrites it.
     */
    public static boolean loaded;
    /**
     * Set on the first local attempt and never cleared, so the local load runs at most once and
     * later local calls only report loaded.
     */
    public static boolean localLoaded;

    public interface LoadCallback {
        void onFailure(String msg);
        void onSuccess();
    }

    static {
        com.meituan.android.paladin.a.c(1565773656000093345L);
        libraryName = "fuseembedtts";
    }

    /**
     * A null callback is ignored. The message reaches the callback only on failure, because
     * success is decided by loaded alone.
     */
    private static void dispatchResult(final LoadCallback loadCallBack, final String callbackMsg) {
        Object[] objArr = {loadCallBack, callbackMsg};
        ChangeQuickRedirect changeQuickRedirect = EmbedSoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14328644)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14328644);
        } else if (loadCallBack != null) {
            if (loaded) {
                loadCallBack.onSuccess();
            } else {
                loadCallBack.onFailure(callbackMsg);
            }
        }
    }

    private static boolean isOfflineLoadErrorSet(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = EmbedSoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 915820)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 915820)).booleanValue();
        }
        // Failure is forced only when the build is in debug mode and test_offline_so_load_error is
        // stored as true in storage keyed by the SDK name.
        return DebugConfig3.instance.isDebug() && CIPStorageCenter.instance(context, SpeechSdkConfig.getSdkName()).getBoolean("test_offline_so_load_error", false);
    }
    //Load the library through DynLoader or from the local libraries
    public static void loadSo(final Context context, boolean loadOnline, final LoadCallback loadCallback) {
        Object[] objArr = {context, loadOnline ? (byte) 1 : (byte) 0, loadCallback};
        ChangeQuickRedirect changeQuickRedirect = EmbedSoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3689239)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3689239);
        } else if (loadOnline) {
            // For example, a second online call made while the first download is still running
            // gets loaded (false at that point) and onFailure right away, without starting a
            // second download.
            if (soLoading) {
                TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "LoadLibraryByDynLoader so already load:" + loaded);
                dispatchResult(loadCallback, "so已经加载");
                return;
            }
            soLoading = true;
            TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "LoadLibraryByDynLoader");
            if (DynLoader.available(context, libraryName, 1)) {
                //第一步，检测本地是否已经存在， 返回true表示已经存在
                loaded = DynLoader.load(libraryName);
                if (isOfflineLoadErrorSet(context)) {
                    loaded = false;
                }
                // Copying the result into soLoading keeps the guard set after a success but clears
                // it after a failure, so a later call loads again.
                soLoading = loaded;
                TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "DynLoader load 本地已存在:" + loaded);
                // The failure text is used only if loaded is false after the optional debug
                // override.
                dispatchResult(loadCallback, "DynLoader 加载失败");
                return;
            }
            //第二步，下载SO，然后加载
            List<String> arrayList = new ArrayList<>();
            arrayList.add(libraryName);
            DownloadRequest2 builder = new DownloadRequest2.Builder().setNames(arrayList).build(); //设置需要下载的SO名称
            TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "DynLoader start download so");
            DynLoader.toggleDownload(new DownloadListener2() {    //开始下载so
                @Override
                public void onDynDownloadSuccess() {
                    // The listener uses the public wrappers getLibraryName and
                    // checkOfflineLoadError, which reach the same static state as the direct path
                    // above.
                    loaded = DynLoader.load(getLibraryName());
                    if (checkOfflineLoadError(context)) {
                        loaded = false;
                    }
                    soLoading = loaded;
                    TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "DynLoader download so success and load: " + loaded);
                    notifyResult(loadCallback, "DynLoader 加载失败");
                }

                @Override
                public void onDynDownloadFailure() {
                    // Clearing both flags lets the next online call start a new download.
                    loaded = false;
                    soLoading = false;
                    TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "DynLoader download so Failure ");

                    notifyResult(loadCallback, "DynLoader 加载失败");
                }
            }, builder, false);
        } else {
            //第一步，已尝试过本地加载则直接回调结果
            if (localLoaded) {
                TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "load local so already load:" + loaded);
                dispatchResult(loadCallback, "local so 加载失败");
                return;
            }
            // Set before loading, so even a failed local load is never retried on this path.
            localLoaded = true;
            //第二步，使用System类的loadLibrary加载
            loaded = loadLocalLibrary();
            // Applies the same debug override that isOfflineLoadErrorSet performs.
            if (DebugConfig3.instance.isDebug() && CIPStorageCenter.instance(context, SpeechSdkConfig.getSdkName()).getBoolean("test_offline_so_load_error", false)) {
                loaded = false;
            }
            TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "load local so :" + loaded);
            dispatchResult(loadCallback, "local so  加载失败");
        }
    }

    private static boolean loadLocalLibrary() {
        ChangeQuickRedirect changeQuickRedirect = EmbedSoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13904409)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13904409)).booleanValue();
        }
        TtsFuseLogger.INSTANCE.logSessionless("EmbedSoManager", "loadLibraryLocal");
        try {
            System.loadLibrary(com.meituan.android.paladin.a.e(libraryName));
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            TtsFuseLogger ttsFuseLogger = TtsFuseLogger.INSTANCE;
            ttsFuseLogger.logSessionlessInfo("EmbedSoManager", "[Failed]loadLibrary error=" + e.getMessage());
            return false;
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Overwrites the shared result without touching soLoading or localLoaded, and returns the
     * value it was given; setSoLoading does the same for its flag.
     */
    public static boolean setLoaded(boolean loaded) {
        EmbedSoManager.loaded = loaded;
        return loaded;
    }

    public static String getLibraryName() {
        return libraryName;
    }

    public static boolean checkOfflineLoadError(Context context) {
        return isOfflineLoadErrorSet(context);
    }

    public static boolean setSoLoading(boolean soLoading) {
        EmbedSoManager.soLoading = soLoading;
        return soLoading;
    }

    /**
     * Public entry to dispatchResult, used by the anonymous download listener inside loadSo.
     */
    public static void notifyResult(final LoadCallback loadCallback, final String str) {
        dispatchResult(loadCallback, str);
    }   
}

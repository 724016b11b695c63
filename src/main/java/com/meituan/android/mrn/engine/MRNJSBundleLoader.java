package com.meituan.android.mrn.engine;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.LoadJSCodeCacheCallback;
import com.meituan.dio.easy.DioFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 从 dio 包里加载 bundle 的 JS: 把包中的 JS 文件取出到包旁缓存目录里的文件, 再交给引擎按文件加载.
 * 引擎不支持 code cache 时, code cache 回调得到 unsupported.
 */
public class MRNJSBundleLoader {

    private static final String TAG = "MRNJSBundleLoader";
    /**
     * Folder beside the packages for the extracted JS files; the bundle scan skips folders.
     */
    public static final String JS_CACHE_DIR = ".jscache";
    /**
     * The JS files each engine (its loader delegate, the CatalystInstance) has loaded, in order.
     */
    private static final Map<JSBundleLoaderDelegate, List<String>> sLoadedJS =
            Collections.synchronizedMap(new WeakHashMap<JSBundleLoaderDelegate, List<String>>());

    /**
     * The JS files loaded into the engine of this delegate (the CatalystInstance), in load order;
     * empty when none was.
     */
    public static List<String> getLoadedJSList(JSBundleLoaderDelegate delegate) {
        List<String> loaded = delegate == null ? null : sLoadedJS.get(delegate);
        if (loaded == null) {
            return Collections.emptyList();
        }
        synchronized (loaded) {
            return new ArrayList<>(loaded);
        }
    }

    private static void recordLoaded(JSBundleLoaderDelegate delegate, String jsPath) {
        if (delegate == null || jsPath == null) {
            return;
        }
        List<String> loaded;
        synchronized (sLoadedJS) {
            loaded = sLoadedJS.get(delegate);
            if (loaded == null) {
                loaded = Collections.synchronizedList(new ArrayList<String>());
                sLoadedJS.put(delegate, loaded);
            }
        }
        loaded.add(jsPath);
    }

    public static JSBundleLoader createDioFileLoader(String dioPath, String jsFileName, String sourceURL,
                                                     boolean loadSynchronously, Runnable onError) {
        return createDioFileLoader(dioPath, jsFileName, sourceURL, null, null, 0, loadSynchronously, onError);
    }

    public static JSBundleLoader createDioFileLoader(final String dioPath, final String jsFileName, final String sourceURL,
                                                     final String codeCachePath, final LoadJSCodeCacheCallback codeCacheCallback,
                                                     final int codeCacheType, final boolean loadSynchronously, final Runnable onError) {
        return new JSBundleLoader() {
            @Override
            public String loadScript(JSBundleLoaderDelegate delegate) {
                try {
                    File script = extract(dioPath, jsFileName);
                    delegate.loadScriptFromFile(script.getAbsolutePath(), sourceURL, loadSynchronously);
                    recordLoaded(delegate, sourceURL);
                    if (codeCacheCallback != null) {
                        codeCacheCallback.onLoad(sourceURL, codeCachePath, LoadJSCodeCacheCallback.LoadStatus.unsupported);
                    }
                    return sourceURL;
                } catch (Throwable t) {
                    FLog.e(TAG, "load " + jsFileName + " from " + dioPath, t);
                    if (onError != null) {
                        onError.run();
                    }
                    throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
                }
            }
        };
    }

    /**
     * The JS file of the dio package as a plain file beside the package (made again when the package is newer).
     */
    static File extract(String dioPath, String jsFileName) throws IOException {
        File dio = new File(dioPath);
        DioFile source = new DioFile(dio, jsFileName);
        if (!dio.isFile()) {
            return new File(source.getPath());
        }
        File cacheDir = new File(dio.getParentFile(), JS_CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File target = new File(cacheDir, dio.getName() + "." + jsFileName.replace('/', '_'));
        if (target.isFile() && target.lastModified() >= dio.lastModified()) {
            return target;
        }
        try (InputStream in = source.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        return target;
    }
}

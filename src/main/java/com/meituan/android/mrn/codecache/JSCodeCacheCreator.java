/*
 * Builds a JS code cache file from a dio file on one shared background thread by delegating to the
 * React bridge's creator of the same name, and reports the result through a Callback. The public
 * entry point checks its inputs, creates the cache directory, then submits the work. Every
 * outcome, including input errors and thrown exceptions, goes through handleCallBack, which treats
 * a build as successful only when the cache file exists. After close shuts the executor down,
 * further submissions are rejected, and the outer catch reports them as failures.
 */
package com.meituan.android.mrn.codecache;

import android.text.TextUtils;

import com.facebook.jni.UnknownCppException;
import com.meituan.android.paladin.a;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 通过dio文件在后台线程生成JS代码缓存，已弃用
 */
@Deprecated
public class JSCodeCacheCreator {
    static {
        a.c(-3863620984417823696L);
    }

    /**
     * Single-thread executor, so builds run one at a time in the order they are submitted.
     */
    public static ExecutorService executorService = Jarvis.newSingleThreadExecutor("mrn-JSCodeCacheCreator");

    /**
     * 生成结果回调
     */
    @Deprecated
    public interface Callback {

        public void onSuccess();

        public void onFail(Throwable throwable);

    }

    @Deprecated
    public static void createCodeCacheFromDioFile(final String dioPath, final String sourceId,
                                            final String sourceUrl, final String cacheFilePath, final Callback callback) {

        // sourceUrl is not required; a missing required path or id is reported as a
        // NullPointerException without touching the disk.
        if (TextUtils.isEmpty(dioPath) || TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(cacheFilePath)) {
            handleCallBack(callback, cacheFilePath, new NullPointerException());
            return;
        }

        // Catches failures on the caller's thread, such as a path without a parent directory or a
        // rejected submission after close.
        try {
            // 确保目录存在
            new File(cacheFilePath).getParentFile().mkdirs();
            executorService.execute(() -> {
                try {
                    com.facebook.react.bridge.JSCodeCacheCreator.createCodeCacheFromDioFile(dioPath, sourceId, sourceUrl,
                            cacheFilePath);
                    // Passing no exception does not mean success; handleCallBack still checks that
                    // the file was written.
                    handleCallBack(callback, cacheFilePath, null);
                } catch (Throwable throwable) {
                    handleCallBack(callback, cacheFilePath, throwable);
                }
            });
        } catch (Throwable throwable) {
            handleCallBack(callback, cacheFilePath, throwable);
        }
    }

    /**
     * Order of checks: a thrown error wins, then an empty path, then file existence; no exception
     * but no file becomes UnknownCppException. A null callback drops the result silently.
     */
    private static void handleCallBack(Callback callback, String cacheFilePath, Throwable throwable) {
        if (callback == null) {
            return;
        }
        if (throwable != null) {
            callback.onFail(throwable);
        } else if (TextUtils.isEmpty(cacheFilePath)) {
            callback.onFail(new NullPointerException());
        } else if (new File(cacheFilePath).exists()) {
            callback.onSuccess();
        } else {
            callback.onFail(new UnknownCppException());
        }
    }

    /**
     * 关闭JSCC的生成线程池
     */
    @Deprecated
    public static void close() {
        // shutdown lets queued builds finish but accepts no new ones, and the field is not
        // recreated afterwards.
        if (null != executorService) {
            executorService.shutdown();
        }
    }
}

/*
 * Runs a scan of one image off the main thread: it turns the given Uri string into a file path,
 * asks PerspectiveCorrector for the region corners, then has it correct the file. Results come
 * back through a CacheStore whose methods post ScanCallback events to the main thread. One shared
 * single-thread executor runs every scan, so scans run one at a time in the order they are
 * submitted. The callback may be null, and each event is then skipped.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.camscanner.PerspectiveCorrector;
import com.sankuai.merchant.platform.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CacheStore;
import unnamed.ImageUtils2;

/**
 * 图片扫描工具类，负责对图片进行识别和矫正处理的工具类
 */
public class PictureScanner {

    /**
     * Callbacks for one scan: onStart runs on the caller's thread, and every other method is
     * posted to the main looper.
     */
    public interface ScanCallback {

        void onStart();

        void onSuccess(String result);

        void onPointsDetected(List<Point> points);

        void onError();

        void onFinish();
    }

    /**
     * Set once when the class loads and bound to the main looper, so posted callbacks run on the
     * UI thread.
     */
    private static Handler mainHandler;
    /**
     * Single worker thread shared by all scans, so a long scan delays the ones submitted after it.
     */
    private static final ExecutorService workerExecutor;
    static {
        mainHandler = new Handler(Looper.getMainLooper());
        workerExecutor = Executors.newSingleThreadExecutor();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 对图片进行识别和矫正处理
     * @param context
     * @param path 原始图片的Uri地址
     * @param callback 识别和矫正过程的回调
     */
    public static void scanImage(final Context context,
                                 final String path,
                                 final ScanCallback callback) {
        // An empty or null path returns without calling any callback, not even onStart or onError.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // Uri parsing, path lookup and corner detection all run here on the worker thread.
        workerExecutor.submit(new Runnable() {

            @Override
            public void run() {
                Uri uri = Uri.parse(path);
                final String realPath = ImageUtils2.getFilePathFromUri(context, uri);
                // If the Uri cannot be resolved to a file path, only onError is posted and the
                // scan stops, so onFinish never follows.
                if (TextUtils.isEmpty(realPath)){
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    });
                    return;
                }

                // 对图片区域进行识别
                List<org.opencv.core.Point> corners =
                        PerspectiveCorrector.getInstance().parseRoi(realPath);

                // Filled before correction starts and read later in clear(); empty corners leave
                // it as an empty list rather than null.
                final List<Point> detectedPoints = new ArrayList<>();
                if (!ListUtils.isListEmpty(corners)) {
                    detectedPoints.addAll(PerspectiveCorrector.getInstance().
                            toPointList(corners));
                }

                // 图片矫正
                PerspectiveCorrector.getInstance().correctFileAsync(
                        realPath, corners, new CacheStore() {

                            // The source file is never removed here.
                            @Override
                            public void removeEntry(String path) {
                                // 不做处理
                            }

                            // A null bitmap or a failed save each post onError and return, so
                            // onSuccess is never posted in those cases.
                            @Override
                            public void putBitmap(String path, Bitmap bitmap) {
                                if (bitmap == null) {
                                    getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onError();
                                            }
                                        }
                                    });
                                    return;
                                }

                                // The corrected bitmap is saved as a new image, and its Uri is
                                // resolved back to a file path for the caller.
                                Uri uri = ImageUtils2.saveClipBitmap(context, bitmap);
                                if (uri == null) {
                                    getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onError();
                                            }
                                        }
                                    });
                                    return;
                                }

                                // This path may be empty if the lookup fails, and it is still
                                // passed to onSuccess.
                                final String scanedPath = ImageUtils2.getFilePathFromUri(context,
                                        uri);
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(scanedPath);
                                        }
                                    }
                                });

                            }

                            // Any string reported here is treated as a failure: onError is posted,
                            // and the message is dropped.
                            @Override
                            public void putString(String originPath, String e) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onError();
                                        }
                                    }
                                });
                            }

                            // onFinish and the detected corner points are delivered together in
                            // one main-thread post.
                            @Override
                            public void clear() {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onFinish();
                                            // Runs after onFinish, so a listener that tears down
                                            // its state in onFinish still gets this call.
                                            callback.onPointsDetected(detectedPoints);
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

}

package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.loader.DynLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point for corner detection. detectPoints calls start() on the caller's thread and then
 * queues a DetectTask2 on a single worker thread, so requests run one at a time in submission
 * order. Every later callback is posted to mainHandler, which is bound to the main looper. A
 * second static block calls DynLoader.load("opencv_java4") once, during class initialization.
 */
public class PointDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5873742283858501692L);
    }

    /**
     * Shared with DetectTask2 and UploadCallback, which post every result through it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static {
        boolean b = DynLoader.load("opencv_java4");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DynLoader load opencv_java4 result:").append(b);
    }


    /**
     * 在后台线程处理图片，结果在主线程通过回调返回
     *
     * @param imageUri 图片URI
     * @param callback 结果回调
     */
    public static void detectPoints(Context context, String imageUri, DetectionCallback callback) {
        Object[] args = {context, imageUri, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 36645)) {
            PatchProxy.accessDispatch(args, null, redirect, 36645);
            return;
        }

        // An empty or null URI returns without any callback, not even start().
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        if (callback != null) {
            callback.start();
        }
        executor.submit(new DetectTask2(imageUri, context, callback));

    }

    public static Handler getMainHandler() {
        return mainHandler;

    }

    /**
     * 检测结果回调接口
     */
    public interface DetectionCallback {
        /**
         * Called on the thread that calls detectPoints, before the task is queued. The other
         * methods arrive on the main thread.
         */
        void start();

        void onFailure();

        void success(String url);


        void onPointsDetected(List<Point> imageUrlList);

        void complete();
    }
}

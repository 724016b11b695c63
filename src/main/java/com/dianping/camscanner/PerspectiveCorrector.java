/*
 * Crops a four-corner region out of an image into an upright Mat or Bitmap by validating the
 * corners and handing them to DocumentDetector.warpWithScale. A shared two-thread instance is
 * created lazily, and the first access also initialises OpenCV and sets DocumentDetector.scanMode.
 * Each async method runs on the executor in the same order: removeEntry(key), correctPerspective,
 * then putBitmap on success or putString with the error text, then clear. correctPerspective takes
 * ownership of the source Mat and releases it on every path except a null source. Static helpers
 * convert between Android and OpenCV points and test whether a quad is convex.
 */
package com.dianping.camscanner;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.dianping.camscanner.model.BaseResult;
import com.dianping.camscanner.model.Message;
import com.dianping.camscanner.model.PerspectiveResult;
import com.dianping.codelog.NovaCodeLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Point;

import unnamed.CacheStore;

public class PerspectiveCorrector {

    public static final String TAG = PerspectiveCorrector.class.getSimpleName();

    public static String getTag()
    {
        return TAG;
    }
    public static boolean enabled = true;

    /**
     * Size of the fixed pool built in the constructor; changing it later does not resize the
     * executor.
     */
    public int threadCount;
    public ExecutorService executor;

    /**
     * The first call loads InstanceHolder, which builds the instance and runs the OpenCV
     * initialisation.
     */
    public static PerspectiveCorrector getInstance() {
        return InstanceHolder.get();
    }

    public PerspectiveCorrector(final int threadCount) {
        this.threadCount = threadCount;
        this.executor = Executors.newFixedThreadPool(threadCount);
    }

    /**
     * Static fields initialise in textual order, so INSTANCE exists before the static block runs.
     */
    private static class InstanceHolder {

        public static final PerspectiveCorrector INSTANCE = new PerspectiveCorrector(2);

        static {
            long startTime = System.currentTimeMillis();
            // Both outcomes are logged at error level, and only the failure text carries the
            // elapsed milliseconds.
            String logStr = OpenCVLoader.initDebug() ? "OpenCV init success" : "OpenCV init failure spend" + (System.currentTimeMillis() - startTime) + "ms";
            NovaCodeLog.e(PerspectiveCorrector.class, logStr);
            DocumentDetector.scanMode = DocumentDetector.MODE_MUST_SUCCESS;
        }

        public static PerspectiveCorrector get() {
            return INSTANCE;
        }
    }

    /**
     * The Mat is converted in place with colour code 4 and is keyed by its hashCode inside
     * correctAsync.
     */
    public void correctBitmapAsync(Bitmap bitmap, List<Point> roi, final CacheStore callback)
    {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        DocumentDetector.convertColor(mat, mat, 4, null);
        correctAsync(mat,roi,callback);
    }

    public void correctFileAsync(String path, List<Point> roi, final CacheStore callback) {
        if (callback == null) {
            return;
        }
        // The file path is the cache key, so two requests for the same path overwrite each other's
        // entry.
        final String key = path;
        getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                callback.removeEntry(key);
                Message message = new Message();
                // readImage reports its outcome through message, and callers treat type 1 as
                // success.
                final Mat source = DocumentDetector.readImage(path, message);
                if (message.getType() != 1) {
                    callback.putString(key, message.getErrorMessage());
                } else {

                    // Passing the same message means readImage and warp details end up in one
                    // Message.
                    BaseResult result = correctPerspective(source, roi, message);
                    if (result.getMessage().getType() == 1 && result.getResult() instanceof Mat) {
                        callback.putBitmap(key, matToBitmap((Mat) result.getResult(), null));
                    } else {
                        callback.putString(key, result.getMessage().getErrorMessage());
                    }

                    getTag();
                    new StringBuilder().append("perspective ").append(result.getMessage().toString());

                }

                callback.clear();
                if (source != null) {
                    source.release();
                }
            }
        });
    }

    public void correctAsync(final Mat source, final List<Point> roi, final CacheStore callback) {
        if (callback == null) {
            return;
        }
        // A null source uses key "-1", and correctPerspective then reports error 101 under that
        // key.
        final String key = source == null ? "-1" : String.valueOf(source.hashCode());
        getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                callback.removeEntry(key);
                // Passing null makes correctPerspective create its own Message.
                BaseResult result = correctPerspective(source,roi,null);
                if (result.getMessage().getType() == 1 && result.getResult() instanceof Mat) {
                    callback.putBitmap(key, matToBitmap((Mat) result.getResult(),null));
                } else {
                    callback.putString(key, result.getMessage().getErrorMessage());
                }

                callback.clear();
                getTag();
                new StringBuilder().append("perspective ").append(result.getMessage().toString());
                if (source != null) {
                    source.release();
                }
            }
        });
    }

    /**
     * Error codes: 101 for a null source or a corner count other than 4, 901 for a non-convex
     * quad, 103 for an empty source, 902 for a null warp result and 903 for an empty warp result.
     * Example: three corners give 101 and release the source.
     */
    public PerspectiveResult correctPerspective(Mat source, List<Point> roi,Message upMessage) {
        Message message = upMessage != null ? upMessage : new Message();
        long startTime = System.currentTimeMillis();
        PerspectiveResult perspectiveResult = new PerspectiveResult(message);

        if (source == null) {
            perspectiveResult.getMessage().setErrorInfo(101, "src mat is null");
            return perspectiveResult;
        }
        if (roi == null || roi.size() != 4) {
            perspectiveResult.getMessage().setErrorInfo(101, "roiPoints size is not 4");
            source.release();
            return perspectiveResult;
        }
        if (!isValidQuad(roi)) {
            perspectiveResult.getMessage().setErrorInfo(901, "target point invalid");
            source.release();
            return perspectiveResult;
        }
        if (source.cols() == 0 || source.rows() == 0) {
            perspectiveResult.getMessage().setErrorInfo(103, "roiPoints size is not 4");
            source.release();
            return perspectiveResult;
        }
        Mat dst = DocumentDetector.warpWithScale(source,roi,1f,1f,message);
        source.release();
        // warpWithScale signals failure through message, so its error info is returned unchanged.
        if (message.getType() != 1) {
            if (dst != null)
            {
                dst.release();
            }
            return perspectiveResult;
        }
        if (dst == null) {
            perspectiveResult.getMessage().setErrorInfo(902, "");
            return perspectiveResult;
        }
        if (dst.cols() == 0 || dst.rows() == 0) {
            perspectiveResult.getMessage().setErrorInfo(903, "");
            dst.release();
            return perspectiveResult;
        }

        perspectiveResult.setResult(dst);
        perspectiveResult.getMessage().setSuccessInfo(999, "");
        // Elapsed warp time in milliseconds, measured from entry to this method.
        perspectiveResult.getMessage().addExtraInfo("perspectiveTime", String.valueOf((System.currentTimeMillis() - startTime)));
        message.addExtraInfo("perspectiveMatSize",dst.size().toString());
        return (PerspectiveResult) perspectiveResult.end();
    }

    /**
     * Returns null for a null or empty Mat. The Mat is colour-converted in place, so the caller's
     * Mat changes. If that conversion fails or copying throws, a blank bitmap of the right size is
     * still returned.
     */
    public static Bitmap matToBitmap(Mat mat, @Nullable Bitmap.Config config) {
        if (mat == null || mat.cols() == 0 || mat.rows() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(),
                config == null ? Bitmap.Config.RGB_565 : config);
        Message message = new Message();
        DocumentDetector.convertColor(mat, mat, 4, message);
        if (message.getType() == 1){
            try {
                Utils.matToBitmap(mat, bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }


    public List<Point> parseRoi(String roi) {
        // Null or empty input yields a new empty list instead of reaching DocumentDetector.scan.
        if (roi == null || roi.length() == 0) {
            return new ArrayList<>();
        }
        return DocumentDetector.scan(roi);
    }

    /**
     * Example: the square (0,0),(10,0),(10,10),(0,10) keeps all four corners and is valid. The
     * points (0,0),(10,0),(2,2),(0,10) lose (2,2), because every line from it splits the others,
     * so the count drops to 3 and the result is false.
     */
    public static boolean isValidQuad(List<Point> quadPoints) {
        // 判断顶点个数是否是4个
        if (quadPoints == null || quadPoints.size() != 4) {
            return false;
        }
        // 判断是否为凸四边形
        Point[] corners = new Point[4];
        for (int i = 0; i < quadPoints.size(); i++) {
            // Coordinates are truncated to whole numbers before the test, e.g. 9.7 becomes 9.
            corners[i] = new Point((int) quadPoints.get(i).x, (int) quadPoints.get(i).y);
        }
        return filterConvexCorners(corners).length == 4;
    }

    /**
     * 计算是否为凸四边形
     * @param corners 顶点
     * @return 满足条件的顶点
     */
    private static Point[] filterConvexCorners(Point[] corners) {
        // Kept vertices are collected here, and count tracks how many.
        Point[] temp = new Point[corners.length];
        int count = 0;

        // 流程:遍历每个顶点，若存在另一个顶点使所有顶点都在这两点连线的同一侧，则保留该顶点
        for (int i = 0; i < corners.length; i++) {// 遍历每个顶点
            boolean left = false;
            for (int j = 0; j < corners.length; j++)
            {// 跳过该顶点自身
                if (j == i) {
                    continue;
                }

                // 计算所有顶点相对于顶点 i 与顶点 j 连线的位置
                int[] value = new int[corners.length];
                for (int k = 0; k < corners.length; k++)
                {
                    // a·x + b·y = c is the line through corners i and j, so value[k] is zero on
                    // the line and its sign gives the side of corner k. Example: i=(0,0) and
                    // j=(10,0) give a=0, b=-10 and c=0, so (10,10) scores -100.
                    int a = (int) (corners[j].y - corners[i].y);
                    int b = (int) (corners[i].x - corners[j].x);
                    int c = (int) (corners[i].x * corners[j].y - corners[i].y * corners[j].x);
                    value[k] = (int) (a * corners[k].x + b * corners[k].y - c);
                }

                // 判断符号是否一致
                if (isOnOneSide(value))
                {
                    left = true;
                    // A single edge partner with all points on one side is enough to keep vertex
                    // i.
                    break;
                }
                else
                {
                    left = false;
                }
            }
            if (left)
            {
                temp[count++] = corners[i];
            }
        }

        // Copies the kept vertices in their input order, trimmed to count.
        Point[] sorted = new Point[count];
        for (int i = 0; i < count; i++) {
            sorted[i] = temp[i];
        }
        return sorted;
    }

    /**
     * 判断一个数组中的值是否全为非负数或全为非正数
     * @param value 传入的数组
     * @return 是或否
     */
    private static boolean isOnOneSide(int[] value)
    {
        // Zeros count as both non-negative and non-positive, so {0,-5,-5,0} and an all-zero array
        // both return true.
        boolean swtich = false;
        int positive = 0, negative = 0;

        for (int i = 0; i < value.length; i++)
        {
            if (value[i] >= 0)
            {
                ++positive;
            }
        }
        for (int i = 0; i < value.length; i++)
        {
            if (value[i] <= 0)
            {
                ++negative;
            }
        }

        if (positive == value.length || negative == value.length)
        {
            swtich = true;
        }
        return swtich;
    }


    /**
     * Null or empty input gives an empty list, and integer coordinates become doubles unchanged.
     */
    public static List<Point> toCorners(List<android.graphics.Point> corners) {
        if (corners != null && corners.size() != 0) {
            List<Point> result = new ArrayList<>(corners.size());
            for (android.graphics.Point point : corners) {
                result.add(new Point(point.x, point.y));
            }
            return result;
        }
        return new ArrayList<>(0);
    }

    public static List<android.graphics.Point> toPointList(List<Point> corners) {
        if (corners != null && corners.size() != 0) {
            List<android.graphics.Point> result = new ArrayList<>(corners.size());
            for (Point point : corners) {
                // The cast truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
                result.add(new android.graphics.Point((int)point.x, (int)point.y));
            }
            return result;
        }
        return new ArrayList<>(0);
    }

    public static List<android.graphics.Point> correctPoints(List<android.graphics.Point> roi)
    {
        // Only exactly four points are reordered by DocumentDetector.sortQuadPoints. Anything else
        // returns an empty list, and the round trip truncates coordinates to int.
        if (roi != null && roi.size() == 4)
        {
            List<Point> res = DocumentDetector.sortQuadPoints(toCorners(roi));
            return toPointList(res);
        }
        else
        {
            return new ArrayList<>();
        }
    }

    /**
     * Falls back to a lazily stored single-thread executor when the public executor field has been
     * set to null.
     */
    private ExecutorService getExecutor() {
        if (executor != null) {
            return executor;
        }
        return executor = Executors.newSingleThreadExecutor();
    }

}

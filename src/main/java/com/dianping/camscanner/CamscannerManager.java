/*
 * Wraps an OpenCV-based document scanner that finds a document's corner points in an image and
 * perspective-crops an image to a chosen quadrilateral. Sync methods return Mats, Bitmaps or
 * result objects, and async methods run on an executor and report through listeners. Every crop
 * path ends in perspectiveSync(Mat, List, Message), which validates the four points, calls
 * CamscannerHelper.perspective and records an error or success code in a Message. Scanning goes
 * through CamscannerHelper.findRect. The shared state is one executor: a fixed pool created in the
 * constructor, replaced by a single-thread executor once release() has set it to null.
 */
package com.dianping.camscanner;

import android.graphics.Bitmap;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.camscanner.model.Message;
import com.dianping.camscanner.model.PerspectiveResult;
import com.dianping.camscanner.model.ScannerResult;
import com.dianping.codelog.NovaCodeLog;
import com.google.devtools.build.android.desugar.runtime.a;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.opencv.android.Utils;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.Point;

/**
 * Desc: 图片文档扫描管理器。Android Camera 文档扫描插件使用时请直接访问本类
 */

public class CamscannerManager {
    public static boolean DEBUG = true;
    private static final String TAG = CamscannerManager.class.getSimpleName();

    /**
     * The executor that every async method submits to. release() shuts it down and sets it to
     * null, and getExecutors() then builds a replacement.
     */
    private ExecutorService mMainExecutors;
    private int mPoolSize;

    /**
     * Holds the singleton, so it is built only when getInstance() first loads this class. INSTANCE
     * is declared before the static block, so the two-thread instance is constructed before OpenCV
     * is initialised, and both finish before getInstance() returns.
     */
    private static class Holder{
        private static final CamscannerManager INSTANCE = new CamscannerManager(2);

        static{
            //耗时初始化，在获取有类时才会初始化，也就是等到第一次使用才会初始化，
            long startInitTime = System.currentTimeMillis();
            // The boolean from initDebug is only logged, so a false result does not stop
            // getInstance() from handing out the instance.
            boolean isInitSuccess = OpenCVLoader.initDebug();
            // Only the failure text carries the elapsed milliseconds.
            String result = isInitSuccess?"OpenCV init success":"OpenCV init failure spend" + (System.currentTimeMillis() - startInitTime) + "ms";
            NovaCodeLog.i(CamscannerManager.class, result);
            // Sets a static mode on CamscannerHelper, so it applies to every user of the helper,
            // not only this instance.
            CamscannerHelper.MODE = CamscannerHelper.MODE_MUST_SUCCESS;
        }
    }

    /**
     * Builds a fixed pool of poolSize worker threads, and the singleton passes 2.
     * Executors.newFixedThreadPool throws IllegalArgumentException when poolSize is zero or
     * negative.
     */
    public CamscannerManager(int poolSize) {
        mPoolSize = poolSize;
        mMainExecutors = Executors.newFixedThreadPool(poolSize);
    }

    public static CamscannerManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * True only when the list holds exactly four points and all four pass getConvexPoint's
     * hull-vertex test. A square passes. Three triangle corners plus a point inside the triangle
     * leave three survivors and fail.
     */
    public static boolean isTargetPointValid(List<Point> pointFList) {
        if (pointFList == null || pointFList.size() != 4) {
            return false;
        }
        Point[] pointFS = new Point[4];
        for (int index = 0; index < pointFList.size(); index++) {
            // Coordinates are truncated to int before the test, so (10.9, 3.2) is checked as (10,
            // 3).
            pointFS[index] = new Point((int) pointFList.get(index).x, (int) pointFList.get(index).y);
        }
        Point[] convexPoint = getConvexPoint(pointFS);
        return convexPoint.length == 4;
    }

    /**
     * Keeps each point i for which some other point j gives a line i–j with every point on one
     * side, which places i on the convex hull. For each pair it evaluates the line at every point
     * k, and JudgeArray checks that the values share a sign. The work is O(n³) for n points.
     */
    private static Point[] getConvexPoint(Point[] mPoint) {
        // 顶点个数不会大于原有点数
        Point[] tempPoint = new Point[mPoint.length];
        int cnt = 0;
        for (int i = 0; i < mPoint.length; i++) {
            for (int j = 0; j < mPoint.length; j++) {
                if (j != i) {
                    int[] isTrue = new int[mPoint.length];
                    for (int k = 0; k < mPoint.length; k++) {
                        // Value of the line through i and j at point k: zero on the line, with a
                        // sign telling the side. For i=(0,0), j=(10,0) and the square
                        // (0,0),(10,0),(10,10),(0,10) it reduces to -10·yk, giving 0, 0, -100,
                        // -100. All are ≤ 0, so (0,0) is kept.
                        isTrue[k] = (int) (
                                (int) (mPoint[i].x - mPoint[j].x) * mPoint[k].y +
                                        (int) (mPoint[j].y - mPoint[i].y) * mPoint[k].x -
                                        (int) (mPoint[i].x * mPoint[j].y - mPoint[i].y * mPoint[j].x)
                        );
                    }
                    // 判断出,该顶点对应直线两边的情况
                    boolean judgeArray = JudgeArray(isTrue);
                    // The break stops after the first qualifying j, so a point is added at most
                    // once. Points on the line count for both sides, so a point on an edge between
                    // two corners is still kept. So is a duplicated point, because with j equal to
                    // i every value is 0. For (2,2) inside the triangle (0,0),(10,0),(0,10), the
                    // line through (0,0) gives 0, -20, 20, 0. The other lines also split, so (2,2)
                    // is dropped.
                    if (judgeArray) {
                        // 该点可能为顶点
                        tempPoint[cnt++] = mPoint[i];
                        break;
                    }
                }
            }
        }

        // Trims the buffer to the cnt points found, so the array length is the vertex count that
        // isTargetPointValid compares with 4.
        Point[] myPoint = new Point[cnt];
        for (int i = 0; i < cnt; i++) {
            myPoint[i] = tempPoint[i];
        }

        return myPoint;
    }

    /**
     * True when every value is ≥ 0 or every value is ≤ 0, so zeros satisfy both tests, and an
     * all-zero or empty array returns true. {0, 5, 7} gives true and {-1, 0, 3} gives false.
     */
    private static boolean JudgeArray(int[] mArr) {
        int count1 = 0;
        for (int i = 0; i < mArr.length; i++) {
            if (mArr[i] >= 0) {
                count1++;
            }
        }
        int count2 = 0;
        for (int i = 0; i < mArr.length; i++) {
            if (mArr[i] <= 0) {
                count2++;
            }
        }
        return (count1 == mArr.length || count2 == mArr.length);
    }

    /**
     * Converts point for point in order, from int to double. Null or empty input gives a new empty
     * list, never null.
     */
    public static List<Point> androidPoint2CvPoint(List<android.graphics.Point> list){
        if(list == null||list.size() == 0){
            return new ArrayList<>(0);
        }
        List<Point> results = new ArrayList<>(list.size());
        for(android.graphics.Point point:list){
            results.add(new Point(point.x,point.y));
        }
        return results;
    }

    /**
     * The (int) casts drop fractions toward zero, so (3.9, -2.7) becomes (3, -2). Null or empty
     * input gives a new empty list.
     */
    public static List<android.graphics.Point> cvPoint2AndroidPoint(List<Point> list){
        if(list == null || list.size() == 0){
            return new ArrayList<>(0);
        }
        List<android.graphics.Point> results = new ArrayList<>(list.size());
        for(Point p : list){
            results.add(new android.graphics.Point((int)p.x,(int)p.y));
        }
        return results;
    }

    /**
     * Returns null only for a null src or a zero width() or height(). Any other input yields a bitmap, even
     * if the conversion below fails.
     */
    public static Bitmap mat2Bitmap(Mat src, @Nullable Bitmap.Config config) {
        if (src == null || src.width() == 0 || src.height() == 0) {
            return null;
        }
        // Android's createBitmap takes width then height, so width() is used as the width and height() as
        // the height. RGB_565 is the default when config is null.
        Bitmap bitmap = Bitmap.createBitmap(src.width(), src.height(), config == null ? Bitmap.Config.RGB_565 : config);
        Message message = new Message();
        // 4: BGR 与 RGB 通道互换
        CamscannerHelper.cvtColor(src, src, 4, message);
        // cvtColor wrote its output into src itself, so the caller's Mat stays channel-swapped
        // after this returns, and a second call swaps it back.
        if (message.getType() == 1) {
            try {
                Utils.matToBitmap(src, bitmap);
            } catch (Exception e) {
                a.a(e);
            }
        }
        return bitmap;
    }

    /**
     * 此方法用于将文档扫描返回的数据转换为适配 {@link #perspectiveSync(String, List)} 类似的数据格式
     * @param src 文档扫描识别返回的数据
     * @return {@link #perspectiveSync(String, List)} 参数需要的数据格式，src 不是四个点时返回空列表
     */
    public static List<android.graphics.Point> parser4Points(List<android.graphics.Point> src) {
        // Anything other than exactly four points short-circuits to an empty list before
        // conversion. Otherwise the points go to OpenCV form, through
        // CamscannerHelper.parser4Points and back, truncated to int on the way out.
        return src == null || src.size() != 4 ? new ArrayList<android.graphics.Point>() : cvPoint2AndroidPoint(CamscannerHelper.parser4Points(androidPoint2CvPoint(src)));
    }

    /**
     * 设置文档扫描识别的最小面积比例
     *
     * <p>有效区域的判断规则可参照 {@link #isTargetPointValid(List)}</p>
     *
     * @param area 面积比例
     */
    public void setDefaultArea(@FloatRange float area) {
        // Writes a static field on CamscannerHelper, so the value is shared by every
        // CamscannerManager instance and every later scan.
        CamscannerHelper.DEFAULT_AREA = area;
    }

    /**
     * 裁剪图片 ：同步
     * <p>selectedMap.key 等于 resultMap.key，裁剪失败的项不会出现在结果中</p>
     *
     * @param selectedMap key:基本信息path，value:需要裁剪的四个点，其顺序决定裁剪后输出的方向
     * @return key:基本信息path，value:裁剪后的图片
     */
    public Map<String, Mat> perspectiveSync(Map<String, List<Point>> selectedMap) {
        // Null or empty input returns an empty map without loading any file.
        if (selectedMap == null || selectedMap.size() == 0) {
            return new HashMap<>(0);
        }
        Map<String, Mat> results = new HashMap<>();
        // Each key is a file path, loaded and cropped in turn on the calling thread. A failed path
        // is left out, so the result can have fewer entries than the input.
        for (String key : selectedMap.keySet()) {
            Mat mat = perspectiveSync(key, selectedMap.get(key));
            if (mat != null) {
                results.put(key, mat);
            }
        }
        return results;
    }

    /**
     * 裁剪图片：同步，输出为Bitmap
     * <p>selectedMap.key 等于 resultMap.key，裁剪失败的项不会出现在结果中</p>
     *
     * @param selectedMap key:基本信息path，value:需要裁剪的四个点，其顺序决定裁剪后输出的方向
     * @param config      Bitmap 配置，见 {@link #mat2Bitmap(Mat, Bitmap.Config)}
     * @return key:基本信息path，value:裁剪后的图片
     */
    public Map<String, Bitmap> perspectiveSync(Map<String, List<android.graphics.Point>> selectedMap, @Nullable Bitmap.Config config) {
        if (selectedMap == null || selectedMap.size() == 0) {
            return new HashMap<>(0);
        }
        // A null point list becomes an empty list, which the crop step rejects with code 101 for
        // not having four points.
        Map<String, List<Point>> points = new HashMap<>(selectedMap.size());
        for (String key : selectedMap.keySet()) {
            points.put(key, androidPoint2CvPoint(selectedMap.get(key)));
        }
        Map<String, Mat> matMap = perspectiveSync(points);
        Map<String, Bitmap> results = new HashMap<>(matMap.size());
        for (String key : matMap.keySet()) {
            if (matMap.get(key) == null) {
                continue;
            }
            // The bitmap is built first and release() is called on the Mat afterwards, since mat2Bitmap
            // reads from it.
            results.put(key, mat2Bitmap(matMap.get(key), config));
            Mat mat = matMap.get(key);
            if (mat != null) {
                mat.release();
            }
        }
        return results;
    }

    /**
     * 裁剪图片 ：同步
     *
     * @param path   需要裁剪的基本信息path
     * @param src    需要裁剪的四个点，其顺序决定裁剪后输出的方向
     * @return 裁剪后的图片，失败时为null
     */
    public Mat perspectiveSync(String path, List<Point> src) {
        // The null Message makes the three-argument overload create its own, so the error code is
        // discarded and failure shows only as null.
        return perspectiveSync(path, src, (Message) null);
    }

    public Mat perspectiveSync(String path, List<Point> src, Message message) {
        if (message == null) {
            message = new Message();
        }
        // getMatByPath reports load problems through message, and only type 1 lets the crop go
        // ahead.
        Mat mat = CamscannerHelper.getMatByPath(path, message);
        if (message.getType() != 1 || mat == null) {
            // Even a failed load may hand back a Mat, so release() is called on it before returning.
            if (mat != null)mat.release();
            return null;
        }
        PerspectiveResult result = perspectiveSync(mat, src, message);
        // The same message object is passed to and updated by the inner call, so a caller-supplied
        // Message carries the failing code out when null is returned.
        if (message.getType() == 1 && result.getResult() instanceof Mat) {
            mat.release();
            return (Mat)result.getResult();
        }
        return null;
    }

    /**
     * 裁剪图片 ：同步，输出为Bitmap
     *
     * @param path   需要裁剪的基本信息path
     * @param src    需要裁剪的四个点，其顺序决定裁剪后输出的方向
     * @param config Bitmap 配置，见 {@link #mat2Bitmap(Mat, Bitmap.Config)}
     * @return 裁剪后的图片，失败时为null
     */
    public Bitmap perspectiveSync(String path, List<android.graphics.Point> src, @Nullable Bitmap.Config config) {
        // An empty path or a null point list returns null before any file is read.
        if (TextUtils.isEmpty(path) || src == null) {
            return null;
        }
        Mat matResult = perspectiveSync(path, androidPoint2CvPoint(src));
        if (matResult == null) {
            return null;
        }
        // mat2Bitmap copies the pixels into the Bitmap, so matResult can be released right after
        // without affecting the returned image.
        Bitmap bitmap = mat2Bitmap(matResult, config);
        matResult.release();
        return bitmap;
    }

    /**
     * 对外暴露的裁剪方法，调用者可以通过 {@link CamscannerHelper#getMatByPath(String, Message)} 获取src，
     * 对src进行其它操作后再进行切割。src 会在此方法内部被释放。
     *
     * @param src    原始图片
     * @param points 需要裁剪的四个点
     * @return 裁剪结果
     */
    public Mat perspectiveSync(Mat src, List<Point> points) {
        // Error codes are lost with the internal Message; the three-argument overload exposes
        // them.
        return (Mat) perspectiveSync(src, points, null).getResult();
    }

    /**
     * 对外暴露的裁剪方法，调用者可以通过 {@link CamscannerHelper#getMatByPath(String, Message)} 获取src，
     * 对src进行其它操作后再进行切割。src 会在此方法内部被释放。
     *
     * @param src    原始图片
     * @param points 需要裁剪的四个点
     * @return PerspectiveResult:Result 返回识别结果异常信息
     */
    public PerspectiveResult perspectiveSync(Mat src, List<Point> points, Message message){
        // Apart from the null case, src.release() is called on every exit from this method, which is the
        // ownership rule stated in the doc above.
        if(message == null){
            // Replacing a null message means the codes set below always have somewhere to go.
            message = new Message();
        }
        // Feeds the perspectiveTime extra recorded on success.
        long startTime = System.currentTimeMillis();
        PerspectiveResult result = new PerspectiveResult(message);
        if(src == null){
            result.getMessage().setErrorInfo(101,"src mat is null");
            return result;
        }
        // Error codes here: 101 for a null src or a point count other than 4, 901 for points that
        // are not a convex quadrilateral, and 103 for a zero width() or height().
        if (points == null || points.size() != 4) {
            result.getMessage().setErrorInfo(101,"roiPoints size is not 4");
            src.release();
            return result;
        }
        // The order of checks decides which code a caller sees. A three-point list gets 101 before
        // the convexity test, and a concave quadrilateral on an empty Mat gets 901 rather than
        // 103.
        if(!isTargetPointValid(points)){
            result.getMessage().setErrorInfo(901,"target point invalid");
            src.release();
            return result;
        }
        if(src.width() == 0 || src.height() == 0){
            result.getMessage().setErrorInfo(103,"roiPoints size is not 4");
            src.release();
            return result;
        }

        // The helper writes its own outcome into message, and the branch below reads that outcome.
        Mat matResult = CamscannerHelper.perspective(src, points, 1.f, 1.f, message);
        // src.release() is called right after the transform and before its outcome is checked, so no
        // exit path below skips it.
        src.release();
        // When the helper reports a type other than 1, its own error code stays in the message,
        // because this method sets none on top of it.
        if(message.getType() != 1){
            if(matResult != null){
                matResult.release();
            }
            return result;
        }

        // Codes 902 and 903 cover a helper that reported type 1 but returned no Mat or an empty
        // one.
        if (matResult == null) {
            result.getMessage().setErrorInfo(902,"");
            return result;
        }
        if(matResult.width() == 0 || matResult.height() == 0){
            result.getMessage().setErrorInfo(903,"");
            matResult.release();
            return result;
        }

        // Only this path hands a Mat to the caller, who then owns it and must release it. The
        // success code 999, the timing extra and the end() call happen only here.
        result.setResult(matResult);
        result.getMessage().setSuccessInfo(999,"");
        result.getMessage().addExtraInfo("perspectiveTime",String.valueOf(System.currentTimeMillis() - startTime));
        message.addExtraInfo("perspectiveMatSize",matResult.size().toString());
        return (PerspectiveResult) result.end();
    }

    /**
     * 内部获取数据方式
     *
     * @param response 切割所需点数以及需要写回本地的文件地址都已指明，返回值无
     */
    public void perspectiveSync(Mat mat, Response response, OnCamscannerListener onCamscannerListener) {
        // A null listener or a null response returns without any callback.
        if (onCamscannerListener == null) {
            return;
        }
        if (response == null) {
            return;
        }
        try {
            // Both listener calls run on the calling thread. Every path after the start, including
            // a caught exception, ends in onCamscannerResult.
            onCamscannerListener.onCamscannerStart(response.responseId);
            // If mat is null or mat.size().empty() is true, the image is reloaded from response.responseId; a
            // failed reload is reported through the listener and returns early.
            if (mat == null || mat.size().empty()) {
                Message message = new Message();
                mat = CamscannerHelper.getMatByPath(response.responseId,message);
                if(message.getType() != 1){
                    response.perspectiveResult.getMessage().update(message);
                    onCamscannerListener.onCamscannerResult(response);
                    return;
                }
            }
            // Clears the response's message before the crop writes into it, so the codes read
            // afterwards come from this run.
            response.perspectiveResult.getMessage().clear();
            // The crop points come from response.scannerResult, and the response's own message is
            // passed in, so the crop's codes land on response.perspectiveResult.
            PerspectiveResult result = getInstance().perspectiveSync(mat, response.scannerResult.getResult(), response.perspectiveResult.getMessage());
            // response.perspectiveResult must already hold the save path as its result, since its
            // toString() becomes the destination. A null result throws here and ends as code 900.
            String savePath = response.perspectiveResult.getResult().toString();
            if (result.getResult() instanceof Mat && result.getMessage().getType() == 1) {
                Mat matResult = (Mat) result.getResult();
                File file = new File(savePath);
                file.deleteOnExit();
                long writeStartTime = System.currentTimeMillis();
                // On a successful save the extras gain savingTime and the result is set to the
                // same path. A failed save records 909, and matResult is released either way.
                boolean success = CamscannerHelper.saveMat(savePath, matResult);
                result.getMessage().addExtraInfo("savingTime",String.valueOf(System.currentTimeMillis() - writeStartTime));
                matResult.release();
                if (success) {
                    response.perspectiveResult.setResult(savePath);
                } else {
                    response.perspectiveResult.getMessage().setErrorInfo(909,"");
                }
            } else {
                response.perspectiveResult.getMessage().update(result.getMessage());
            }
            if(mat != null){
                mat.release();
            }
        } catch (Exception e) {
            // Any exception, including one from onCamscannerStart, is reduced to code 900 carrying
            // its message.
            response.perspectiveResult.getMessage().setErrorInfo(900,e.getMessage());
        }
        onCamscannerListener.onCamscannerResult(response);
    }

    /**
     * 获取外部提供的数据
     *
     * @param bitmap   外部提供的图片
     * @param src      需要切割的四个点
     * @param listener 切割的回调,对结果进行处理
     */
    public void perspectiveAsync(Bitmap bitmap, final List<Point> src, final OnPerspectiveListener listener) {
        // The copy into a new Mat and the channel swap happen on the calling thread. The worker
        // that runs the crop later releases this Mat.
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap,mat);
        // 4: RGB 与 BGR 通道互换
        CamscannerHelper.cvtColor(mat, mat, 4, null);
        perspectiveAsync(mat, src, listener);
    }

    /**
     * 获取外部提供的数据
     *
     * @param src      外部提供的Mat
     * @param roiPoints      需要切割的四个点
     * @param listener 切割的回调,对结果进行处理
     */
    public void perspectiveAsync(final Mat src, final List<Point> roiPoints, final OnPerspectiveListener listener) {
        if (listener == null) {
            return;
        }
        // The id given to every callback is the Mat's hashCode as text, or "-1" for a null src,
        // taken before submission.
        final String id = src == null ? "-1":String.valueOf(src.hashCode());
        // All listener callbacks run on an executor thread, not on the caller's.
        getExecutors().submit(new Runnable() {
            @Override
            public void run() {
                listener.onPerspectiveStart(id);
                // A null src comes back with code 101 and ends in onPerspectiveFailure rather than
                // an exception.
                PerspectiveResult result = perspectiveSync(src,roiPoints,null);
                if (result.getMessage().getType() == 1 && result.getResult() instanceof Mat) {
                    // The listener receives an RGB_565 Bitmap, and the cropped Mat is released as
                    // soon as the callback returns.
                    listener.onPerspectiveSuccess(id, mat2Bitmap((Mat)result.getResult(), null));
                    ((Mat) result.getResult()).release();
                } else {
                    listener.onPerspectiveFailure(id,result.getMessage().getErrorMessage());
                }
                // Callbacks run in this order: start, then success or failure, then complete.
                // src.release() comes after all of them.
                listener.onPerspectiveComplete();
                Log.i(TAG, "perspective " + result.getMessage().toString());
                if(src != null){
                    src.release();
                }
            }
        });
    }

    /**
     * 获取外部提供的数据
     *
     * @param selectedMap key:图片在本地的路径；
     *                    value：对应的四个点，其顺序决定裁剪后输出的方向
     * @param listener    每张图片切割的回调，{@link OnPerspectiveListener}
     */
    public void perspectiveAsync(final Map<String, List<Point>> selectedMap, final OnPerspectiveListener listener) {
        // Null or empty input, or a null listener, returns with no callbacks at all, not even
        // onPerspectiveComplete.
        if (selectedMap == null || selectedMap.size() == 0 || listener == null) {
            return;
        }
        // One count per path. The latch is only a shared counter and is never awaited.
        final CountDownLatch remain = new CountDownLatch(selectedMap.size());
        // Each path is its own task, so with the two-thread pool two images can be processed at
        // once and callbacks for different paths can interleave.
        for (final String path : selectedMap.keySet()) {
            getExecutors().submit(new Runnable() {
                @Override
                public void run() {
                    listener.onPerspectiveStart(path);
                    Message message = new Message();
                    Mat mat = CamscannerHelper.getMatByPath(path,message);
                    if(message.getType() != 1){
                        if(mat != null){
                            mat.release();
                        }
                        listener.onPerspectiveFailure(path,message.getErrorMessage());
                    }else{
                        // The load's message is reused, so the crop's codes replace the load's.
                        PerspectiveResult result = perspectiveSync(mat, selectedMap.get(path),message);
                        if (message.getType() == 1 && result.getResult() instanceof Mat) {
                            listener.onPerspectiveSuccess(path, mat2Bitmap((Mat) result.getResult(), null));
                            ((Mat) result.getResult()).release();
                        } else {
                            if(result.getResult() instanceof Mat){
                                ((Mat)result.getResult()).release();
                            }
                            listener.onPerspectiveFailure(path, message.getErrorMessage());
                        }
                        if(mat != null){
                            mat.release();
                        }
                    }
                    Log.i(TAG, "perspective " + message.toString());
                    // countDown and getCount run under one lock, so only the task that brings the
                    // count to zero reads 0 and calls onPerspectiveComplete. With three paths the
                    // counts go 2, 1, 0, and only the third finishing task fires it.
                    synchronized (remain) {
                        remain.countDown();
                        if (remain.getCount() == 0)
                            listener.onPerspectiveComplete();
                    }
                }
            });
        }
    }

    /**
     * 获取外部提供的数据
     *
     * @param path     文件路径
     * @param points   需要切割的四个点
     * @param listener 每张图片切割的回调，{@link OnPerspectiveListener}
     */
    public void perspectiveAsync(final String path, final List<Point> points, final OnPerspectiveListener listener) {
        if (listener == null) {
            return;
        }
        // Each call gets its own onPerspectiveComplete, sent even when the file fails to load.
        getExecutors().submit(new Runnable() {
            @Override
            public void run() {
                listener.onPerspectiveStart(path);
                Message message = new Message();
                // On a load failure a non-null mat is still released at the end of the task.
                Mat mat = CamscannerHelper.getMatByPath(path,message);
                //获取Mat出现问题
                if(message.getType() != 1){
                    listener.onPerspectiveFailure(path,message.getErrorMessage());
                }else{
                    PerspectiveResult result = perspectiveSync(mat, points,message);
                    if (result.getMessage().getType() == 1 && result.getResult() instanceof Mat) {
                        listener.onPerspectiveSuccess(path, mat2Bitmap((Mat)result.getResult(), null));
                        ((Mat) result.getResult()).release();
                    } else {
                        listener.onPerspectiveFailure(path, result.getMessage().getErrorMessage());
                    }
                    Log.i(TAG, "perspective " + result.getMessage().toString());
                }
                // onPerspectiveComplete comes before mat.release(), so the callbacks always run
                // start, then success or failure, then complete.
                listener.onPerspectiveComplete();
                if(mat != null){
                    mat.release();
                }
            }
        });
    }

    /**
     * Returns the current executor. If release() has set the field to null, it creates a
     * single-thread executor, so the constructor's pool size no longer applies.
     */
    private ExecutorService getExecutors() {
        if (mMainExecutors != null) {
            return mMainExecutors;
        }
        mMainExecutors = Executors.newSingleThreadExecutor();
        return mMainExecutors;
    }

    /**
     * 同时执行文本定位和文档裁切
     *
     * @param map          key:  图片在本地的路径
     *                     value:裁切结果保存的路径地址
     * @param listener     切割的回调,对结果进行处理
     */
    public void scanAndPerspectiveAsync(final Map<String, String> map, final OnCamscannerListener listener) {
        // A null listener or a null or empty map returns with no callbacks.
        if (listener == null || map == null || map.isEmpty()) {
            return;
        }
        for (final String srcPath : map.keySet()) {
            // onCamscannerStart runs on the calling thread for each path before its task is
            // submitted, so every start can precede any result.
            listener.onCamscannerStart(srcPath);
            getExecutors().submit(new Runnable() {
                @Override
                public void run() {
                    NovaCodeLog.i(CamscannerManager.class, "scanAndPerspectiveAsync start-> path:" + srcPath);
                    Message message = new Message();
                    // The map key is the source path, and the map value is where the crop is
                    // saved.
                    Mat src = CamscannerHelper.getMatByPath(srcPath,message);
                    // Only type 0 or a null Mat stops here, and both results in the Response then
                    // share this one Message.
                    if(message.getType() == 0 || src == null){
                        listener.onCamscannerResult(new Response(new ScannerResult(message),new PerspectiveResult(message),srcPath));
                        NovaCodeLog.i(CamscannerManager.class,"scanAndPerspectiveAsync error->" + message.toString());
                        return;
                    }
                    // Clearing drops the load's codes so the scan starts from an empty message.
                    message.clear();
                    // The scan works on a clone, so src reaches the crop untouched by whatever
                    // findRect does to its input.
                    ScannerResult scannerResult = scanSync(src.clone(), message);
                    // A separate Message keeps the crop's codes apart from the scan's codes.
                    PerspectiveResult perspectiveResult = new PerspectiveResult(new Message(),null,System.currentTimeMillis());
                    Response response = new Response(scannerResult, perspectiveResult,srcPath);
                    //文档扫描成功且找到目标时才执行裁切
                    if(scannerResult.getMessage().getType() == 1 && scannerResult.getMessage().getSuccessCode() != 1009) {
                        //文档扫描成功就执行裁切动作
                        try {
                            // perspectiveSync releases src on every exit. A scan result without
                            // exactly four points fails there with 101 and is then marked 802
                            // below.
                            PerspectiveResult t = perspectiveSync(src, scannerResult.getResult(), perspectiveResult.getMessage());
                            Mat matResult = (t == null || !(t.getResult() instanceof Mat)) ? null : (Mat) t.getResult();
                            //裁切结果不正确，不进行保存
                            if (perspectiveResult.getMessage().getType() == 1 && matResult != null) {
                                long writeStartTime = System.currentTimeMillis();
                                boolean success = CamscannerHelper.saveMat(map.get(srcPath), matResult);
                                matResult.release();
                                if (success) {
                                    perspectiveResult.setResult(map.get(srcPath));
                                    perspectiveResult.getMessage().addExtraInfo("savingTime",String.valueOf(System.currentTimeMillis() - writeStartTime));
                                } else {
                                    perspectiveResult.getMessage().setErrorInfo(909,"");
                                }
                            } else {
                                perspectiveResult.getMessage().setErrorInfo(802,"");
                            }
                        } catch (Exception e) {
                            a.a(e);
                            perspectiveResult.getMessage().setErrorInfo(900,e.getMessage());
                        }
                    }else{
                        // This branch releases src itself, because no crop call will.
                        src.release();
                        perspectiveResult.getMessage().setErrorInfo(907,"");
                    }
                    // end() runs on every branch that reaches this line, and the listener then
                    // gets the same Response.
                    perspectiveResult.end();
                    NovaCodeLog.i(CamscannerManager.class,"scanAndPerspectiveAsync complete->" + response.toString());
                    listener.onCamscannerResult(response);
                }
            });
        }
    }

    /**
     * 使用算法进行文档扫描
     *
     * @param path src保存的文件路径列表
     * @return key:文件路径，value:文档轮廓点
     */
    public Map<String, List<Point>> scanSync(List<String> path) {
        // Null or empty input gives an empty map. Paths are scanned one after another on the
        // caller's thread, and a path listed twice keeps a single entry.
        if (path == null || path.size() == 0) {
            return new HashMap<>();
        }
        Map<String, List<Point>> results = new HashMap<>();
        for (String s : path) {
            results.put(s, CamscannerHelper.findRect(s));
        }
        return results;
    }

    /**
     * 文档扫描
     * @param path 图片原始bitmap在本地的地址
     * @return 文档轮廓点
     */
    public List<Point> scanSync(String path) {
        // A null or empty path gives a new empty list without scanning.
        if (path == null || path.length() == 0) {
            return new ArrayList<>();
        }
        return CamscannerHelper.findRect(path);
    }

    /**
     * An empty path sets code 110 on the message and returns without scanning. Otherwise findRect
     * writes its codes into the same message.
     */
    public ScannerResult scanSync(String path,Message message) {
        if (message == null) {
            message = new Message();
        }
        if (TextUtils.isEmpty(path)) {
            return new ScannerResult(message.setErrorInfo(110,""));
        }
        ScannerResult result = new ScannerResult(message);
        List<Point> rects = CamscannerHelper.findRect(path,message);
        result.setResult(rects);
        return (ScannerResult) result.end();
    }

    public ScannerResult scanSync(Mat src, Message message) {
        if(message == null){
            message = new Message();
        }
        // The start time is taken before findRect and handed to the ScannerResult together with
        // the points and the message.
        long startTime = System.currentTimeMillis();
        List<Point> rects = CamscannerHelper.findRect(src, message);
        return (ScannerResult) new ScannerResult(message,rects,startTime).end();
    }

    public List<Point> scanSync(Mat src){
        // A null src or a zero width() or height() gives an empty list, never null.
        if(src == null || src.width() == 0 || src.height() == 0){
            Log.e(TAG,"src mat is null or invalid");
            return new ArrayList<>();
        }
        return CamscannerHelper.findRect(src);
    }

    /**
     * Unlike the crop methods, this does not release src, so the caller keeps ownership of it.
     */
    public void scanAsync(final Mat src, final OnScanListener listener){
        if (listener == null) {
            return;
        }
        final String id = src == null ? "-1":String.valueOf(src.hashCode());
        // An invalid src gets all three callbacks synchronously on the caller's thread. A valid
        // src gets them later on an executor thread.
        if(src == null || src.width() == 0 || src.height() == 0){
            listener.onScanStart(id);
            listener.onScanFailure(id,new ArrayList<android.graphics.Point>(),"src mat is null or invalid");
            listener.onScanComplete();
            return;
        }
        getExecutors().submit(new Runnable() {
            @Override
            public void run() {
                listener.onScanStart(id);
                Message message = new Message();
                ScannerResult result = scanSync(src,message);
                if (message.getType() == 1) {
                    // Points are converted with int truncation. The failure callback still
                    // receives whatever points findRect returned.
                    listener.onScanSuccess(id, cvPoint2AndroidPoint(result.getResult()));
                } else {
                    listener.onScanFailure(id, cvPoint2AndroidPoint(result.getResult()), message.getErrorMessage());
                }
                listener.onScanComplete();
            }
        });
    }

    /**
     * @param path 文档扫描
     * @param listener listener 每张图片rect扫描的回调，{@link OnScanListener}
     */
    public void scanAsync(final String path, final OnScanListener listener) {
        // A null or empty path, or a null listener, returns without any callback.
        if (path == null || path.length() == 0 || listener == null) {
            return;
        }
        getExecutors().submit(new Runnable() {
            @Override
            public void run() {
                listener.onScanStart(path);
                Message message = new Message();
                List<Point> result = CamscannerHelper.findRect(path, message);
                if (message.getType() == 1) {
                    listener.onScanSuccess(path, cvPoint2AndroidPoint(result));
                } else {
                    listener.onScanFailure(path, cvPoint2AndroidPoint(result), message.getErrorMessage());
                }
                listener.onScanComplete();
            }
        });
    }

    /**
     * 文档扫描
     *
     * @param path     文件扫描的路径列表
     * @param listener 每张图片rect扫描的回调，{@link OnScanListener}
     */
    public void scanAsync(final List<String> path, final OnScanListener listener) {
        if (listener == null) {
            return;
        }
        // For a null or empty list only onScanComplete fires, with no start callback.
        if (path == null || path.size() == 0) {
            listener.onScanComplete();
            return;
        }
        // As in the map overload of perspectiveAsync, the latch only counts finished tasks, so
        // that only the last one reports completion.
        final CountDownLatch remain = new CountDownLatch(path.size());
        for (final String s : path) {
            getExecutors().submit(new Runnable() {
                @Override
                public void run() {
                    listener.onScanStart(s);
                    Message message = new Message();
                    List<Point> result = CamscannerHelper.findRect(s,message);
                    if (message.getType() == 1) {
                        listener.onScanSuccess(s, cvPoint2AndroidPoint(result));
                    } else {
                        listener.onScanFailure(s, cvPoint2AndroidPoint(result), message.getErrorMessage());
                    }
                    NovaCodeLog.i(CamscannerManager.class, "scanAsync->" + message.toString());
                    synchronized (remain) {
                        remain.countDown();
                        if (remain.getCount() == 0)
                            listener.onScanComplete();
                    }
                }
            });
        }
    }

    /**
     * shutdownNow attempts to stop running tasks and discards queued ones, so their callbacks may
     * never run. Because the field is set to null, the next async call runs on a new single-thread
     * executor, and on the singleton this affects every caller.
     */
    public void release() {
        if (mMainExecutors != null) {
            mMainExecutors.shutdownNow();
            mMainExecutors = null;
        }
    }
}

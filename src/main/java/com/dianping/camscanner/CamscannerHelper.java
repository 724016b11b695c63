/*
 * Locates the four corners of a large four-sided region in an image with OpenCV and warps that
 * region into an upright rectangle. findRect shrinks the image with sampleMat and grays it, then
 * tries three approaches in turn: a polygon fit of the largest Canny contour, crossings of Hough
 * lines found after Sobel filtering, and findRectByMorphGradient. The corners it returns are
 * scaled back by the sampling ratio. The perspective overloads order the corners with
 * parser4Points, size the output with computeSize and call warpPerspective. A Message is threaded
 * through the steps to collect result codes and timings, and the static MODE picks which fallbacks
 * run; Mats handed to findRect and perspective are released inside.
 */
package com.dianping.camscanner;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.camscanner.model.Line;
import com.dianping.camscanner.model.Message;
import com.dianping.codelog.NovaCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

/**
 * All members are static. Points travel as mutable org.opencv.core.Point objects, and several
 * helpers (scale, ensurePointInPic, parser4Points, mergePoints and the ratio perspective overload)
 * change the caller's points or lists in place rather than returning copies.
 */
public class CamscannerHelper {

    /**
     * Read by every PatchProxy.isSupport and accessDispatch call in the class, including the calls
     * inside the comparators of findTargetPoints.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = CamscannerHelper.class.getSimpleName();

    /**
     * Upper bound passed to sampleMat by findRect and by the blurred morph path. A side above 500
     * triggers another halving, so a 1200 x 900 image ends at 300 x 225 with ratio 4.
     */
    public static final int DEFAULT_MAX_MAT_SIZE = 500;

    /**
     * Tolerance in degrees handed to findLines. A Hough segment is kept only when its angle lies
     * within 15 of the X or Y reference angle.
     */
    public static final int DEFAULT_LINE_DETECT_DEGREE_THETA = 15;

    /**
     * 最小外接矩形面积小于图片面积的该比例时视为无效
     */
    private static final double DEFAULT_MIN_AREA = 0.2;
    /**
     * 生成默认四个点时距离图片边缘的比例
     */
    public static float DEFAULT_AREA = 0.33f;

    /**
     * Merge distance for mergePoints. Points closer than 10 on both axes count as one, and raw
     * points within 5 times this value, 50, of an exact match are discarded.
     */
    public static final int DEFAULT_POINT_MERGE_THRESHOLD = 10;

    /**
     * 默认模式
     */
    public static int MODE_NORMAL = 0x0100;

    /**
     * 快速失败模式，直线检测失败时不再尝试形态学梯度检测
     */
    public static int MODE_FAST_FAILED = 0x0010;

    /**
     * 不猜测模式，检测失败时不使用外接矩形或默认区域作为结果
     */
    public static int MODE_NO_GUESS = 0x0001;

    /**
     * 找不到轮廓时也必须返回结果的模式，此时返回默认区域
     */
    public static int MODE_MUST_SUCCESS = 0x1000;

    /**
     * Read by findRect and findRectByMorphGradient, which each compare it with == against a single
     * constant. The values therefore act as alternatives, not bit flags: a combination such as
     * MODE_FAST_FAILED | MODE_NO_GUESS matches none of the checks and behaves like MODE_NORMAL. It
     * is a mutable static, so a change affects every later scan.
     */
    public static int MODE = MODE_NORMAL;

    /**
     * Epsilon for approxPolyDP in findRectByMorphGradient. findRect passes the smaller value 4, so
     * the Canny path fits the contour more closely.
     */
    public static final int DEFAULT_CONTOURS_EPSILON = 10;

    public static final boolean DEBUG = false;

    /**
     * Does nothing beyond the PatchProxy check; all the work in this class is done by static
     * methods.
     */
    public CamscannerHelper() {
        // Every method starts with this guard: when PatchProxy.isSupport accepts the arguments,
        // the result of accessDispatch is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dfac92b50d8856138315ff76cd9acd4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dfac92b50d8856138315ff76cd9acd4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Passes null for message. The five-argument overload then creates its own, so the outcome
     * reaches only the log.
     */
    public static Mat perspective(Mat imageMat, List<Point> points, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageMat, points, width, height}, null, changeQuickRedirect, true, "4b30a42460db6d4e4e7c4f80cb02edc9", 4611686018427387904L, new Class[]{Mat.class, List.class, Integer.TYPE, Integer.TYPE}, Mat.class)) {
            return (Mat) PatchProxy.accessDispatch(new Object[]{imageMat, points, Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, "4b30a42460db6d4e4e7c4f80cb02edc9", new Class[]{Mat.class, List.class, Integer.TYPE, Integer.TYPE}, Mat.class);
        } else {
            return perspective(imageMat, points, width, height, null);
        }
    }

    /**
     * Derives the output size from the points themselves. They are ordered by parser4Points
     * against the image size, and computeSize averages opposite edges. Invalid input is still
     * forwarded to the five-argument overload with size 0 x 0, so that overload records the
     * matching error code.
     */
    public static Mat perspective(Mat imageMat, List<Point> points, Message message) {
        if (PatchProxy.isSupport(new Object[]{imageMat, points, message}, null, changeQuickRedirect, true, "e8d10bb1cee0667ab7eeaafa66c49c79", 4611686018427387904L, new Class[]{Mat.class, List.class, Message.class}, Mat.class)) {
            return (Mat) PatchProxy.accessDispatch(new Object[]{imageMat, points, message}, null, changeQuickRedirect, true, "e8d10bb1cee0667ab7eeaafa66c49c79", new Class[]{Mat.class, List.class, Message.class}, Mat.class);
        } else if (points != null && points.size() == 4 && imageMat != null) {
            List<Point> points1 = parser4Points(points, imageMat.size());
            if (points1 != null && points1.size() == 4) {
                // Corners (0,0), (400,0), (400,300), (0,300) give a 400 x 300 output.
                Size size = computeSize(points1);
                if (size == null) {
                    return perspective(imageMat, points1, 0, 0, message);
                } else {
                    return perspective(imageMat, points1, (int) size.width, (int) size.height, message);
                }
            } else {
                return perspective(imageMat, points1, 0, 0, message);
            }
        } else {
            return perspective(imageMat, points, 0, 0, message);
        }
    }

    /**
     * Each point is multiplied in place by the two ratios before the size is derived, so the
     * caller's points change; ratio 2 turns (100,50) into (200,100). Invalid lists skip the
     * scaling and go straight to the error path.
     */
    public static Mat perspective(Mat imageMat, List<Point> points, float ratioWidth, float ratioHeight) {
        if (PatchProxy.isSupport(new Object[]{imageMat, points, new Float(ratioWidth), new Float(ratioHeight)}, null, changeQuickRedirect, true, "6c98a2a6a73e9dabcbebaf7283840a61", 4611686018427387904L, new Class[]{Mat.class, List.class, Float.TYPE, Float.TYPE}, Mat.class)) {
            return (Mat) PatchProxy.accessDispatch(new Object[]{imageMat, points, new Float(ratioWidth), new Float(ratioHeight)}, null, changeQuickRedirect, true, "6c98a2a6a73e9dabcbebaf7283840a61", new Class[]{Mat.class, List.class, Float.TYPE, Float.TYPE}, Mat.class);
        } else {
            return perspective(imageMat, points, ratioWidth, ratioHeight, null);
        }
    }

    public static Mat perspective(Mat imageMat, List<Point> points, float ratioWidth, float ratioHeight, Message message) {
        if (PatchProxy.isSupport(new Object[]{imageMat, points, new Float(ratioWidth), new Float(ratioHeight), message}, null, changeQuickRedirect, true, "00096b26fd4751937088e5d0d8f75c92", 4611686018427387904L, new Class[]{Mat.class, List.class, Float.TYPE, Float.TYPE, Message.class}, Mat.class)) {
            return (Mat) PatchProxy.accessDispatch(new Object[]{imageMat, points, new Float(ratioWidth), new Float(ratioHeight), message}, null, changeQuickRedirect, true, "00096b26fd4751937088e5d0d8f75c92", new Class[]{Mat.class, List.class, Float.TYPE, Float.TYPE, Message.class}, Mat.class);
        } else if (points != null && points.size() == 4) {
            for (Point point : points) {
                point.x *= ratioWidth;
                point.y *= ratioHeight;
            }
            return perspective(imageMat, points, message);
        } else {
            return perspective(imageMat, points, 0, 0, message);
        }
    }

    /**
     * Ratios of 1 leave the coordinates as they are. parser4Points still truncates them to whole
     * pixels in place later on.
     */
    public static Mat perspective(Mat imageMat, List<Point> points) {
        if (PatchProxy.isSupport(new Object[]{imageMat, points}, null, changeQuickRedirect, true, "bc2c9342497172a4c5e4ef1f0c7fff3b", 4611686018427387904L, new Class[]{Mat.class, List.class}, Mat.class)) {
            return (Mat) PatchProxy.accessDispatch(new Object[]{imageMat, points}, null, changeQuickRedirect, true, "bc2c9342497172a4c5e4ef1f0c7fff3b", new Class[]{Mat.class, List.class}, Mat.class);
        } else {
            return perspective(imageMat, points, 1.0f, 1.0f);
        }
    }

    /**
     * 透视变换
     *
     * @param imageMat
     * @param points
     * @param width
     * @param height
     * @return
     */
    public static Mat perspective(Mat imageMat, List<Point> points, int width, int height, Message message) {
        if (PatchProxy.isSupport(new Object[]{imageMat, points, new Integer(width), new Integer(height), message}, null, changeQuickRedirect, true, "8a58e256825979dd69ddb7d0ebc88577", 4611686018427387904L, new Class[]{Mat.class, List.class, Integer.TYPE, Integer.TYPE, Message.class}, Mat.class)) {
            return (Mat) PatchProxy.accessDispatch(new Object[]{imageMat, points, new Integer(width), new Integer(height), message}, null, changeQuickRedirect, true, "8a58e256825979dd69ddb7d0ebc88577", new Class[]{Mat.class, List.class, Integer.TYPE, Integer.TYPE, Message.class}, Mat.class);
        } else {
            // A fresh Message is used when none is given, so every check below can record its
            // code. Callers that need the code must pass their own.
            if (message == null) {
                message = new Message();
            }
            // The checks run in this order, so a bad point count reports 905 even when imageMat is
            // also null, and only a non-null Mat can reach the 907 empty check.
            if (points == null || points.size() != 4) {
                message.setErrorInfo(905, "point size is not 4");
                return null;
            } else if (imageMat == null) {
                message.setErrorInfo(906, "input mat is null");
                return null;
            } else if (imageMat.size().empty()) {
                message.setErrorInfo(907, "input mat is empty");
                return null;
            } else {
                message.addExtraInfo("rawMatSize", imageMat.size().toString());
                // Orders the corners as upper-left, upper-right, lower-right, lower-left, which
                // matches the destination corners built below, and truncates them to whole pixels
                // in place. An unusable ordering is reported as 905 with its own text.
                points = parser4Points(points, imageMat.size());
                if (points == null || points.size() != 4) {
                    message.setErrorInfo(905, "parser point result illegal");
                    return null;
                } else {
                    Mat result = new Mat();
                    long startTime = System.currentTimeMillis();

                    //透视变换矩阵
                    Mat transformMat = null;
                    //源四边形顶点
                    Mat transformMat1 = null;
                    //目标矩形顶点
                    Mat transformMat2 = null;
                    try {
                        transformMat1 = Converters.vector_Point_to_Mat(points, 5);
                        // The destination is the full output rectangle, (0,0), (width,0),
                        // (width,height), (0,height). With width 400 and height 300, the source
                        // quadrilateral is mapped onto a 400 x 300 image.
                        transformMat2 = Converters.vector_Point_to_Mat(Arrays.asList(new Point(0, 0),
                                new Point(width, 0),
                                new Point(width, height),
                                new Point(0, height)), 5);
                        transformMat = Imgproc.getPerspectiveTransform(transformMat1, transformMat2);
                        //透视变换
                        Imgproc.warpPerspective(imageMat, result, transformMat, new Size(width, height));
                        // An empty warp result is reported as 903, but the empty Mat is still
                        // returned, not null.
                        if (result.size().empty()) {
                            message.setErrorInfo(903, "result mat is empty");
                        } else {
                            message.setSuccessInfo(999, "");
                            message.addExtraInfo("perspectiveTime", String.valueOf(System.currentTimeMillis() - startTime));
                            message.addExtraInfo("perspectiveMatSize", result.size().toString());
                        }
                    } catch (Exception e) {
                        message.setErrorInfo(900, e.getMessage());
                        e.printStackTrace();
                        // On exception, result goes through release() and null is returned. The message
                        // then carries code 900 with the exception text.
                        result.release();
                        result = null;
                    } finally {
                        //释放中间矩阵
                        if (transformMat != null) {
                            transformMat.release();
                        }
                        if (transformMat1 != null) {
                            transformMat1.release();
                        }
                        if (transformMat2 != null) {
                            transformMat2.release();
                        }
                        // This runs in finally, on success and after an exception alike, so once
                        // the try block is entered this method has called release() on the caller's
                        // imageMat. The earlier null returns (905, 906, 907) leave imageMat
                        // untouched.
                        imageMat.release();
                    }

                    // The final message is logged on every path that reached the try block, after
                    // the intermediate Mats and imageMat have been released.
                    NovaCodeLog.i(CamscannerHelper.class, message.toString());
                    return result;
                }
            }
        }
    }

    /**
     * raw is changed in place by the two removeAll calls, while the returned list is new. In the
     * shown callers raw holds line crossings and target holds approxPolyDP vertices.
     */
    public static List<Point> mergePoints(List<Point> raw, List<Point> target,
                                      int mergeThreshold) {
        if (PatchProxy
                .isSupport(new Object[]{raw, target, mergeThreshold}, null,
                        changeQuickRedirect, true,
                        "20bdc384bb2c7e9aec31f65d33288791", 4611686018427387904L,
                        new Class[]{List.class, List.class, int.class},
                        List.class)) {
            return (List<Point>) PatchProxy
                    .accessDispatch(new Object[]{raw, target, mergeThreshold},
                            null, changeQuickRedirect, true,
                            "20bdc384bb2c7e9aec31f65d33288791",
                            new Class[]{List.class, List.class, int.class},
                            List.class);
        }
        // Result is built in three passes. First, every raw point within 1 pixel on both axes of
        // some target point is copied into result, so points agreeing with target take priority. A
        // raw point near two target points is added twice.
        List<Point> result = new ArrayList<>();
        List<Point> needRemove = new ArrayList<>();
        for (Point rectPoint : target) {
            for (int i = 0; i < raw.size(); i++) {
                Point point = raw.get(i);
                if (Math.abs(point.x - rectPoint.x) < 1 &&
                        Math.abs(point.y - rectPoint.y) < 1) {
                    result.add(point);
                }
            }
        }
        // Removal relies on Point's equals; the points that matched in step one are the same objects
        // as those in raw.
        raw.removeAll(result);
        // Second, remaining raw points within 5 * mergeThreshold on both axes of a kept point are
        // collected and removed. With threshold 10 that box is under 50 either way, so a kept
        // (100,100) removes (140,130) but not (150,100).
        for (Point rectPoint : result) {
            for (Point point : raw) {
                if (Math.abs(point.x - rectPoint.x) < (5 * mergeThreshold) &&
                        Math.abs(point.y - rectPoint
                                .y) < (5 * mergeThreshold)) {
                    needRemove.add(point);
                }
            }
        }
        raw.removeAll(needRemove);
        Log.d(TAG, "交集中的点消除了：" + needRemove.size() + " 个点");
        // Third, each remaining raw point is appended unless a point already in result lies closer
        // than mergeThreshold on both axes. If (100,100) was appended earlier in this pass,
        // (105,108) is dropped and (115,100) is added. The first point goes straight in while
        // result is still empty.
        for (Point rawPoint : raw) {
            boolean exists = false;
            if (result.isEmpty()) {
                result.add(rawPoint);
                continue;
            }
            for (Point resultPoint : result) {
                if (Math.abs(resultPoint.x - rawPoint.x) < mergeThreshold &&
                        Math.abs(resultPoint.y - rawPoint
                                .y) < mergeThreshold) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                result.add(rawPoint);
            }
        }
        Log.d(TAG, "交点个数: " + raw.size());
        Log.d(TAG, "融合之后的交点个数: " + result.size());
        return result;
    }


    /**
     * Draws onto imageMat in place. For each line it draws a radius-4 circle at start, a radius-2
     * circle at end and a thickness-1 segment between them.
     */
    public static void drawLines(Mat imageMat, List<Line> lines) {
        if (PatchProxy.isSupport(new Object[]{imageMat, lines}, null, changeQuickRedirect, true, "8b64327d231b1b6ec446af626ecac8ba", 4611686018427387904L, new Class[]{Mat.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageMat, lines}, null, changeQuickRedirect, true, "8b64327d231b1b6ec446af626ecac8ba", new Class[]{Mat.class, List.class}, Void.TYPE);
        } else {
            for (int i = 0; i < lines.size(); i++) {
                Point point = lines.get(i).start;
                Point point1 = lines.get(i).end;
                Imgproc.circle(imageMat, point, 4, new Scalar(0, 255, 0));
                Imgproc.circle(imageMat, point1, 2, new Scalar(0, 255, 255));
                Imgproc.line(imageMat, point, point1, new Scalar(255, 0, 0), 1);
            }
        }
    }

    /**
     * 边缘检测
     *
     * @param imageMat
     * @param scale
     */
    public static void canny(Mat imageMat, Mat scale, @NonNull Message message) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, scale, message}, null,
                        changeQuickRedirect, true,
                        "f564a9b907fc918c69a9be0ace0ac6be", 4611686018427387904L,
                        new Class[]{Mat.class, Mat.class, Message.class},
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{imageMat, scale, message},
                            null, changeQuickRedirect, true,
                            "f564a9b907fc918c69a9be0ace0ac6be",
                            new Class[]{Mat.class, Mat.class, Message.class},
                            Void.TYPE);
        } else {
            long startTime = System.currentTimeMillis();
            message.addExtraInfo("cannyMatSize", imageMat.size().toString());
            Mat tempMat = imageMat.clone();
            double high = Imgproc.threshold(tempMat, tempMat, 0, 255, 8);
            tempMat.release();
            double low = 0.5 * high;
            // Only the fixed hysteresis thresholds 10 and 20 reach Canny. findRect passes the same
            // Mat as source and destination, so its gray copy is replaced by the edge map.
            Imgproc.Canny(imageMat, scale, 10, 20);
            message.addExtraInfo("cannyTime", String.valueOf(
                    System.currentTimeMillis() - startTime));
        }
    }

    /**
     * 图片灰度化
     *
     * @param imageMat
     */
    public static void gray(Mat imageMat, Mat dst, @NonNull Message message) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, dst, message}, null,
                        changeQuickRedirect, true,
                        "2e023a331d6a4c3bbc9b9ceea16279bc", 4611686018427387904L,
                        new Class[]{Mat.class, Mat.class, Message.class},
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{imageMat, dst, message},
                            null, changeQuickRedirect, true,
                            "2e023a331d6a4c3bbc9b9ceea16279bc",
                            new Class[]{Mat.class, Mat.class, Message.class},
                            Void.TYPE);
        } else {
            long startTime = System.currentTimeMillis();
            // Delegates to cvtColor with conversion code 7 and then adds its own timing. A
            // conversion failure is recorded on message by cvtColor, and a null imageMat or dst
            // makes cvtColor skip silently.
            cvtColor(imageMat, dst, 7, message);
            message.addExtraInfo("grayTime", String.valueOf(System
                    .currentTimeMillis() - startTime));
        }
    }

    /**
     * 二值化
     *
     * @param imageMat
     * @param dst
     */
    public static void bin(Mat imageMat, Mat dst, @NonNull Message message) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, dst, message}, null,
                        changeQuickRedirect, true,
                        "e7667b9c67b9ad3235b6d224cb23a3fb", 4611686018427387904L,
                        new Class[]{Mat.class, Mat.class, Message.class},
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{imageMat, dst, message},
                            null, changeQuickRedirect, true,
                            "e7667b9c67b9ad3235b6d224cb23a3fb",
                            new Class[]{Mat.class, Mat.class, Message.class},
                            Void.TYPE);
        } else {
            long startTime = System.currentTimeMillis();
            // Uses fixed arguments 25 and 255 with flag 8. The calls in findRect and
            // findRectByMorphGradient pass the same Mat as source and destination.
            Imgproc.threshold(imageMat, dst, 25, 255, 8);
            message.addExtraInfo("binTime", String.valueOf(System.currentTimeMillis() - startTime));
        }
    }

    public static void filter2D(Mat imageMat, Mat dst) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, dst}, null,
                        changeQuickRedirect, true,
                        "4756abe576104109007f95bc117e51cf", 4611686018427387904L,
                        new Class[]{Mat.class, Mat.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{imageMat, dst}, null,
                            changeQuickRedirect, true,
                            "4756abe576104109007f95bc117e51cf",
                            new Class[]{Mat.class, Mat.class}, Void.TYPE);
        } else {
            // The 3x3 kernel has 5 in the centre, -1 on the four edge neighbours and 0 in the
            // corners, summing to 1, so flat areas keep their value. A pixel of 120 among
            // neighbours of 100 gives 600 - 400 = 200 before depth limits apply; the output depth
            // equals the input depth.
            Mat mask = new Mat(3, 3, CvType.CV_32F);
            mask.put(0, 0, 0.0, -1.0, 0.0,
                    -1.0, 5.0, -1.0,
                    0.0, -1.0, 0.0);
            Imgproc.filter2D(imageMat, dst, imageMat
                    .depth(), mask);
        }
    }

    /**
     * 索比尔算子
     *
     * @param imageMat
     * @param kernel
     */
    public static void sobel(Mat imageMat, Mat dst, Line.Type type,
                             int kernel, @NonNull Message message) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, dst, type, kernel, message},
                        null, changeQuickRedirect, true,
                        "f873a623c569c482ed338f6db19f1019", 4611686018427387904L,
                        new Class[]{Mat.class, Mat.class, Line.Type.class,
                                int.class, Message.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{imageMat, dst, type, kernel,
                                    message}, null, changeQuickRedirect, true,
                            "f873a623c569c482ed338f6db19f1019",
                            new Class[]{Mat.class, Mat.class, Line.Type.class,
                                    int.class, Message.class}, Void.TYPE);
        } else {
            long startTime = System.currentTimeMillis();
            // The kernel argument is passed as the derivative order, not as the aperture size. X
            // uses order kernel along x and 0 along y, Y uses the reverse, and XY or NONE use
            // kernel on both axes. findRect passes 2, so each of its passes takes a second
            // derivative in one direction.
            switch (type) {
                case X:
                    Imgproc.Sobel(imageMat, dst, imageMat
                            .depth(), kernel, 0);
                    break;
                case Y:
                    Imgproc.Sobel(imageMat, dst, imageMat
                            .depth(), 0, kernel);
                    break;
                default:
                    Imgproc.Sobel(imageMat, dst, imageMat
                            .depth(), kernel, kernel);
                    break;
            }
            message.addExtraInfo("sobelTime", String.valueOf(System.currentTimeMillis() - startTime));
        }
    }

    public static Mat rotate(Mat src, double degree, Point center, boolean
            keepRatio) {
        if (PatchProxy
                .isSupport(new Object[]{src, new Double(degree), center, new
                                Byte(keepRatio ? (byte) 1 : (byte) 0)}, null,
                        changeQuickRedirect, true,
                        "2046b1c2df0f70e48a458651ad9d7161", 4611686018427387904L,
                        new Class[]{Mat.class, double.class, Point.class,
                                boolean.class}, Mat.class)) {
            return (Mat) PatchProxy
                    .accessDispatch(new Object[]{src, new Double(degree),
                                    center, new Byte(keepRatio ? (byte) 1 : (byte) 0)}, null,
                            changeQuickRedirect, true,
                            "2046b1c2df0f70e48a458651ad9d7161",
                            new Class[]{Mat.class, double.class, Point.class,
                                    boolean.class}, Mat.class);
        }
        // With keepRatio, the factor is src.width() / src.height(). For example, 800 and 600 give about
        // 1.333; otherwise it is 1. The output keeps src.size().
        double ratio = keepRatio ? (1.0f * src.width()) / src.height() : 1;
        // getRotationMatrix2D takes the third argument as a uniform scale about center, so with
        // keepRatio the content is enlarged by that factor while it turns by degree about center;
        // positive degree turns counter-clockwise in OpenCV's convention.
        Mat rotateMatrix = Imgproc.getRotationMatrix2D(center, degree, ratio);
        // The result is a new Mat owned by the caller; src itself is not modified.
        Mat result = new Mat();
        Imgproc.warpAffine(src, result, rotateMatrix, src.size());
        return result;
    }

    public static void laplacian(Mat imageMat, Mat dst) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, dst}, null,
                        changeQuickRedirect, true,
                        "c3061fdc0fa968264bc8fb3ab95a2bbd", 4611686018427387904L,
                        new Class[]{Mat.class, Mat.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{imageMat, dst}, null,
                            changeQuickRedirect, true,
                            "c3061fdc0fa968264bc8fb3ab95a2bbd",
                            new Class[]{Mat.class, Mat.class}, Void.TYPE);
        } else {
            long startTime = System.currentTimeMillis();
            // The blur writes back into imageMat, so the caller's Mat is smoothed as a side effect
            // before Laplacian reads it. dst gets the same depth as the input.
            Imgproc.GaussianBlur(imageMat, imageMat, new Size
                    (3, 3), 2, 2, 4);
            Imgproc.Laplacian(imageMat, dst, imageMat.depth());
            Log.d(TAG, "laplacian spend :" + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    /**
     * 从相册中获取图片Mat
     */
    public static Mat getRgbMatByPath(String path) {
        if (PatchProxy
                .isSupport(new Object[]{path}, null, changeQuickRedirect,
                        true, "6bfa838f1dae348811423479cc67d77b", 4611686018427387904L,
                        new Class[]{String.class}, Mat.class)) {
            return (Mat) PatchProxy
                    .accessDispatch(new Object[]{path}, null,
                            changeQuickRedirect, true,
                            "6bfa838f1dae348811423479cc67d77b",
                            new Class[]{String.class}, Mat.class);
        }
        // Passes null, so the two-argument overload creates the Message and any failure detail is
        // lost to the caller.
        return getRgbMatByPath(path, null);
    }

    public static Mat getRgbMatByPath(String path, Message message) {
        if (PatchProxy
                .isSupport(new Object[]{path, message}, null,
                        changeQuickRedirect, true,
                        "f929e79ba486c3e9a1ba436dec779643", 4611686018427387904L,
                        new Class[]{String.class, Message.class}, Mat.class)) {
            return (Mat) PatchProxy
                    .accessDispatch(new Object[]{path, message}, null,
                            changeQuickRedirect, true,
                            "f929e79ba486c3e9a1ba436dec779643",
                            new Class[]{String.class, Message.class},
                            Mat.class);
        }
        if (message == null) {
            message = new Message();
        }
        // getMatByPath returns null for an empty path or a read exception. A mat that comes back
        // is converted in place with code 4 and handed to the caller, who then owns it and must
        // release it.
        Mat mat = getMatByPath(path, message);
        if (mat != null) {
            // Only a message whose getType() is 1 after reading goes on to conversion. Any other
            // value sends the mat to release() and returns null.
            if (message.getType() != 1) {
                mat.release();
            } else {
                cvtColor(mat, mat, 4, message);
                return mat;
            }
        }
        return null;
    }

    /**
     * 保存图片
     */
    public static boolean saveMat(String path, Mat mat) {
        // Returns false for an empty path, a null mat or mat.empty() true, and also when writing
        // throws.
        if (PatchProxy
                .isSupport(new Object[]{path, mat}, null,
                        changeQuickRedirect, true,
                        "3dbbd2d5bc36e0dda572c3350268c023", 4611686018427387904L,
                        new Class[]{String.class, Mat.class}, boolean.class)) {
            return (Boolean) PatchProxy
                    .accessDispatch(new Object[]{path, mat}, null,
                            changeQuickRedirect, true,
                            "3dbbd2d5bc36e0dda572c3350268c023",
                            new Class[]{String.class, Mat.class},
                            boolean.class);
        } else if (!TextUtils.isEmpty(path) && mat != null && !mat.empty()) {
            try {
                // imwrite chooses the encoding from the file extension of path and returns its own
                // success flag.
                return Imgcodecs.imwrite(path, mat);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static void cvtColor(Mat src, Mat dst, int type, Message message) {
        if (PatchProxy
                .isSupport(new Object[]{src, dst, new Integer(type),
                                message}, null, changeQuickRedirect, true,
                        "c34f19615b202678db854623eaf07cb8", 4611686018427387904L,
                        new Class[]{Mat.class, Mat.class, int.class,
                                Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{src, dst, new
                            Integer(type), message}, null, changeQuickRedirect, true,
                    "c34f19615b202678db854623eaf07cb8",
                    new Class[]{Mat.class, Mat.class, int.class,
                            Message.class}, Void.TYPE);
        } else if (src != null && dst != null) {
            // Nothing runs, and message is not touched, when src or dst is null. Otherwise message
            // must be non-null because it is written before the conversion. An exception from
            // Imgproc.cvtColor is caught, stored with code -1 and logged, and the method returns
            // normally.
            long startTime = System.currentTimeMillis();
            try {
                message.addExtraInfo("cvtColorType", String.valueOf(type));
                Imgproc.cvtColor(src, dst, type);
                message.addExtraInfo("cvtColorTime", String.valueOf(System.currentTimeMillis() - startTime));
                message.setSuccessInfo(-1, "cvtColor,type" + type);
            } catch (Exception e) {
                message.setErrorInfo(-1, e.getMessage());
                NovaCodeLog.e(CamscannerHelper.class, "cvColor",
                        message.toString());
            }
        }
    }

    /**
     * 从相册中获取图片Mat
     */
    public static Mat getMatByPath(String path) {
        if (PatchProxy
                .isSupport(new Object[]{path}, null, changeQuickRedirect,
                        true, "235bdf8822f970a44ac838d9105a8eba", 4611686018427387904L,
                        new Class[]{String.class}, Mat.class)) {
            return (Mat) PatchProxy
                    .accessDispatch(new Object[]{path}, null,
                            changeQuickRedirect, true,
                            "235bdf8822f970a44ac838d9105a8eba",
                            new Class[]{String.class}, Mat.class);
        }
        // Passes null, so a fresh Message is created and the read status stays internal.
        return getMatByPath(path, null);
    }

    /**
     * 从相册中获取图片Mat
     */
    public static Mat getMatByPath(String path, Message message) {
        if (PatchProxy
                .isSupport(new Object[]{path, message}, null, changeQuickRedirect,
                        true, "2dd9ebb11cca1bc12ba10767006d6be4", 4611686018427387904L,
                        new Class[]{String.class, Message.class}, Mat.class)) {
            return (Mat) PatchProxy
                    .accessDispatch(new Object[]{path, message}, null,
                            changeQuickRedirect, true,
                            "2dd9ebb11cca1bc12ba10767006d6be4",
                            new Class[]{String.class, Message.class},
                            Mat.class);
        }
        if (message == null) {
            message = new Message();
        }
        Mat src = null;
        // The path is recorded first so every outcome below carries it. An empty path then ends
        // with code 110 and a null return.
        message.addExtraInfo("imagePath", TextUtils.isEmpty(path) ? "" : path);
        if (TextUtils.isEmpty(path)) {
            message.setErrorInfo(110, "image path empty");
        } else {
            long startTime = System.currentTimeMillis();
            try {
                // imread returns an empty Mat when it cannot decode the file. That case is
                // reported as 103, but the empty Mat is returned, not null, so callers must also
                // check empty().
                src = Imgcodecs.imread(path, 1);
                message.addExtraInfo("imageSize", src.size().toString());
                if (src.size().empty()) {
                    message.setErrorInfo(103, "input image empty");
                } else {
                    message.setSuccessInfo(10000, "read image success");
                    message.addExtraInfo("readImageTime", String.valueOf(System.currentTimeMillis() - startTime));
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                message.setErrorInfo(102, "imread has expection:" + ex
                        .getMessage());
                if (src != null) {
                    src.release();
                    src = null;
                }
                // For diagnosis the file size is added in whole kilobytes by integer division;
                // 1,536,000 bytes gives 1500kb.
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    message.addExtraInfo("imageFileSize", file.length() / 1024 + "kb");
                } else {
                    message.addExtraInfo("getMatByPath", "read image did not exists");
                }
                NovaCodeLog.e(CamscannerHelper.class, "ReadMatFail", message
                        .toString());
            }
        }
        return src;
    }

    /**
     * 压缩Mat
     */
    public static float sampleMat(@NonNull Mat src, int maxSize, @NonNull Message message) {
        if (PatchProxy.isSupport(new Object[]{src, new Integer(maxSize), message}, null, changeQuickRedirect, true, "a46f380a6a35f9a69095a6fc851aebc8", 4611686018427387904L, new Class[]{Mat.class, Integer.TYPE, Message.class}, Float.TYPE)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{src, new Integer(maxSize), message}, null, changeQuickRedirect, true, "a46f380a6a35f9a69095a6fc851aebc8", new Class[]{Mat.class, Integer.TYPE, Message.class}, Float.TYPE);
        } else if (maxSize < 1) {
            return 1;
        } else {
            long startTime = System.currentTimeMillis();
            float ratio = 1;
            message.addExtraInfo("sampleRawSize", src.size().toString());
            // Halves both dimensions until neither src.cols() nor src.rows() exceeds maxSize, doubling
            // ratio each pass. For example, 4000 and 3000 with maxSize 500 take three passes,
            // ending at 500 and 375 with ratio 8. src is changed in place.
            while (src.cols() > maxSize || src.rows() > maxSize) {
                Imgproc.pyrDown(src, src, new Size
                        (src.cols() / 2, src
                                .rows() / 2));
                ratio *= 2;
            }
            message.addExtraInfo("sampledSize", src.size().toString());
            message.addExtraInfo("sampleTime", String.valueOf(System.currentTimeMillis() - startTime));
            // Callers multiply coordinates found on the shrunk Mat by this ratio. A point
            // (250,100) on a Mat shrunk with ratio 8 maps back to (2000,800).
            return ratio;
        }
    }

    public static void scale(List<Point> points, float scaleSize) {
        if (PatchProxy.isSupport(new Object[]{points, new Float(scaleSize)}, null, changeQuickRedirect, true, "3305f8d386e0f80adb09cb56a54ce39e", 4611686018427387904L, new Class[]{List.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{points, new Float(scaleSize)}, null, changeQuickRedirect, true, "3305f8d386e0f80adb09cb56a54ce39e", new Class[]{List.class, Float.TYPE}, Void.TYPE);
        } else if (points != null && points.size() != 0 && scaleSize != 1) {
            for (Point point : points) {
                point.x *= scaleSize;
                point.y *= scaleSize;
            }
        }
    }

    /**
     * With hasBlur true, the work happens on imageMat.clone(), which is sampled to at most 500,
     * blurred and grayed, and imageMat.release() is then called. With hasBlur false, afterMorph is
     * imageMat itself, so every in-place step and the final afterMorph.release() act on the caller's
     * Mat, and scaleSize stays 1.
     */
    public static List<Point> findRectByMorphGradient(Mat imageMat, Message message, boolean hasBlur) {
        if (PatchProxy.isSupport(new Object[]{imageMat, message, new Byte(hasBlur ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ab2765492f83649f0a6e490e05277750", 4611686018427387904L, new Class[]{Mat.class, Message.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{imageMat, message, new Byte(hasBlur ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ab2765492f83649f0a6e490e05277750", new Class[]{Mat.class, Message.class, Boolean.TYPE}, List.class);
        } else {
            NovaCodeLog.i(CamscannerHelper.class, "start scan by morph...");
            if (message == null) {
                message = new Message();
            }
            // scaleSize records how much sampleMat shrank the working copy, so the results can be
            // mapped back to the size imageMat had on entry.
            Mat afterMorph = imageMat;
            float scaleSize = 1;
            if (hasBlur) {
                afterMorph = imageMat.clone();
                scaleSize = sampleMat(afterMorph, DEFAULT_MAX_MAT_SIZE, message);
                long t = System.currentTimeMillis();
                Imgproc.GaussianBlur(afterMorph, afterMorph, new Size(3, 3), 2, 2);
                message.addExtraInfo("gaussianBlurTime", String.valueOf(System.currentTimeMillis() - t));
                // The copy is blurred on its original channels and only then converted by gray.
                // imageMat is released right after, so from here on afterMorph is the only Mat
                // this method works on, and it is released on every return below.
                gray(afterMorph, afterMorph, message);
                imageMat.release();
            }
            Mat element = Imgproc.getStructuringElement(0, new Size
                    (3, 3));
            // The same 3x3 element is used by two Imgproc.morphologyEx calls, with 4 then 2; swapping them
            // changes the outcome.
            Imgproc.morphologyEx(afterMorph, afterMorph, 4, element);
            Imgproc.morphologyEx(afterMorph, afterMorph, 2, element);
            element.release();
            // bin thresholds the morphology output in place before the contour search.
            // findContours then keeps only the largest outer contour.
            bin(afterMorph, afterMorph, message);
            List<MatOfPoint> rawContours = findContours(afterMorph, new Mat(), true, message);
            if (rawContours != null && rawContours.size() != 0 && rawContours.get(0) != null) {
                List<Point> result = new ArrayList<>();
                RotatedRect minAreaRect = null;
                if (rawContours.size() != 0) {
                    // The rotated bounding rectangle of the largest contour has three later roles:
                    // it limits findLines to segments inside its bounding box, fills empty
                    // quadrants in findTargetPoints, and serves as the final fallback shape.
                    minAreaRect = minAreaRect(rawContours.get(0), message);
                    MatOfPoint2f approx = new MatOfPoint2f(rawContours.get(0).toArray());
                    result = approxPolyDP(approx, DEFAULT_CONTOURS_EPSILON, message);
                    approx.release();
                    // Four vertices are accepted at once: they are clamped, scaled back by
                    // scaleSize and returned with code 1011, without the size test that applies to
                    // the rectangle. They keep the contour order from approxPolyDP rather than
                    // being sorted by corner.
                    if (result.size() == 4) {
                        ensurePointInPic(result, afterMorph.width(), afterMorph.height());
                        scale(result, scaleSize);
                        afterMorph.release();
                        message.setSuccessInfo(1011, "success by finding target point directly in morph");
                        NovaCodeLog.i(CamscannerHelper.class, "findRect complete in morph ->message:" + message
                                .toString());
                        return result;
                    } else if (minAreaRect != null && minAreaRect
                            .size.area() < afterMorph
                            .size().area() *
                            DEFAULT_MIN_AREA) {
                        // A rectangle under DEFAULT_MIN_AREA of the working image is dropped. For
                        // a 400 x 300 Mat any area below 24000 is too small, and the line search
                        // then runs without a rectangle.
                        minAreaRect = null;
                    }
                }
                // Hough segments near the X and Y reference angles are searched on this same
                // morphology Mat, without the Sobel and dilateAndErode steps that findRect uses.
                List<Line> xLines = findLines(afterMorph, Line.Type.X,
                        DEFAULT_LINE_DETECT_DEGREE_THETA, minAreaRect);
                List<Line> yLines = findLines(afterMorph, Line.Type.Y,
                        DEFAULT_LINE_DETECT_DEGREE_THETA, minAreaRect);
                // Crossings use fuzzy 0.1 here, against 0.2 in findRect. They are then merged with
                // the approxPolyDP vertices and reduced to one point per quadrant.
                List<Point> points = findCrossPoints(xLines, yLines, 0.1);
                points = mergePoints(points, result, DEFAULT_POINT_MERGE_THRESHOLD);
                points = findTargetPoints(points, minAreaRect, afterMorph.width(), afterMorph.height());
                // Success needs exactly four points that also pass
                // CamscannerManager.isTargetPointValid. Otherwise the list is cleared and one of
                // the fallbacks below applies.
                if (points.size() == 4 && CamscannerManager.isTargetPointValid(points)) {
                    message.setSuccessInfo(1012, "success by morph line");
                } else {
                    points.clear();
                    // MODE_NO_GUESS stops with code 109 and an empty list. In any other mode a
                    // rectangle that survived the size test is used; only when there is none do
                    // the inset default points with code 1009 apply.
                    if (MODE == MODE_NO_GUESS) {
                        message.setErrorInfo(109, "fail cause mode is MODE_NO_GUESS");
                    } else if (minAreaRect != null) {
                        // Falls back to the four corners filled in by minAreaRect.points, clamped to
                        // the image. These are not reordered, so their order is whatever
                        // minAreaRect.points produces.
                        Point[] points1 = new Point[4];
                        minAreaRect.points(points1);
                        ensurePointInPic(points1, afterMorph.width(), afterMorph.height());
                        points.addAll(Arrays.asList(points1));
                        message.setSuccessInfo(1014, "success by morph roi");
                    } else {
                        points.addAll(generateDefaultPoints(afterMorph.width(), afterMorph.height(), message));
                    }
                }
                // Every result on this path, the fallbacks included, is mapped back by scaleSize,
                // which stays 1 when hasBlur is false.
                scale(points, scaleSize);
                afterMorph.release();
                NovaCodeLog.i(CamscannerHelper.class, "findRect complete in morph ->message:" + message.toString());
                return points;
            } else {
                // Finding no contour at all yields code 105 and an empty list, whatever MODE is.
                message.setErrorInfo(105, "scan failed cause of can't find any contours");
                afterMorph.release();
                NovaCodeLog.i(CamscannerHelper.class, "findRect complete in morph ->" + "message:" + message.toString());
                return new ArrayList<>();
            }
        }
    }

    /**
     * Passes null, so a fresh Message is made and the result codes reach only the log.
     */
    public static List<Point> findRectByMorphGradient(Mat imageMat, boolean hasBlur) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, new Byte(hasBlur ? (byte) 1 : (byte) 0)}, null,
                        changeQuickRedirect, true,
                        "48e24bf378efd2395db5d44283574c90", 4611686018427387904L,
                        new Class[]{Mat.class, boolean.class}, List.class)) {
            return (List<Point>) PatchProxy
                    .accessDispatch(new Object[]{imageMat, new Byte(hasBlur ? (byte) 1 : (byte) 0)}, null,
                            changeQuickRedirect, true,
                            "48e24bf378efd2395db5d44283574c90",
                            new Class[]{Mat.class, boolean.class},
                            List.class);
        }
        return findRectByMorphGradient(imageMat, null, hasBlur);
    }

    /**
     * Clamps each coordinate in place to the closed ranges 0..picWidth and 0..picHeight, so the
     * upper limit equals the size itself. For a 500 x 375 image, (-3,520) becomes (0,375).
     */
    private static void ensurePointInPic(Point[] points, int picWidth, int picHeight) {
        if (PatchProxy.isSupport(new Object[]{points, new Integer(picWidth), new Integer(picHeight)}, null, changeQuickRedirect, true, "1900f701ea6c4616c8e43a563febf4f4", 4611686018427387904L, new Class[]{Point[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{points, new Integer(picWidth), new Integer(picHeight)}, null, changeQuickRedirect, true, "1900f701ea6c4616c8e43a563febf4f4", new Class[]{Point[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        for (Point point : points) {
            point.x = point.x < 0 ? 0 : point.x > picWidth ? picWidth : point.x;
            point.y = point.y < 0 ? 0 : point.y > picHeight ? picHeight :
                    point.y;
        }
    }

    /**
     * List form of the same in-place clamp, used on approxPolyDP vertices, on findTargetPoints
     * output and on the final points of findRect.
     */
    private static void ensurePointInPic(List<Point> points, int picWidth, int picHeight) {
        if (PatchProxy.isSupport(new Object[]{points, new Integer(picWidth), new Integer(picHeight)}, null, changeQuickRedirect, true, "2565e7b9d0ea9835aa459385a6cf2eb6", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{points, new Integer(picWidth), new Integer(picHeight)}, null, changeQuickRedirect, true, "2565e7b9d0ea9835aa459385a6cf2eb6", new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        for (Point point : points) {
            point.x = point.x < 0 ? 0 : point.x > picWidth ? picWidth : point.x;
            point.y = point.y < 0 ? 0 : point.y > picHeight ? picHeight :
                    point.y;
        }
    }

    /**
     * hierarchy is filled in by Imgproc.findContours along with the list; the constants 0 and 1 are passed
     * unchanged.
     */
    public static List<MatOfPoint> findContours(Mat srcMat, Mat hierarchy) {
        if (PatchProxy.isSupport(new Object[]{srcMat, hierarchy}, null, changeQuickRedirect, true, "23127f81f2576227f8d05614e1b6c730", 4611686018427387904L, new Class[]{Mat.class, Mat.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{srcMat, hierarchy}, null, changeQuickRedirect, true, "23127f81f2576227f8d05614e1b6c730", new Class[]{Mat.class, Mat.class}, List.class);
        } else {
            long t = System.currentTimeMillis();
            List<MatOfPoint> rawContours = new ArrayList<>();
            // The list is new for each call and is empty when srcMat has no nonzero region.
            Imgproc.findContours(srcMat, rawContours, hierarchy, 0, 1);
            Log.d(TAG, "findContours spend " + (System.currentTimeMillis() - t) + " ms");
            return rawContours;
        }
    }

    /**
     * With onlyMaxArea, every contour other than the largest goes through release(), and the list is
     * rebuilt with just that one. When none were found, the single element is null.
     */
    public static List<MatOfPoint> findContours(Mat imageMat, Mat hierarchy, boolean onlyMaxArea, Message message) {
        if (PatchProxy.isSupport(new Object[]{imageMat, hierarchy, new Byte(onlyMaxArea ? (byte) 1 : (byte) 0), message}, null, changeQuickRedirect, true, "896468e282a5b3dbe8cd9be013fbe6e3", 4611686018427387904L, new Class[]{Mat.class, Mat.class, Boolean.TYPE, Message.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{imageMat, hierarchy, new Byte(onlyMaxArea ? (byte) 1 : (byte) 0), message}, null, changeQuickRedirect, true, "896468e282a5b3dbe8cd9be013fbe6e3", new Class[]{Mat.class, Mat.class, Boolean.TYPE, Message.class}, List.class);
        }
        long t = System.currentTimeMillis();
        List<MatOfPoint> rawContours = findContours(imageMat, hierarchy);
        if (onlyMaxArea) {
            MatOfPoint maxAreaContours = findMaxAreaContour(rawContours);
            //释放面积最大之外的轮廓
            for (MatOfPoint contour : rawContours) {
                // The identity comparison keeps exactly the chosen MatOfPoint alive, even if
                // another contour holds the same points.
                if (contour != maxAreaContours) {
                    contour.release();
                }
            }
            rawContours.clear();
            rawContours.add(maxAreaContours);
        }
        message.addExtraInfo("findContours", String.valueOf(System.currentTimeMillis() - t));
        return rawContours;
    }

    public static void drawContours(Mat imageMat, List<MatOfPoint> contours, Mat hierarchy,
                                    boolean onlyMaxArea) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, contours, hierarchy,
                                new Byte(onlyMaxArea ? (byte) 1 : (byte) 0)}, null,
                        changeQuickRedirect, true,
                        "e46c4734e99fd0fda9c160a5997f153e", 4611686018427387904L,
                        new Class[]{Mat.class, List.class, Mat.class,
                                boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageMat, contours, hierarchy, new
                            Byte(onlyMaxArea ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "e46c4734e99fd0fda9c160a5997f153e",
                    new Class[]{Mat.class, List.class, Mat.class,
                            boolean.class}, Void.TYPE);
        } else {
            // onlyMaxArea shrinks the caller's list in place to the largest contour. Unlike
            // findContours, this method only removes the other contours from the list.
            if (onlyMaxArea) {
                MatOfPoint maxAreaContours = findMaxAreaContour(contours);
                contours.clear();
                contours.add(maxAreaContours);
            }
            for (int i = 0; i < contours.size(); i++) {
                // Contours whose Imgproc.contourArea value is under 100 are skipped.
                if (Imgproc.contourArea(contours.get(i)) < 100) {
                    continue;
                }
                // For each remaining contour, a min-area rectangle is drawn with thickness 3 and
                // then the contour itself with thickness 1 and line type 8, both onto imageMat in
                // place.
                RotatedRect rotateRect = Imgproc.minAreaRect(new MatOfPoint2f
                        (contours.get(i).toArray()));
                Point points[] = new Point[4];
                rotateRect.points(points);
                Scalar color = new Scalar(0, 255, 0);
                Imgproc.line(imageMat, points[0], points[1], color, 3);
                Imgproc.line(imageMat, points[1], points[2], color, 3);
                Imgproc.line(imageMat, points[2], points[3], color, 3);
                Imgproc.line(imageMat, points[3], points[0], color, 3);
                Imgproc.drawContours(imageMat, contours, i, new Scalar
                        (255), 1, 8, hierarchy, 0, new Point());
            }
        }
    }

    public static RotatedRect minAreaRect(MatOfPoint contour, @NonNull Message message) {
        if (PatchProxy.isSupport(new Object[]{contour, message}, null, changeQuickRedirect, true, "3ef3fc9f788e71c65292c78fbcf84daa", 4611686018427387904L, new Class[]{MatOfPoint.class, Message.class}, RotatedRect.class)) {
            return (RotatedRect) PatchProxy.accessDispatch(new Object[]{contour, message}, null, changeQuickRedirect, true, "3ef3fc9f788e71c65292c78fbcf84daa", new Class[]{MatOfPoint.class, Message.class}, RotatedRect.class);
        } else if (contour == null) {
            return null;
        } else {
            long startTime = System.currentTimeMillis();
            // Imgproc.minAreaRect needs floating-point points, so the contour is copied into a
            // temporary MatOfPoint2f that is released at once; the caller's contour stays usable.
            // A null contour returns null before any timing is recorded.
            MatOfPoint2f approx = new MatOfPoint2f(contour.toArray());
            RotatedRect rotateRect = Imgproc.minAreaRect(approx);
            approx.release();
            message.addExtraInfo("minAreaRect", String.valueOf(System.currentTimeMillis() - startTime));
            return rotateRect;
        }
    }

    public static void drawRotateRect(Mat imageMat, RotatedRect rotateRect, Scalar color, int linesThickness) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, rotateRect, color, new
                                Integer(linesThickness)}, null,
                        changeQuickRedirect, true,
                        "a029a2aa475a2378c73d3e4e34007a4b", 4611686018427387904L,
                        new Class[]{Mat.class, RotatedRect.class, Scalar.class,
                                int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageMat, rotateRect, color, new
                            Integer(linesThickness)}, null, changeQuickRedirect, true,
                    "a029a2aa475a2378c73d3e4e34007a4b",
                    new Class[]{Mat.class, RotatedRect.class, Scalar.class,
                            int.class}, Void.TYPE);
            return;
        }
        // Null imageMat or rotateRect returns quietly. A null color becomes new Scalar(255), and a
        // thickness of 0 or less becomes 1.
        if (imageMat == null || rotateRect == null) {
            return;
        }
        if (color == null) {
            color = new Scalar(255);
        }
        if (linesThickness <= 0) {
            linesThickness = 1;
        }
        Point points[] = new Point[4];
        // RotatedRect.points fills the four corners in order. Consecutive corners, plus the
        // last-to-first pair, are joined to close the outline.
        rotateRect.points(points);
        Imgproc.line(imageMat, points[0], points[1], color, linesThickness);
        Imgproc.line(imageMat, points[1], points[2], color, linesThickness);
        Imgproc.line(imageMat, points[2], points[3], color, linesThickness);
        Imgproc.line(imageMat, points[3], points[0], color, linesThickness);
    }

    public static Mat generateMask(RotatedRect rotateRect, int vWidth, int vHeight) {
        if (PatchProxy
                .isSupport(new Object[]{rotateRect, new Integer(vWidth), new
                                Integer(vHeight)}, null, changeQuickRedirect,
                        true, "6a5611ae756bce31dcf1a6ce54df2d0b", 4611686018427387904L,
                        new Class[]{RotatedRect.class, int.class, int.class},
                        Mat.class)) {
            return (Mat) PatchProxy
                    .accessDispatch(new Object[]{rotateRect, new Integer
                                    (vWidth), new Integer(vHeight)}, null,
                            changeQuickRedirect, true,
                            "6a5611ae756bce31dcf1a6ce54df2d0b",
                            new Class[]{RotatedRect.class, int.class, int.class},
                            Mat.class);
        }
        // Returns a new single-channel 8-bit Mat of vWidth x vHeight that the caller owns. The
        // rectangle's outline is drawn and its interior filled with 255; only the first value of
        // each Scalar applies to the one channel.
        Mat mask = new Mat(new Size(vWidth, vHeight), CvType.CV_8UC1);
        Point[] points = new Point[4];
        rotateRect.points(points);
        drawRotateRect(mask, rotateRect, new Scalar(255, 255, 255), 1);
        Imgproc.fillPoly(mask, Arrays.asList(new MatOfPoint(points)),
                new Scalar(255,
                        255, 255));
        return mask;
    }

    public static MatOfPoint findMaxAreaContour(List<MatOfPoint> contours) {
        if (PatchProxy.isSupport(new Object[]{contours}, null, changeQuickRedirect, true, "d8ba8de6c8ca79144259a21746a5f772", 4611686018427387904L, new Class[]{List.class}, MatOfPoint.class)) {
            return (MatOfPoint) PatchProxy.accessDispatch(new Object[]{contours}, null, changeQuickRedirect, true, "d8ba8de6c8ca79144259a21746a5f772", new Class[]{List.class}, MatOfPoint.class);
        } else if (contours == null || contours.size() == 0) {
            return null;
        } else {
            // Starts from the first contour and replaces it only on a strictly larger area, so
            // ties keep the earliest: areas 50, 80, 80 select the second contour. The first
            // contour is measured twice, which does not change the outcome.
            MatOfPoint result = contours.get(0);
            double maxDatea = Imgproc.contourArea(result);
            for (MatOfPoint contour : contours) {
                double area = Imgproc.contourArea(contour);
                if (area > maxDatea) {
                    maxDatea = area;
                    result = contour;
                }
            }
            return result;
        }
    }

    public static void dilateAndErode(Mat imageMat, Mat dst, int kernelSize, int offset, int iterations,
                                      Line.Type type, Message message) {
        if (PatchProxy.isSupport(new Object[]{imageMat, dst, new Integer(kernelSize), new Integer(offset), new Integer(iterations), type, message}, null, changeQuickRedirect, true, "31efac3a986661713f98268dd084eaed", 4611686018427387904L, new Class[]{Mat.class, Mat.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Line.Type.class, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageMat, dst, new Integer(kernelSize), new Integer(offset), new Integer(iterations), type, message}, null, changeQuickRedirect, true, "31efac3a986661713f98268dd084eaed", new Class[]{Mat.class, Mat.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Line.Type.class, Message.class}, Void.TYPE);
            return;
        }
        long startTime = System.currentTimeMillis();
        Mat dilateHorizontalKernel = Imgproc.getStructuringElement(0, new Size
                (kernelSize, 1));
        // The anchors are (-offset, 0) and (0, -offset). findRect passes offset -1, giving (1,0)
        // and (0,1), the middle cell of each 3-long kernel.
        Point dilateHorizontalAnchor = new Point(-offset, 0);

        Mat dilateVerticalKernel = Imgproc.getStructuringElement(0, new Size
                (1, kernelSize));
        Point dilateVerticalAnchor = new Point(0, -offset);
        // X dilates with the vertical kernel, then erodes and half-dilates with the horizontal
        // one; Y swaps the two kernels; XY erodes then dilates along each axis in turn. The last
        // dilation of X and Y uses iterations / 2 in integer division, so 2 gives 1 and 1 gives 0.
        // NONE matches no case and leaves dst unwritten, though the timing is still recorded.
        switch (type) {
            case X:
                Imgproc.dilate(imageMat, dst, dilateVerticalKernel, dilateVerticalAnchor, iterations);
                Imgproc.erode(dst, dst, dilateHorizontalKernel, dilateHorizontalAnchor, iterations);
                Imgproc.dilate(dst, dst, dilateHorizontalKernel, dilateHorizontalAnchor, iterations / 2);
                break;
            case Y:
                Imgproc.dilate(imageMat, dst, dilateHorizontalKernel, dilateHorizontalAnchor, iterations);
                Imgproc.erode(dst, dst, dilateVerticalKernel, dilateVerticalAnchor, iterations);
                Imgproc.dilate(dst, dst, dilateVerticalKernel, dilateVerticalAnchor, iterations / 2);
                break;
            case XY:
                Imgproc.erode(imageMat, dst, dilateHorizontalKernel, dilateHorizontalAnchor, iterations);
                Imgproc.dilate(dst, dst, dilateHorizontalKernel, dilateHorizontalAnchor, iterations);
                Imgproc.erode(dst, dst, dilateVerticalKernel, dilateVerticalAnchor, iterations);
                Imgproc.dilate(dst, dst, dilateVerticalKernel, dilateVerticalAnchor, iterations);
                break;
        }
        dilateHorizontalKernel.release();
        dilateVerticalKernel.release();
        message.addExtraInfo("dilateAndErodeTime", String.valueOf(System.currentTimeMillis() - startTime));
        message.addExtraInfo("dilateAndErodeDetail", "type:" + type + " times:" + iterations);
    }

    public static void drawPoints(Mat imageMat, List<Point> allIntersection) {
        if (PatchProxy.isSupport(new Object[]{imageMat, allIntersection}, null, changeQuickRedirect, true, "c0780e2740873e61a366d8b9da0a2a1b", 4611686018427387904L, new Class[]{Mat.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageMat, allIntersection}, null, changeQuickRedirect, true, "c0780e2740873e61a366d8b9da0a2a1b", new Class[]{Mat.class, List.class}, Void.TYPE);
        } else {
            // Each point becomes a circle of radius 5 and thickness 3, drawn onto imageMat in
            // place.
            for (Point point : allIntersection) {
                Imgproc.circle(imageMat, point, 5, new Scalar(0, 0, 255), 3);
            }
        }
    }

    public static List<android.graphics.Point> openCVPoints2GraphicsPoints(List<Point> points) {
        if (PatchProxy.isSupport(new Object[]{points}, null, changeQuickRedirect, true, "5e76d4343481c772e56ed6e34a9e7335", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{points}, null, changeQuickRedirect, true, "5e76d4343481c772e56ed6e34a9e7335", new Class[]{List.class}, List.class);
        } else if (points == null || points.size() == 0) {
            return new ArrayList<>();
        } else {
            List<android.graphics.Point> result = new ArrayList<>(points.size());
            for (Point point : points) {
                // The casts truncate toward zero, so (12.9, -3.7) becomes (12, -3). The result is
                // a new list, and a null or empty input gives an empty one.
                result.add(new android.graphics.Point((int) point.x, (int) point.y));
            }
            return result;
        }
    }

    public static List<Point> graphicsPoints2OpenCVPoints(List<android.graphics.Point> points) {
        if (PatchProxy.isSupport(new Object[]{points}, null, changeQuickRedirect, true, "77c5e790f4a21fdae36868aa61602ba5", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{points}, null, changeQuickRedirect, true, "77c5e790f4a21fdae36868aa61602ba5", new Class[]{List.class}, List.class);
        } else if (points == null || points.size() == 0) {
            return new ArrayList<>();
        } else {
            List<Point> result = new ArrayList<>(points.size());
            for (android.graphics.Point point : points) {
                // Integer coordinates are copied into new double Points without loss.
                result.add(new Point(point.x, point.y));
            }
            return result;
        }
    }

    public static List<Point> findRect(String path) {
        if (PatchProxy
                .isSupport(new Object[]{path}, null, changeQuickRedirect,
                        true, "e2a8d2b7e544d47f6d0edadbeac8a900", 4611686018427387904L,
                        new Class[]{String.class}, List.class)) {
            return (List<Point>) PatchProxy
                    .accessDispatch(new Object[]{path}, null,
                            changeQuickRedirect, true,
                            "e2a8d2b7e544d47f6d0edadbeac8a900",
                            new Class[]{String.class}, List.class);
        }
        // Passes null, so findRect(String, Message) creates the Message and the caller sees only
        // the returned points.
        return findRect(path, null);
    }

    public static List<Point> findRect(String path, Message message) {
        if (PatchProxy
                .isSupport(new Object[]{path, message}, null,
                        changeQuickRedirect, true,
                        "e24750af107096e2d2e28c1f4a293ff8", 4611686018427387904L,
                        new Class[]{String.class, Message.class}, List.class)) {
            return (List<Point>) PatchProxy
                    .accessDispatch(new Object[]{path, message}, null,
                            changeQuickRedirect, true,
                            "e24750af107096e2d2e28c1f4a293ff8",
                            new Class[]{String.class, Message.class},
                            List.class);
        }
        if (message == null) {
            message = new Message();
        }
        // The Mat read here belongs to this call chain: it goes to findRect(Mat, Message), which
        // samples it and releases it before returning.
        Mat originMat = getMatByPath(path, message);
        if (originMat == null || originMat.empty()) {
            // Returns an empty list for an unreadable image; findRect(Mat) then takes over the Mat
            // and calls release() on it.
            message.setErrorInfo(103, "");
            return new ArrayList<>(0);
        }
        return findRect(originMat, message);
    }

    /**
     * The caller hands over mat. sampleMat shrinks it in place, and every return path below calls
     * originMat.release(), so the caller must not use mat after this call. Returned points are scaled
     * back by ratio to the size mat had before sampling, except in the MODE_MUST_SUCCESS branch,
     * which returns generateDefaultPoints unscaled.
     */
    public static List<Point> findRect(Mat mat, Message message) {
        if (PatchProxy
                .isSupport(new Object[]{mat, message}, null,
                        changeQuickRedirect, true,
                        "abbe59d5eda9713821f44c1db23d6ec6", 4611686018427387904L,
                        new Class[]{Mat.class, Message.class}, List.class)) {
            return (List<Point>) PatchProxy
                    .accessDispatch(new Object[]{mat, message}, null,
                            changeQuickRedirect, true,
                            "abbe59d5eda9713821f44c1db23d6ec6",
                            new Class[]{Mat.class, Message.class},
                            List.class);
        }
        NovaCodeLog.i(CamscannerHelper.class, "start findRect...");
        if (message == null) {
            message = new Message();
        }
        // MODE is recorded first because it decides which fallbacks run below. The shared static
        // field is read again each time it is compared.
        message.addExtraInfo("scanMode", String.valueOf(MODE));
        long time = System.currentTimeMillis();
        Mat originMat = mat;
        //压缩mat
        float ratio = sampleMat(originMat, DEFAULT_MAX_MAT_SIZE, message);
        Mat cloneMat = new Mat();
        // The gray image goes into a separate cloneMat, which every later pass copies from. After
        // this, originMat is used only for its width and height.
        gray(originMat, cloneMat, message);
        //边缘检测
        Mat cannyMat = cloneMat.clone();
        canny(cannyMat, cannyMat, message);
        //寻找轮廓
        List<MatOfPoint> rawContours = findContours(cannyMat, cannyMat, true, message);
        if (rawContours == null || rawContours.size() == 0 || rawContours.get(0) == null) {
            List<Point> result = new ArrayList<>(0);
            // Only MODE_MUST_SUCCESS returns points when no contour exists, using the inset
            // default box on the sampled size. Every other mode returns an empty list with code
            // 801.
            if (MODE == MODE_MUST_SUCCESS) {
                result = generateDefaultPoints(originMat.width(), originMat.height(), message,
                        "scan failed cause of can't find any contours,success by must success mode");
            } else {
                message.setErrorInfo(801, "scan failed cause of can't find any contours");
            }
            cloneMat.release();
            cannyMat.release();
            originMat.release();
            NovaCodeLog.i(CamscannerHelper.class, "findRect complete->" + "message:" + message.toString());
            return result;
        }
        //最小外接矩形，面积过小时视为无效
        RotatedRect minAreaRect = minAreaRect(rawContours.get(0), message);
        // A rectangle smaller than DEFAULT_MIN_AREA (0.2) of the sampled image is dropped. For
        // example, if originMat.size().area() is 187500, any value below 37500 is discarded. Later steps
        // then run with a null rectangle and skip the quadrant filling and the line clipping.
        if (minAreaRect != null && minAreaRect.size.area() < originMat.size().area() * DEFAULT_MIN_AREA) {
            minAreaRect = null;
        }
        //多边形近似
        MatOfPoint2f approxPolyDPMat = new MatOfPoint2f(rawContours.get(0).toArray());
        // Epsilon 4 gives a closer fit than the morph path's 10. approxPolyDP releases
        // approxPolyDPMat itself and returns new Points.
        List<Point> result = approxPolyDP(approxPolyDPMat, 0x04, message);
        //如果这一步能检查出四个点，我们就直接使用这四个点
        if (result.size() == 4 && minAreaRect != null) {
            ensurePointInPic(result, originMat.width(), originMat.height());
            for (Point point : result) {
                point.x *= ratio;
                point.y *= ratio;
            }
            originMat.release();
            cannyMat.release();
            cloneMat.release();
            message.setSuccessInfo(1001, "scan success by canny direct");
            NovaCodeLog.i(CamscannerHelper.class, "findRect complete->message:" + message.toString());
            return result;
        }
        //通过直线检测寻找边缘
        cannyMat.release();
        cannyMat = cloneMat.clone();
        sobel(cannyMat, cannyMat, Line.Type.Y, 2, message);
        bin(cannyMat, cannyMat, message);
        dilateAndErode(cannyMat, cannyMat, 3, -1, 2, Line.Type.Y, message);
        List<Line> vLines = findLines(cannyMat, Line.Type.Y,
                DEFAULT_LINE_DETECT_DEGREE_THETA, minAreaRect);
        vLines = mergeLines(vLines);
        cannyMat.release();
        // The X pass mirrors the Y pass on another fresh copy, so neither pass sees the other's
        // filtering.
        cannyMat = cloneMat.clone();
        sobel(cannyMat, cannyMat, Line.Type.X, 2, message);
        bin(cannyMat, cannyMat, message);
        dilateAndErode(cannyMat, cannyMat, 3, -1, 2, Line.Type.X, message);
        List<Line> hLines = findLines(cannyMat, Line.Type.X,
                DEFAULT_LINE_DETECT_DEGREE_THETA, minAreaRect);
        hLines = mergeLines(hLines);
        // Every X segment is crossed with every Y segment. The crossings are merged with the
        // polygon vertices from the direct attempt, which take priority, and then reduced to one
        // point per quadrant.
        List<Point> points = findCrossPoints(hLines, vLines, 0.2);
        points = mergePoints(points, result, DEFAULT_POINT_MERGE_THRESHOLD);
        points = findTargetPoints(points, minAreaRect, originMat.width(), originMat.height());
        if (points.size() != 4) {
            // MODE_FAST_FAILED gives up with code 803 and an empty list. Any other mode runs
            // findRectByMorphGradient on cloneMat with hasBlur false, so its points stay in
            // sampled coordinates and are scaled by ratio below along with the other results.
            if (MODE == MODE_FAST_FAILED) {
                message.setErrorInfo(803, "");
                points.clear();
            } else {
                points = findRectByMorphGradient(cloneMat, message, false);
            }
        } else {
            message.setSuccessInfo(1002, "");
        }
        // Clamping happens on the sampled size before scaling, so after multiplying by ratio the
        // points stay within the size the Mat had before sampling.
        ensurePointInPic(points, originMat.width(), originMat.height());
        scale(points, ratio);
        cannyMat.release();
        cloneMat.release();
        originMat.release();
        message.addExtraInfo("scanTotalTime", String.valueOf(System.currentTimeMillis() - time));
        NovaCodeLog.i(CamscannerHelper.class, "findRect complete->message:" + message.toString());
        return points;
    }

    /**
     * Passes a null message; mat is still sampled in place and goes through release() inside.
     */
    public static List<Point> findRect(Mat mat) {
        if (PatchProxy.isSupport(new Object[]{mat}, null, changeQuickRedirect, true, "677c480da3e922784d0029198c324ae8", 4611686018427387904L, new Class[]{Mat.class}, List.class)) {
            return (List<Point>) PatchProxy.accessDispatch(new Object[]{mat}, null, changeQuickRedirect, true, "677c480da3e922784d0029198c324ae8", new Class[]{Mat.class}, List.class);
        } else {
            return findRect(mat, null);
        }
    }

    /**
     * 求horizontalLines 与 verticalLines 的交点
     *
     * @param horizontalLines
     * @param verticalLines
     * @param fuzzy
     * @return
     */
    public static List<Point> findCrossPoints(List<Line> horizontalLines, List<Line> verticalLines,
                                           double fuzzy) {
        if (PatchProxy.isSupport(new Object[]{horizontalLines, verticalLines, new Double(fuzzy)}, null, changeQuickRedirect, true, "925fd52a4f72cb4a42f135890b0f96d3", 4611686018427387904L, new Class[]{List.class, List.class, Double.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{horizontalLines, verticalLines, new Double(fuzzy)}, null, changeQuickRedirect, true, "925fd52a4f72cb4a42f135890b0f96d3", new Class[]{List.class, List.class, Double.TYPE}, List.class);
        } else if (horizontalLines == null || horizontalLines.isEmpty() || verticalLines == null || verticalLines.isEmpty()) {
            return new ArrayList<>();
        } else {
            // Pairs are tried in horizontal-major order, and each non-null Line.crossPoint result
            // is kept. Three horizontal and four vertical lines therefore give at most 12 points.
            List<Point> result = new ArrayList<>();
            for (Line hLine : horizontalLines) {
                for (Line vLine : verticalLines) {
                    Point crossPoint = hLine.crossPoint(vLine, fuzzy);
                    if (crossPoint != null) {
                        result.add(crossPoint);
                    }
                }
            }
            return result;
        }
    }

    /**
     * 解析边框的4个点
     *
     * @param src
     * @param pCenter 图片的尺寸
     * @return
     */
    public static List<Point> parser4Points(List<Point> src, Size pCenter) {
        // pCenter is the image size, not a centre: each point is placed by comparing it with half
        // of pCenter.width and pCenter.height. This overload returns an empty list where the one-argument
        // version returns null.
        if (PatchProxy.isSupport(new Object[]{src, pCenter}, null, changeQuickRedirect, true, "646bdb78b6f21aa3d708095ec6323f7d", 4611686018427387904L, new Class[]{List.class, Size.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{src, pCenter}, null, changeQuickRedirect, true, "646bdb78b6f21aa3d708095ec6323f7d", new Class[]{List.class, Size.class}, List.class);
        } else if (src == null || src.size() != 4) {
            return new ArrayList<>(0);
        } else {
            // Coordinates are truncated in place, which changes the caller's Point objects; 10.7
            // becomes 10.0.
            for (Point d : src) {
                d.x = (int) d.x;
                d.y = (int) d.y;
            }
            if (pCenter != null) {
                List<Point> result;
                Point[] array = new Point[4];
                // The midlines are half the image size; for 500 x 375 they are 250 and 187.5.
                double midX = pCenter.width / 2;
                double midY = pCenter.height / 2;
                for (Point d : src) {
                    int position = -1;
                    // The comparisons are strict, so a point exactly on a midline gets no slot.
                    // Two points in one quadrant make the later one overwrite the earlier. Either
                    // way a slot stays empty, and the whole list is passed to the geometric
                    // version instead.
                    if (d.x < midX && d.y < midY) {
                        position = 0;
                    } else if (d.x > midX && d.y < midY) {
                        position = 1;
                    } else if (d.x > midX && d.y > midY) {
                        position = 2;
                    } else if (d.x < midX && d.y > midY) {
                        position = 3;
                    }
                    if (position >= 0) {
                        array[position] = d;
                    }
                }
                for (Point d : array) {
                    if (d == null) {
                        result = parser4Points(src);
                        return result;
                    }
                }
                // Arrays.asList wraps the array in a fixed-size list, ordered upper-left,
                // upper-right, lower-right, lower-left.
                result = Arrays.asList(array);
                return result;
            }
            // Without a size, the geometric version alone decides the order.
            return parser4Points(src);
        }
    }

    public static List<Point> parser4Points(List<Point> src) {
        if (PatchProxy.isSupport(new Object[]{src}, null, changeQuickRedirect, true, "ddd1ef9e736237e569db6e24b73423f6", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{src}, null, changeQuickRedirect, true, "ddd1ef9e736237e569db6e24b73423f6", new Class[]{List.class}, List.class);
        } else if (src == null || src.size() != 4) {
            return null;
        } else {
            for (Point d : src) {
                d.x = (int) d.x;
                d.y = (int) d.y;
            }
            // Six segments join each pair of the four points.
            List<Line> lines = new ArrayList<Line>(6);
            for (int i = 0; i < 4; i++) {
                for (int j = i + 1; j < 4; j++) {
                    lines.add(new Line(src.get(i), src
                            .get(j)));
                }
            }
            List<Point> result = new ArrayList<>();
            //求解中点
            int cx = 0;
            int cy = 0;
            for (Point d : src) {
                cx += d.x;
                cy += d.y;
            }
            Point pCenter = new Point(cx / 4, cy / 4);
            boolean finded = false;
            // The first pair of segments, in list order, whose crossing at fuzzy 0.5 is not one of
            // the input points replaces the average as the centre. src.contains compares by Point
            // equality.
            for (int i = 0; i < lines.size() && !finded; i++) {
                for (int j = i + 1; j < lines.size() && !finded; j++) {
                    Line l0 = lines.get(i);
                    Line l1 = lines.get(j);
                    Point cross = l0.crossPoint(l1, 0.5);
                    if (cross != null && !src.contains
                            (cross)) {
                        finded = true;
                        pCenter = cross;
                    }
                }
            }
            //寻找下方点
            Point[] downPoint = new Point[2];
            // Points below the centre fill downPoint. The first goes to slot 0 and later ones
            // overwrite slot 1, while a point level with the centre only fills an empty slot 1.
            // With y values 10, 20, 300, 310 and centre y 160, 300 takes slot 0 and 310 takes slot
            // 1.
            for (Point point : src) {
                if (point.y > pCenter.y) {
                    if (downPoint[0] == null) {
                        downPoint[0] = point;
                    } else {
                        downPoint[1] = point;
                    }
                } else if (point.y == pCenter
                        .y) {
                    if (downPoint[1] == null) {
                        downPoint[1] = point;
                    }
                }
            }
            // Fewer than two lower points gives an empty list, not null.
            if (downPoint[0] == null || downPoint[1] == null) {
                return new ArrayList<>();
            }
            // The two lower points are removed from src itself, so the caller's list keeps only
            // the upper two. For each, the first equal Point is the one removed.
            src.remove(downPoint[0]);
            src.remove(downPoint[1]);
            // The upper pair is ordered left then right and the lower pair right then left. This
            // gives upper-left, upper-right, lower-right, lower-left, the same order as the
            // quadrant version.
            if (src.get(0).x < src.get(1
            ).x) {
                // 0 - 左上 ， 1 - 右上
                result.add(src.get(0));
                result.add(src.get(1));
            } else {
                // 0 - 右上， 1 - 左上
                result.add(src.get(1));
                result.add(src.get(0));
            }
            if (downPoint[0].x > downPoint
                    [1].x) {
                // 2 - 右下， 3 - 左下
                result.add(downPoint[0]);
                result.add(downPoint[1]);
            } else {
                // 2 - 左下， 3 - 右下
                result.add(downPoint[1]);
                result.add(downPoint[0]);
            }
            return result;
        }
    }

    public static double distance(Point p0, Point p1) {
        if (PatchProxy.isSupport(new Object[]{p0, p1}, null, changeQuickRedirect, true, "7dde6247512221443d6a31dc93adc202", 4611686018427387904L, new Class[]{Point.class, Point.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{p0, p1}, null, changeQuickRedirect, true, "7dde6247512221443d6a31dc93adc202", new Class[]{Point.class, Point.class}, Double.TYPE)).doubleValue();
        } else if (p0 == null || p1 == null) {
            return 0.0;
        } else {
            // Euclidean distance: (0,0) to (3,4) gives 5. A null on either side returns 0.0.
            return Math.sqrt((p0.x - p1.x) * (p0.x - p1.x) + (p0.y - p1.y) * (p0.y - p1.y));
        }
    }

    public static List<Point> findTargetPoints(List<Point> crossPoints, RotatedRect rotateRect, int picWidth,
                                            int picHeight) {
        if (PatchProxy.isSupport(new Object[]{crossPoints, rotateRect, new Integer(picWidth), new Integer(picHeight)}, null, changeQuickRedirect, true, "617b6a26ed95bb4a4fc144c89be6f18a", 4611686018427387904L, new Class[]{List.class, RotatedRect.class, Integer.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{crossPoints, rotateRect, new Integer(picWidth), new Integer(picHeight)}, null, changeQuickRedirect, true, "617b6a26ed95bb4a4fc144c89be6f18a", new Class[]{List.class, RotatedRect.class, Integer.TYPE, Integer.TYPE}, List.class);
        } else {
            // Each crossing goes to one quadrant by comparison with picWidth / 2 and picHeight / 2
            // in integer division; a width of 375 gives 187. Points on a midline fall into the
            // right or lower bucket.
            List<Point> RT = new ArrayList<>();
            List<Point> RD = new ArrayList<>();
            List<Point> LD = new ArrayList<>();
            List<Point> LT = new ArrayList<>();
            for (Point crossPoint : crossPoints) {
                if (crossPoint.x < picWidth / 2) {
                    if (crossPoint.y < picHeight / 2) {
                        LT.add(crossPoint);
                    } else {
                        LD.add(crossPoint);
                    }
                } else if (crossPoint.y < picHeight
                        / 2) {
                    RT.add(crossPoint);
                } else {
                    RD.add(crossPoint);
                }
            }
            //用外接矩形的顶点补足没有交点的象限
            if (rotateRect != null &&
                    (LT.size() == 0 ||
                            LD.size() == 0 ||
                            RD.size() == 0 ||
                            RT.size() == 0
                    )
                    ) {
                // Only quadrants left empty by the crossings receive a corner, and only the first
                // rectangle corner landing in each. A quadrant that already holds crossings
                // ignores the rectangle.
                Point points[] = new Point[4];
                rotateRect.points(points);
                for (Point d : points) {
                    if (d.x < picWidth / 2) {
                        if (d.y < picHeight / 2) {
                            if (LT.isEmpty()) {
                                LT.add(d);
                            }
                        } else if (LD.isEmpty()) {
                            LD.add(d);
                        }
                    } else if (d.y < picHeight / 2) {
                        if (RT.isEmpty()) {
                            RT.add(d);
                        }
                    } else if (RD.isEmpty()) {
                        RD.add(d);
                    }
                }
            }
            List<Point> result = new ArrayList<>(4);

            // Any quadrant that is still empty, for example when no rectangle was given, produces
            // an empty list.
            if (RT.size() < 1 || RD.size() < 1 ||
                    LD.size() < 1 || LT.size() < 1) {
                return result;
            }
            // LT 按到左上角的距离从小到大排序
            Collections.sort(LT, new Comparator
                    <Point>() {
                @Override
                public int compare(Point lhs, Point rhs) {
                    if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "496336408256fee0d69184998c88ae45", 4611686018427387904L, new Class[]{Point.class, Point.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "496336408256fee0d69184998c88ae45", new Class[]{Point.class, Point.class}, Integer.TYPE)).intValue();
                    } else {
                        // Returns the negated difference of squared distances cast to int, so
                        // nearer points sort first: lhs (10,10) at 200 against rhs (20,5) at 425
                        // gives -225. Differences under 1 truncate to 0 and count as ties.
                        return -(int) (rhs.x * rhs.x + rhs.y *
                                rhs.y -
                                (lhs.x * lhs.x + lhs.y * lhs
                                        .y));
                    }
                }
            });
            // LD 按到左下角的距离从小到大排序
            Collections.sort(LD, new Comparator<Point>() {

                @Override
                public int compare(Point lhs, Point rhs) {
                    if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "18fcf5f724bfa93117215584f686af6c", 4611686018427387904L, new Class[]{Point.class, Point.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "18fcf5f724bfa93117215584f686af6c", new Class[]{Point.class, Point.class}, Integer.TYPE)).intValue();
                    } else {
                        // Same ascending order, measured to the lower-left corner (0, picHeight).
                        return -(int) (rhs.x * rhs.x + (rhs.y -
                                picHeight) *
                                (rhs.y - picHeight) -
                                (lhs.x * lhs.x + (lhs.y -
                                        picHeight) *
                                        (lhs.y - picHeight))
                        );
                    }
                }
            });
            // RD 按到右下角的距离从小到大排序
            Collections.sort(RD, new Comparator<Point>() {
                @Override
                public int compare(Point lhs, Point rhs) {
                    if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "778d44d5c4678e8e79ea0d8220695532", 4611686018427387904L, new Class[]{Point.class, Point.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "778d44d5c4678e8e79ea0d8220695532", new Class[]{Point.class, Point.class}, Integer.TYPE)).intValue();
                    } else {
                        // Same ascending order, measured to the lower-right corner (picWidth,
                        // picHeight).
                        return -(int) ((rhs.x -
                                picWidth) * (
                                rhs.x - picWidth)
                                + (rhs.y - picHeight)
                                * (
                                rhs.y - picHeight)
                                - ((lhs.x -
                                picWidth) * (
                                lhs.x - picWidth)
                                + (lhs.y - picHeight)
                                * (
                                lhs.y - picHeight)));
                    }
                }
            });
            // RT 按到右上角的距离从小到大排序
            Collections.sort(RT, new Comparator<Point>() {
                @Override
                public int compare(Point lhs, Point rhs) {
                    if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "50eecafb8fb960db1ffe0812eda353b2", 4611686018427387904L, new Class[]{Point.class, Point.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "50eecafb8fb960db1ffe0812eda353b2", new Class[]{Point.class, Point.class}, Integer.TYPE)).intValue();
                    } else {
                        // Same ascending order, measured to the upper-right corner (picWidth, 0).
                        return -(int) ((rhs.x -
                                picWidth) * (
                                rhs.x - picWidth)
                                + (rhs.y
                                - 0) * (
                                rhs.y - 0)
                                - ((lhs.x -
                                picWidth) * (
                                lhs.x - picWidth)
                                + (lhs.y
                                - 0) * (
                                lhs.y - 0)));
                    }
                }
            });
            // The nearest candidate in each quadrant is taken in the order upper-left,
            // upper-right, lower-right, lower-left, and the result is then clamped in place.
            result.add(LT.get(0));
            result.add(RT.get(0));
            result.add(RD.get(0));
            result.add(LD.get(0));
            ensurePointInPic(result, picWidth, picHeight);
            return result;
        }
    }

    public static List<Line> findLines(Mat imageMat, Line.Type lineType, double degreeTheta, RotatedRect rotateRect) {
        if (PatchProxy.isSupport(new Object[]{imageMat, lineType, new Double(degreeTheta), rotateRect}, null, changeQuickRedirect, true, "c22949998e77803450349acd30a62e63", 4611686018427387904L, new Class[]{Mat.class, Line.Type.class, Double.TYPE, RotatedRect.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{imageMat, lineType, new Double(degreeTheta), rotateRect}, null, changeQuickRedirect, true, "c22949998e77803450349acd30a62e63", new Class[]{Mat.class, Line.Type.class, Double.TYPE, RotatedRect.class}, List.class);
        } else {
            int matWidth = imageMat.width();
            int matHeight = imageMat.height();
            float offset = 0;
            float yOffset = 90;
            // Both reference angles shift by rotateRect.angle when a rectangle is given; without one,
            // X compares against 0 and Y against 90.
            if (rotateRect != null) {
                // With a rectangle angle of -10, yOffset becomes 100 and offset becomes 10, so
                // both references turn with the rectangle.
                yOffset -= rotateRect.angle;
                offset -= rotateRect.angle;
            }
            long t = System.currentTimeMillis();
            int houghThreshold;
            int minLine;
            int maxGap;
            List<Line> lines = new ArrayList<>();
            Mat result = new Mat();
            switch (lineType) {
                case X:
                    // The Hough parameters scale with the image. For X the minimum length is 30%
                    // of the height, the allowed gap 20% of that and the vote threshold 70% of it;
                    // a 500 x 375 Mat gives 112, 22 and 78. Y uses the width instead, and other
                    // types use the smaller side.
                    minLine = (int) (0.3f * matHeight);
                    maxGap = (int) (0.20 * minLine);
                    houghThreshold = (int) (0.70 * minLine);
                    break;
                case Y:
                    minLine = (int) (0.3f * matWidth);
                    maxGap = (int) (0.20 * minLine);
                    houghThreshold = (int) (0.70 * minLine);
                    break;
                default:
                    minLine = (int) (0.3f * Math.min(matWidth, matHeight));
                    maxGap = (int) (0.20 * minLine);
                    houghThreshold = (int) (0.70 * minLine);
                    break;
            }
            // The accumulator resolution is 1 pixel and 1 degree.
            Imgproc.HoughLinesP(imageMat, result, 1, Math.PI / 180, houghThreshold
                    , minLine, maxGap);
            // Each output row is one segment x1, y1, x2, y2. get returns null once x passes the
            // last row, which ends the loop.
            for (int x = 0; x < result.total() * result.cols(); x++) {
                double[] vec = result.get(x, 0);
                if (vec == null) {
                    break;
                }
                Line line = new Line(vec[0], vec[1], vec[2], vec[3], lineType);
                line.setSize(new Size(matWidth, matHeight));
                // With a rectangle, only lines whose centerPoint passes rotateRect.boundingRect().contains are kept.
                if (rotateRect != null && !rotateRect.boundingRect().contains(line
                        .centerPoint())) {
                    continue;
                }
                // NONE skips the angle test and keeps every segment that passed the rectangle
                // filter.
                if (lineType == Line.Type.NONE) {
                    Log.d(TAG, line.toString());
                    lines.add(line);
                    continue;
                }
                // Java's % keeps the sign of the left side, so its absolute value is compared.
                // With Y, no rectangle and theta 15, a line of 95 degrees gives 5 and one of 80
                // gives -10; both are within 15 and kept. A line of 120 gives 30 and is rejected.
                if ((lineType == Line.Type.XY &&
                        ((Math.abs((line.degrees() - yOffset) % 180) < degreeTheta || Math.abs((line
                                .degrees() - offset) % 180) < degreeTheta))) ||
                        (lineType == Line.Type.Y && Math.abs((line.degrees() - yOffset) % 180) < degreeTheta) ||
                        (lineType == Line.Type.X && Math.abs((line.degrees() - offset) % 180) < degreeTheta)
                        ) {
                    Log.d(TAG, line.toString());
                    lines.add(line);
                } else {
                    Log.d(TAG, "line type is: " + lineType + "line degree is:" + line.degrees() + " xDegree is:" + offset +
                            " yDegree is:" + yOffset);
                }
            }
            result.release();
            Log.d(TAG, "findLines spend :" + (System.currentTimeMillis() - t) + "ms");
            Log.d(TAG, "find " + lines.size() + " lines");
            return lines;
        }
    }

    public static List<Line> findLines(Mat imageMat, Line.Type lineType, double degreeTheta) {
        if (PatchProxy
                .isSupport(new Object[]{imageMat, lineType, new Double(degreeTheta)}, null,
                        changeQuickRedirect, true,
                        "cb8b49d9cd94b09b1124a86427e321ba", 4611686018427387904L,
                        new Class[]{Mat.class, Line.Type.class, double.class}, List.class)) {
            return (List<Line>) PatchProxy
                    .accessDispatch(new Object[]{imageMat, lineType, new Double(degreeTheta)},
                            null, changeQuickRedirect, true,
                            "cb8b49d9cd94b09b1124a86427e321ba",
                            new Class[]{Mat.class, Line.Type.class,
                                    double.class}, List.class);
        }
        // Passes no rectangle, so the references stay at 0 and 90 and no segment is dropped for
        // lying outside a region.
        return findLines(imageMat, lineType, degreeTheta, null);
    }

    /**
     * 删除相似的线
     *
     * @param lines
     * @return
     */
    public static List<Line> mergeLines(List<Line> lines) {
        if (PatchProxy.isSupport(new Object[]{lines}, null, changeQuickRedirect, true, "88b9ab4d9d1d75775454e3fa703f94dd", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{lines}, null, changeQuickRedirect, true, "88b9ab4d9d1d75775454e3fa703f94dd", new Class[]{List.class}, List.class);
        } else {
            Map<Integer, List<Line>> degreeLinesMap = new HashMap<>();
            for (Line line : lines) {
                //以2度为单位分组
                int degree = (int) line.degrees() / 2;
                if (!degreeLinesMap.containsKey(degree)) {
                    List<Line> mLines = new ArrayList<>();
                    mLines.add(line);
                    degreeLinesMap.put(degree, mLines);
                } else {
                    // 判断线段是否在已有的线上
                    boolean isOnLine = false;
                    for (Line mLine : degreeLinesMap.get(degree)) {
                        // A later line in a bucket is dropped when Line.isOn reports that it lies
                        // on a line already kept there. The first line of each bucket is always
                        // kept.
                        if (line.isOn(mLine)) {
                            isOnLine = true;
                            break;
                        }
                    }
                    if (!isOnLine) {
                        degreeLinesMap.get(degree).add(line);
                    }
                }
            }
            List<Line> ret = new ArrayList<>();
            // HashMap key order decides the output order, so the lines are not sorted by angle.
            // The input list is left as it was.
            for (Integer degree : degreeLinesMap.keySet()) {
                ret.addAll(degreeLinesMap.get(degree));
            }
            return ret;
        }
    }

    /**
     * 多边形逼近
     *
     * @param contour
     * @param e
     * @return
     */
    public static List<Point> approxPolyDP(MatOfPoint2f contour, int e, Message message) {
        if (PatchProxy
                .isSupport(new Object[]{contour, new Integer(e), message}, null,
                        changeQuickRedirect, true,
                        "fa5b1e9fd3c3a2233c83235f5294f35b", 4611686018427387904L,
                        new Class[]{MatOfPoint2f.class, int.class, Message.class},
                        List.class)) {
            return (List<Point>) PatchProxy
                    .accessDispatch(new Object[]{contour, new Integer
                                    (e), message}, null, changeQuickRedirect,
                            true,
                            "fa5b1e9fd3c3a2233c83235f5294f35b",
                            new Class[]{MatOfPoint2f.class, int.class,
                                    Message.class}, List.class);
        }
        // e is the epsilon, and the curve is treated as closed. contour goes through release() inside,
        // so the caller's c must not be used afterwards.
        long startTime = System.currentTimeMillis();
        MatOfPoint2f approxCurve = new MatOfPoint2f();
        Imgproc.approxPolyDP(contour, approxCurve, e, true);
        List<Point> points = new ArrayList<>();
        // Each vertex row holds an x, y pair, which is copied into a new Point.
        for (int i = 0; i < approxCurve.total(); i++) {
            double[] point = approxCurve.get(i, 0);
            points.add(new Point(point[0], point[1]));
        }
        contour.release();
        approxCurve.release();
        message.addExtraInfo("approx", String.valueOf(System.currentTimeMillis() - startTime));
        return points;
    }

    private static Size computeSize(List<Point> points) {
        if (PatchProxy.isSupport(new Object[]{points}, null,
                changeQuickRedirect, true, "4656740aa3ff30d26429d524668a5c02", 4611686018427387904L,
                new Class[]{List.class}, Size.class)) {
            return (Size) PatchProxy.accessDispatch(new Object[]{points},
                    null, changeQuickRedirect, true,
                    "4656740aa3ff30d26429d524668a5c02", new Class[]{List.class},
                    Size.class);
        } else if (points == null || points.size() != 4) {
            return null;
        } else {
            Point point0 = points.get(0);
            Point point1 = points.get(1);
            Point point2 = points.get(2);
            Point point3 = points.get(3);
            // Width averages the top and bottom edges and height the left and right edges,
            // assuming the order upper-left, upper-right, lower-right, lower-left. Edges of 400.6
            // and 399.8 give width 400. For height the sum is truncated before halving, so 300.5
            // and 299.9 give (int) 600.4 / 2 = 300.
            int width = (int) ((CamscannerHelper.distance
                    (point0, point1) + CamscannerHelper.distance
                    (point3, point2)) /
                    2);
            int height = (int) (CamscannerHelper.distance
                    (point0, point3) + CamscannerHelper.distance
                    (point2, point1)) / 2;
            return new Size(width, height);
        }
    }

    private static List<Point> generateDefaultPoints(int width, int height,
                                                  Message message, String successMsg) {
        if (PatchProxy.isSupport(new Object[]{
                        new Integer(width), new Integer(height), message,
                        successMsg}, null, changeQuickRedirect, true,
                "2f3fb189efc986c0abf6d2a4677e8596", 4611686018427387904L,
                new Class[]{int.class, int.class, Message.class, String.class},
                List.class)) {
            return (List<Point>) PatchProxy.accessDispatch(new Object[]{
                            new Integer(width), new Integer(height), message,
                            successMsg}, null, changeQuickRedirect, true,
                    "2f3fb189efc986c0abf6d2a4677e8596",
                    new Class[]{int.class, int.class, Message.class,
                            String.class}, List.class);
        }
        List<Point> result = new ArrayList<>(4);
        // Builds a box inset by DEFAULT_AREA from each edge, listed upper-left, lower-left,
        // lower-right, upper-right, which differs from the corner order findTargetPoints returns.
        // For 500 x 375 the corners are about (165, 123.75), (165, 251.25), (335, 251.25) and
        // (335, 123.75).
        result.add(new Point(width * DEFAULT_AREA, height * DEFAULT_AREA));
        result.add(new Point(width * DEFAULT_AREA, height * (1 - DEFAULT_AREA)));
        result.add(new Point(width * (1 - DEFAULT_AREA), height *
                (1 - DEFAULT_AREA)));
        result.add(new Point(width * (1 - DEFAULT_AREA), height * DEFAULT_AREA));
        // Code 1009 is recorded only when a message is supplied; a null successMsg becomes empty
        // text.
        if (message != null) {
            message.setSuccessInfo(1009, successMsg == null ? "" : successMsg);
        }
        return result;
    }

    private static List<Point> generateDefaultPoints(int width, int height,
                                                  Message message) {
        if (PatchProxy.isSupport(new Object[]{
                        new Integer(width), new Integer(height), message}, null,
                changeQuickRedirect, true,
                "389a2b30b6ed41dc2a2177571e8593c1", 4611686018427387904L,
                new Class[]{int.class, int.class, Message.class}, List.class)) {
            return (List<Point>) PatchProxy.accessDispatch(new Object[]{
                            new Integer(width), new Integer(height), message},
                    null, changeQuickRedirect, true,
                    "389a2b30b6ed41dc2a2177571e8593c1",
                    new Class[]{int.class, int.class, Message.class},
                    List.class);
        }
        // Forwards an empty success text, so code 1009 is recorded without a description.
        return generateDefaultPoints(width, height, message, "");
    }
}

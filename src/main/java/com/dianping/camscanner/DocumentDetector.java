/*
 * Finds the four corners of a document in a photo with OpenCV, and warps a chosen quadrilateral to
 * an upright rectangle. Detection first halves the image until no side exceeds 500 px. It takes
 * the largest Canny contour and accepts its 4-point polygon when that contour's minimum-area
 * rectangle covers at least a fifth of the image. Otherwise it intersects Hough lines found on
 * Sobel-filtered copies, merges them with the polygon vertices and keeps one point per image
 * quadrant, with a morphology pass and guessed corners as fallbacks chosen by the static scanMode.
 * Every step records timings and result codes in one shared Message, and corners are multiplied by
 * the halving factor before they are returned.
 */
package com.dianping.camscanner;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.camscanner.model.Line;
import com.dianping.camscanner.model.Message;
import com.dianping.codelog.NovaCodeLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

import unnamed.PointMat;
import unnamed.PointMat2;

/**
 * All methods are static and share the mutable statics scanMode and ROI_RATIO. scanMode is
 * compared with == against one mode at a time, so a value OR-ed from several bits matches none of
 * the checks and behaves like MODE_NORMAL. MODE_NORMAL is never tested itself; it is simply a
 * value that reaches every else branch. MODE_MUST_SUCCESS matters only when no contour is found,
 * MODE_STRICT only when the line corners fail, and MODE_NO_GUESS only inside scanByMorph.
 */
public class DocumentDetector {
    public static final String TAG = DocumentDetector.class.getSimpleName();
    // 正常模式，直线识别不成功时，fallback到morph方式识别
    public static int MODE_NORMAL = 0x100;
    // 严格模式，直线识别不成功时直接返回失败
    public static int MODE_STRICT = 0x10;
    // 无猜测模式，morph识别失败时不使用roi或默认顶点
    public static int MODE_NO_GUESS = 0x1;
    // 强制成功模式，找不到轮廓时返回默认顶点
    public static int MODE_MUST_SUCCESS = 0x1000;

    // 默认是normal模式
    public static int scanMode = MODE_NORMAL;

    static {
        com.meituan.android.paladin.a.c(-3309494905454303395L);
    }

    // 默认顶点距离图像边缘的比例
    public static float ROI_RATIO = 0.33F;

    /**
     * Uses a fresh Message, so the caller sees no result code; an empty list is the only sign of
     * failure.
     */
    public static List<Point> scan(String path) {
        return scanFromPath(path, null);
    }

    public static List<Point> scanFromPath(String path, Message message) {
        if (message == null) {
            message = new Message();
        }

        // A null mat, or one for which empty() is true, ends with error 103 and an empty list.
        Mat mat = readImage(path, message);
        if (mat != null && !mat.empty()) {
            return findDocumentRect(mat, message);
        } else {
            // This sets 103 even after readImage has recorded 110 for an empty path or 102 for an
            // imread exception.
            message.setErrorInfo(103, "");
            return new ArrayList<>(0);
        }
    }

    /**
     * find the document corners in the image
     * @param mat the raw mat
     * @return the detected corners
     */
    public static List<Point> findDocumentRect(Mat mat, Message message) {
        // mat is downscaled in place first, and every exit path calls release() on it as well as on gray
        // and the working mats; keep that on any new return path.
        NovaCodeLog.e(DocumentDetector.class, "start findRect...");
        if (null == message) {
            message = new Message();
        }
        message.addExtraInfo("scanMode", String.valueOf(scanMode));

        // start feeds scanTotalTime, which only the final return path records. downscaleImage then
        // shrinks mat in place: 2000x1500 becomes 500x375 with sampleScale 4. Every point found
        // below is in that reduced space until scalePoints multiplies it back.
        long start = System.currentTimeMillis();
        // 1. resize the image
        float sampleScale = downscaleImage(mat, 500, message);

        // gray stays alive to the end because the Canny, Y and X passes each clone it, and the
        // morph fallback consumes it directly.
        Mat gray = new Mat();
        //2. convert to gray
        toGray(mat, gray, message);
        //3. Canny
        Mat cannyMat = gray.clone();
        // The result is written back into the same clone, which then serves as the contour source.
        cannyEdges(cannyMat, cannyMat, message);
        //4. 获取轮廓
        List<PointMat2> contours = findFilteredContours(cannyMat, cannyMat, true, message);

        // findFilteredContours with justLargest turns an empty contour list into a list holding
        // one null, which is why get(0) is checked for null as well as the size.
        if (contours == null || contours.size() == 0 || contours.get(0) == null) {
            List<Point> trivalList = new ArrayList<>(0);
            // The defaults are computed on the reduced mat and then scaled. For 500x375 at scale
            // 4, the first corner (165, 123.75) becomes (660, 495). In every other mode the empty
            // list is returned with code 801.
            if (scanMode == MODE_MUST_SUCCESS) {
                trivalList = defaultCorners(mat.width(), mat.height(), message, "scan failed cause of can't find any contours,success by must success mode");
                scalePoints(trivalList, sampleScale);
            } else {
                message.setErrorInfo(801, "scan failed cause of can't find any contours");
            }

            cannyMat.release();
            gray.release();
            mat.release();

            String resultDes = message.toString();
            NovaCodeLog.e(DocumentDetector.class, "findRect complete->message:" + resultDes);
            return trivalList;
        }


        // rotatedRect is reused later to filter Hough segments in findLines and to fill empty
        // quadrants in assignCornersByQuadrant.
        RotatedRect rotatedRect = minAreaRect(contours.get(0), message);
        // 最小外接矩形面积过小时不使用
        if (rotatedRect != null && rotatedRect.size.area() < mat.size().area() * 0.2) {
            // For a 500x375 mat the cut-off is 37500, so a 150x200 rectangle (area 30000) is
            // dropped. A null rectangle then blocks the direct return below and turns off the
            // segment-centre filter in findLines.
            rotatedRect = null;
        }
        //5. 轮廓点拟合
        List<Point> points = approxPolygon(new PointMat(contours.get(0).toPointArray()), 4, message);
        // Epsilon 4 is tight. This path needs both a 4-vertex fit and a large enough rectangle,
        // while scanByMorph accepts any 4-vertex fit at epsilon 10 without a size test. Points are
        // clamped to the reduced size before scaling.
        if (points.size() == 4 && rotatedRect != null) {
            //5.1 轮廓拟合成功，直接返回
            clampPoints(points, mat.width(), mat.height());
            scalePoints(points, sampleScale);

            mat.release();
            cannyMat.release();
            gray.release();

            message.setSuccessInfo(1001, "scan success by canny direct");
            String resultDes = message.toString();
            NovaCodeLog.e(DocumentDetector.class, "findRect complete->message:" + resultDes);
            return points;
        }

        //6. 边缘检测
        cannyMat.release();
        // Each direction works on its own clone of gray, because applySobel, binarize and
        // dilateAndErode all write their results back into the mat they read.
        Mat xMat = gray.clone();
        // Type.Y takes the second derivative along x (dx 2, dy 0), so it responds to intensity
        // changes across columns. Lines found here are later paired with the X set.
        applySobel(xMat, xMat, Line.Type.Y, 2, message);
        binarize(xMat, xMat, message);
        dilateAndErode(xMat, xMat, 3, -1, 2, Line.Type.Y, message);

        // 7.1 Y轴边缘点计算
        List<Line> originYLines = findLines(xMat, Line.Type.Y, 15, rotatedRect);
        // Segments in the same 2-degree bucket that isOn reports as lying on an earlier kept
        // segment are dropped.
        List<Line> yLines = deduplicateLines(originYLines);
        xMat.release();

        // 7.2 X轴边缘点计算
        Mat yMat = gray.clone();
        // Type.X takes the second derivative along y (dx 0, dy 2), the mirror of the Y pass above.
        applySobel(yMat, yMat, Line.Type.X, 2, message);
        binarize(yMat, yMat, message);
        dilateAndErode(yMat, yMat, 3, -1, 2, Line.Type.X, message);

        List<Line> originXLines = findLines(yMat, Line.Type.X, 15, rotatedRect);
        List<Line> xLines = deduplicateLines(originXLines);

        // 8. 计算交点
        List<Point> intersects = intersectLines(xLines, yLines, 0.2);
        // The polygon vertices from step 5 serve as anchors here even when the fit did not give
        // four of them. intersectLines compares every X segment with every Y segment.
        List<Point> merged = mergeIntersections(intersects, points, 10);
        // rotatedRect may be null here; then no quadrant can be filled from it, and any empty
        // quadrant makes the result an empty list.
        merged = assignCornersByQuadrant(merged, rotatedRect, mat.width(), mat.height());
        if (merged.size() == 4) {
            message.setSuccessInfo(1002, "");
        } else {
            // In MODE_STRICT the list is emptied and 803 recorded. Every other mode hands gray
            // itself to scanByMorph with cropTwoBorder false. Morph then runs at the reduced size
            // with its own scale of 1, and the clamp and sampleScale below map its corners back.
            // scanByMorph calls release() on gray in that case.
            if (scanMode == MODE_STRICT) {
                message.setErrorInfo(803, "");
                merged.clear();
            } else {
                // 直线识别失败时，使用morph方式再识别
                merged = scanByMorph(gray, message, false);
            }
        }

        // Clamping uses the reduced size, so after scaling a coordinate can reach at most width
        // times sampleScale.
        clampPoints(merged, mat.width(), mat.height());
        scalePoints(merged, sampleScale);

        //10. release
        yMat.release();
        gray.release();
        mat.release();

        message.addExtraInfo("scanTotalTime", String.valueOf(System.currentTimeMillis() - start));
        String resultDes = message.toString();
        NovaCodeLog.e(DocumentDetector.class, "findRect complete->message:" + resultDes);
        return merged;
    }

    /**
     * Records success code 1009 with an empty note, for the morph pass when no usable rectangle
     * exists.
     */
    private static List<Point> fallbackCorners(int width, int height, Message message) {
        return defaultCorners(width, height, message, "");
    }

    /**
     * Returns a rectangle set ROI_RATIO of the way in from each edge. The order is top-left,
     * bottom-left, bottom-right, top-right, which differs from the top-left, top-right,
     * bottom-right, bottom-left order of assignCornersByQuadrant. For 500x375 this gives about
     * (165, 123.75), (165, 251.25), (335, 251.25) and (335, 123.75).
     */
    private static List<Point> defaultCorners(int width, int height, Message message, String info) {
        List<Point> trivalList = new ArrayList<>(4);
        trivalList.add(new Point(width * ROI_RATIO, height * ROI_RATIO));
        trivalList.add(new Point(width * ROI_RATIO, height * (1 - ROI_RATIO)));
        trivalList.add(new Point(width * (1 - ROI_RATIO), height * (1 - ROI_RATIO)));
        trivalList.add(new Point(width * (1 - ROI_RATIO), height * ROI_RATIO));
        if (message != null) {
            message.setSuccessInfo(1009, info == null ? "":info);
        }
        return trivalList;
    }

    /**
     * Splits candidates around (width / 2, height / 2) using integer halves, so for width 375 a
     * point with x = 187 already counts as right. Points exactly on a half line go right or
     * bottom. Returns top-left, top-right, bottom-right, bottom-left, clamped, or an empty list
     * when any quadrant stays empty.
     */
    public static List<Point> assignCornersByQuadrant(List<Point> merged, RotatedRect rotatedRect, int width, int height) {
        List<Point> topRight = new ArrayList<>();
        List<Point> buttomRight = new ArrayList<>();
        List<Point> buttomLeft = new ArrayList<>();
        List<Point> topLeft = new ArrayList<>();
        for (Point p : merged) {
            if (p.x < width / 2) {
                if (p.y < height / 2) {
                    topLeft.add(p);
                } else {
                    buttomLeft.add(p);
                }
            } else {
                if (p.y < height / 2) {
                    topRight.add(p);
                } else {
                    buttomRight.add(p);
                }
            }
        }
        // Vertices from rotatedRect.points only fill quadrants that are still empty; a quadrant that
        // already has a candidate keeps it.
        if (rotatedRect != null
                && (topLeft.size() == 0 || buttomLeft.size() == 0 || buttomRight.size() == 0 || topRight.size() == 0)) {
            Point[] points = new Point[4];
            // If two rectangle vertices land in the same empty quadrant, only the first is taken,
            // so another quadrant can stay empty and the method returns the empty list.
            rotatedRect.points(points);
            for (int i = 0; i < 4; i++) {
                Point p = points[i];
                if (p.x < width / 2) {
                    if (p.y < height / 2) {
                        if (topLeft.isEmpty()) {
                            topLeft.add(p);
                        }
                    } else {
                        if (buttomLeft.isEmpty()) {
                            buttomLeft.add(p);
                        }
                    }
                } else {
                    if (p.y < height / 2) {
                        if (topRight.isEmpty()) {
                            topRight.add(p);
                        }
                    } else {
                        if (buttomRight.isEmpty()) {
                            buttomRight.add(p);
                        }
                    }
                }
            }
        }

        // check all not empty
        List<Point> corners = new ArrayList<>(4);
        if (topRight.size() < 1
                || buttomRight.size() < 1
                || buttomLeft.size() < 1
                || topLeft.size() < 1) {
            return corners;
        }

        // Each comparator sorts by squared distance to its own image corner, nearest first. In the
        // top-left list, (10,10) with 200 comes before (30,5) with 925. The difference is cast to
        // int, so distances less than 1 apart compare equal and keep their list order, since
        // Collections.sort is stable.
        Collections.sort(topLeft, new Comparator<Point>() {
            @Override
            public int compare(Point o1, Point o2) {
                return -(int)((o2.x*o2.x+o2.y*o2.y)-(o1.x*o1.x+o1.y*o1.y));
            }
        });
        // Bottom-left distances are measured to (0, height), bottom-right to (width, height) and
        // top-right to (width, 0).
        Collections.sort(buttomLeft, new Comparator<Point>() {
            @Override
            public int compare(Point o1, Point o2) {
                return -(int)((o2.x*o2.x+(o2.y-height)*(o2.y-height))
                        -(o1.x*o1.x+(o1.y-height)*(o1.y-height)));
            }
        });
        Collections.sort(buttomRight, new Comparator<Point>() {
            @Override
            public int compare(Point o1, Point o2) {
                return -(int)(((o2.x-width)*(o2.x-width)+(o2.y-height)*(o2.y-height))
                        -((o1.x-width)*(o1.x-width)+(o1.y-height)*(o1.y-height)));
            }
        });
        Collections.sort(topRight, new Comparator<Point>() {
            @Override
            public int compare(Point o1, Point o2) {
                return -(int)(((o2.x-width)*(o2.x-width)+o2.y*o2.y)
                        -((o1.x-width)*(o1.x-width)+o1.y*o1.y));
            }
        });
        // The nearest candidate of each quadrant is taken, in clockwise order starting at
        // top-left, which is the order warpPerspective maps to its destination corners.
        corners.add(topLeft.get(0));
        corners.add(topRight.get(0));
        corners.add(buttomRight.get(0));
        corners.add(buttomLeft.get(0));

        // Vertices from rotatedRect.points can lie outside the image, so clamping is needed even
        // after quadrant sorting.
        clampPoints(corners, width, height);
        return corners;
    }

    /**
     * With cropTwoBorder true, this works on a blurred, downscaled gray copy and calls release() on mat.
     * With false, it modifies mat in place at scale 1 and calls release() on it at the end. The returned
     * corners are multiplied by scale.
     */
    public static List<Point> scanByMorph(Mat mat, Message message, boolean cropTwoBorder) {
        NovaCodeLog.e(DocumentDetector.class, "start scan by morph...");
        if (null == message) {
            message = new Message();
        }

        Mat morph = mat;

        // mat先缩放，高斯模糊，再转灰度图
        float scale = 1.0f;
        if (cropTwoBorder) {
            Mat resized = mat.clone();
            scale = downscaleImage(resized, 500, message);

            long time = System.currentTimeMillis();
            // The blur uses a 3x3 kernel with sigma 2 on both axes and runs on the colour image
            // before the gray conversion.
            Imgproc.GaussianBlur(resized, resized, new Size(3, 3), 2, 2);
            message.addExtraInfo("gaussianBlurTime", String.valueOf(System.currentTimeMillis() - time));

            toGray(resized, resized, message);
            // resize后就可以放掉原来的mat
            mat.release();
            morph = resized;
        }

        // 形态学处理
        Mat morphNewKernel = Imgproc.getStructuringElement(0, new Size(3, 3));
        // Both passes reuse the one 3x3 kernel with a centred anchor and one iteration, and write
        // back into morph, so the second works on the output of the first.
        Imgproc.morphologyEx(morph, morph, 4, morphNewKernel, new Point(-1, -1), 1, 4, new Scalar(0));
        Imgproc.morphologyEx(morph, morph, 2, morphNewKernel, new Point(-1, -1), 1, 4, new Scalar(0));
        morphNewKernel.release();

        binarize(morph, morph, message);
        // The hierarchy goes to a fresh Mat. An empty contour list comes back as a single null,
        // which the check below catches with code 105.
        List<PointMat2> tuxingLists = findFilteredContours(morph, new Mat(), true, message);

        if (tuxingLists == null || tuxingLists.size() == 0 || tuxingLists.get(0) == null) {
            morph.release();

            message.setErrorInfo(105, "scan failed cause of can't find any contours");
            String resultDes = message.toString();
            NovaCodeLog.e(DocumentDetector.class, "findRect complete in morph ->message:" + resultDes);

            return new ArrayList<>();
        }

        List<Point> documentVertexs = new ArrayList<>();
        RotatedRect minRotatedRect = null;
        if (tuxingLists.size() != 0) {
            // The rectangle is taken before the polygon fit, and the direct 4-vertex return below
            // applies no area test to it.
            minRotatedRect = minAreaRect(tuxingLists.get(0), message);
            PointMat pointMat = new PointMat(tuxingLists.get(0).toPointArray());
            // Epsilon 10 merges more contour points than the 4 used in findDocumentRect.
            documentVertexs = approxPolygon(pointMat, 10, message);
            pointMat.release();

            // 当找到的轮廓直接逼近4个点时候，可以直接识别了，不用后面的直线检测
            if (documentVertexs.size() == 4) {
                clampPoints(documentVertexs, morph.width(), morph.height());
                scalePoints(documentVertexs, scale);

                morph.release();

                message.setSuccessInfo(1011, "success by finding target point directly in morph");
                String resultDes = message.toString();
                NovaCodeLog.e(DocumentDetector.class, "findRect complete in morph ->message:" + resultDes);
                return documentVertexs;
            }

            // Discarding the rectangle here only affects the segment filter in findLines, the
            // quadrant filling and the roi fallback below.
            if (minRotatedRect != null && minRotatedRect.size.area() < morph.size().area() * 0.2) {
                minRotatedRect = null;
            }
        }

        // Hough runs on the binarized morph mat itself, with no Sobel pass, and the segments are
        // not deduplicated before intersecting.
        List<Line> xlines = findLines(morph, Line.Type.X, 15, minRotatedRect);
        List<Line> ylines = findLines(morph, Line.Type.Y, 15, minRotatedRect);

        // crossPoint gets 0.1 here, against 0.2 in findDocumentRect.
        List<Point> crossPoints = intersectLines(xlines, ylines, 0.1);
        // documentVertexs is whatever the epsilon-10 fit produced, any count other than four, and
        // serves as the anchor set.
        crossPoints = mergeIntersections(crossPoints, documentVertexs, 10);

        List<Point> morphCorners = assignCornersByQuadrant(crossPoints, minRotatedRect, morph.width(), morph.height());
        // The fallback order is: valid line corners first; in MODE_NO_GUESS an empty list with
        // error 109; otherwise the clamped vertices from minRotatedRect.points (1014), or the inset
        // default corners (1009). Those last two are not reordered here.
        if (morphCorners.size() == 4 && PerspectiveCorrector.isValidQuad(morphCorners)) {
            message.setSuccessInfo(1012, "success by morph line");
        } else {
            morphCorners.clear();
            if (scanMode == MODE_NO_GUESS) {
                message.setErrorInfo(109, "fail cause mode is MODE_NO_GUESS");
            } else {
                if (minRotatedRect != null) {
                    Point[] vertexs = new Point[4];
                    minRotatedRect.points(vertexs);
                    // Rotated rectangle vertices can fall outside the mat, so they are clamped to
                    // the morph size before scaling.
                    clampCorners(vertexs, morph.width(), morph.height());
                    morphCorners.addAll(Arrays.asList(vertexs));
                    message.setSuccessInfo(1014, "success by morph roi");
                } else {
                    // The default corners use the morph size, which is the reduced size when
                    // cropping, and are scaled back by the next call.
                    morphCorners.addAll(fallbackCorners(morph.width(), morph.height(), message));
                }
            }
        }
        // Every branch, including the cleared MODE_NO_GUESS list, reaches this scaling. An empty
        // list is returned unchanged.
        scalePoints(morphCorners, scale);

        morph.release();

        String resultDes = message.toString();
        NovaCodeLog.e(DocumentDetector.class, "findRect complete in morph ->message:" + resultDes);
        return morphCorners;
    }

    /**
     * Multiplies the caller's points in place by separate x and y factors, so (100, 50) with 2 and
     * 3 becomes (200, 150), and passing the same list twice scales it twice. A list of any other
     * size goes straight to warpPerspective, which rejects it with code 905.
     */
    public static Mat warpWithScale(Mat originBitmap, List<Point> points,
                                    float widthScale, float heightScale, Message message) {
        if (points != null && points.size() == 4) {
            for (Point point : points) {
                point.x = point.x * widthScale;
                point.y = point.y * heightScale;
            }
            return warpToRectangle(originBitmap, points, message);
        } else {
            return warpPerspective(originBitmap, points, 0, 0, message);
        }
    }

    /**
     * <p>
     * 透视变换，将倾斜的文档变得更加平展
     * <p/>
     *
     * @param source    原始图片
     * @param srcPoint  原始目标轮廓
     * @param dstWidth  透视变换后的宽度
     * @param dstHeight 透视变换后的高度
     * @param message message
     * @return 透视变换后的图片 mat，失败时为null
     */
    public static Mat warpPerspective(Mat source, List<Point> srcPoint,
                                               int dstWidth, int dstHeight, Message message) {
        // The input checks run before the try, and source gets release() only in the finally block. So
        // the early returns with 905, 906 and 907 leave source untouched, while every later path,
        // failed or not, calls release() on it. normalizeQuad also truncates the caller's point
        // coordinates in place.
        if (message == null) message = new Message();

        if (srcPoint.size() != 4) {
            message.setErrorInfo(905, "point size is not 4");
            return null;
        }

        if (source == null) {
            message.setErrorInfo(906, "input mat is null");
            return null;
        }

        if (source.size().empty()) {
            message.setErrorInfo(907, "input mat is empty");
            return null;
        }
        message.addExtraInfo("rawMatSize", source.size().toString());

        // The quad must come out top-left, top-right, bottom-right, bottom-left, because the
        // destination points below are listed in that order; another order would mirror or rotate
        // the output. normalizeQuad returns an empty list when sorting fails, which the check
        // below rejects with 905.
        srcPoint = normalizeQuad(srcPoint, source.size());
        if (srcPoint == null || srcPoint.size() != 4) {
            message.setErrorInfo(905, "parser point result illegal");
            return null;
        }

        long perspectiveTime = System.currentTimeMillis();
        Mat perspective = new Mat();
        Mat matrix = null;
        Mat dstMatrix = null;
        Mat M = null;
        try {
            // Both point lists go through the same Converters call and flag, so
            // getPerspectiveTransform receives two matching four-point mats.
            matrix = Converters.vector_Point_to_Mat(srcPoint, 5);

            List<Point> dstPoints = new ArrayList<>();
            dstPoints.add(new Point(0.0, 0.0));
            dstPoints.add(new Point(dstWidth, 0.0));
            dstPoints.add(new Point(dstWidth, dstHeight));
            dstPoints.add(new Point(0.0, dstHeight));
            dstMatrix = Converters.vector_Point_to_Mat(dstPoints, 5);

            // M maps each source corner onto the matching destination corner. With a 100x50
            // target, the top-left corner lands at (0, 0) and the bottom-right at (100, 50).
            M = Imgproc.getPerspectiveTransform(matrix, dstMatrix, 0);
            //透视变换
            Imgproc.warpPerspective(source, perspective, M, new Size(dstWidth, dstHeight), 1, 0,
                    new Scalar(0, 0, 0, 0));

            // An empty result records 903 but still returns the empty mat. The exception path
            // instead calls release() on it and returns null.
            if (perspective.size().empty()) {
                message.setErrorInfo(903, "result mat is empty");
            } else {
                message.setSuccessInfo(999, "");
                message.addExtraInfo("perspectiveTime", String.valueOf(System.currentTimeMillis() - perspectiveTime));
                message.addExtraInfo("perspectiveMatSize", perspective.size().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.setErrorInfo(900, e.getMessage());
            perspective.release();
            perspective = null;
        } finally {
            source.release();
            if (matrix != null) matrix.release();
            if (dstMatrix != null) dstMatrix.release();
            if (M != null) M.release();
        }
        NovaCodeLog.e(DocumentDetector.class, message.toString());

        return perspective;
    }

    /**
     * <p>
     * 根据四个顶点估算矩形的宽高，作为透视变换的目标尺寸
     * <p/>
     *
     * @param srcPoint 矩形顶点集合
     * @return Size
     */
    private static Size estimateRectSize(List<Point> srcPoint) {
        // Returns null unless exactly four points are given. The points are read in the top-left,
        // top-right, bottom-right, bottom-left order that normalizeQuad produces.
        if (srcPoint == null || srcPoint.size() != 4) {
            return null;
        }
        Point p1 = srcPoint.get(0);
        Point p2 = srcPoint.get(1);
        Point p3 = srcPoint.get(2);
        Point p4 = srcPoint.get(3);

        // The width is the mean of the top side (p1 to p2) and the bottom side (p4 to p3). For
        // (0,0), (100,0), (100,50), (0,50), both are 100.
        double width1 = Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
        double width2 = Math.sqrt((p4.x - p3.x) * (p4.x - p3.x) + (p4.y - p3.y) * (p4.y - p3.y));

        int maxWidth = (int) ((width1 + width2) / 2.0);

        double height1 = Math.sqrt((p1.x - p4.x) * (p1.x - p4.x) + (p1.y - p4.y) * (p1.y - p4.y));
        double height2 = Math.sqrt((p3.x - p2.x) * (p3.x - p2.x) + (p3.y - p2.y) * (p3.y - p2.y));

        // The cast applies to the sum before the integer division by 2, so heights of 50.6 and
        // 50.6 give (int) 101.2 / 2 = 50. The width line instead divides first, then truncates.
        int maxHeight = (int) (height1 + height2) / 2;
        return new Size(maxWidth, maxHeight);
    }

    public static Mat warpToRectangle(Mat source, List<Point> srcPoint, Message message) {
        if (srcPoint != null && srcPoint.size() == 4 && source != null) {
            // The quad is normalized here to measure its sides, and warpPerspective normalizes it
            // once more before warping.
            srcPoint = normalizeQuad(srcPoint, source.size());
            if (srcPoint == null || srcPoint.size() != 4) {
                // Here normalizeQuad returns either four points or an empty list, and passing the
                // empty list on makes warpPerspective record 905.
                return warpPerspective(source, srcPoint, 0, 0, message);
            }
            Size sizeF = estimateRectSize(srcPoint);
            if (sizeF == null) {
                return warpPerspective(source, srcPoint, 0, 0, message);
            }
            return warpPerspective(source, srcPoint, (int) sizeF.width, (int) sizeF.height, message);
        } else {
            // A list of the wrong size gets 905 there, and a four-point list with a null source
            // gets 906.
            return warpPerspective(source, srcPoint, 0, 0, message);
        }
    }

    /**
     * read image from path
     * @param imagePath image path
     * @return the image mat, null if reading failed
     */
    public static Mat readImage(String imagePath, Message message) {
        if (null == message) {
            message = new Message();
        }
        // The path is recorded before the empty check, with a blank path stored as "".
        message.addExtraInfo("imagePath", TextUtils.isEmpty(imagePath)? "" : imagePath);

        if (TextUtils.isEmpty(imagePath)) {
            message.setErrorInfo(110, "image path empty");
            return null;
        }

        Mat mat = null;
        long time = System.currentTimeMillis();
        try {
            // imread returns an empty mat rather than throwing when the file cannot be read or
            // decoded. That case gets code 103 below, and the empty mat is still returned for
            // scanFromPath to reject.
            mat = Imgcodecs.imread(imagePath, 1);
            message.addExtraInfo("imageSize", mat.size().toString());

            if (mat.size().empty()) {
                message.setErrorInfo(103, "input image empty");
            } else {
                message.setSuccessInfo(10000, "read image success");
                message.addExtraInfo("readImageTime", String.valueOf(System.currentTimeMillis() - time));
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.setErrorInfo(102, "imread has expection:" + e.getMessage());

            if (null != mat) {
                mat.release();
                mat = null;
            }

            File imgFile = new File(imagePath);
            if (imgFile.exists() && imgFile.isFile()) {
                // The size is integer kilobytes, so a 2500-byte file shows "2kb" and anything
                // under 1024 bytes shows "0kb".
                message.addExtraInfo("imageFileSize", imgFile.length() / 1024 + "kb");
            } else {
                message.addExtraInfo("getMatByPath", "read image did not exists");
            }
            NovaCodeLog.b(DocumentDetector.class, "ReadMatFail", message.toString());
        }

        return mat;
    }
    /**
     * grayTime is recorded even when convertColor returns early on a null mat or catches an
     * exception. source and grayResult may be the same mat, as in scanByMorph.
     */
    public static void toGray(Mat source, Mat grayResult, @NonNull Message message) {
        long start = System.currentTimeMillis();
        convertColor(source, grayResult, 7, message);
        message.addExtraInfo("grayTime", String.valueOf(System.currentTimeMillis() - start));
    }

    /**
     * Halves the mat in place while cols() or rows() exceeds targetSize, using integer division, and
     * returns the product of the halvings. That product is always a power of two, so three passes
     * return 8. A targetSize below 1 leaves the mat alone and returns 1.
     */
    public static float downscaleImage(@NonNull Mat mat, int targetSize, @NonNull Message message) {
        if (targetSize < 1) {
            return 1.0f;
        }
        float accrateWidth = 1.0f;
        long time = System.currentTimeMillis();
        message.addExtraInfo("sampleRawSize", mat.size().toString());
        while (true) {
            if (mat.cols() > targetSize
                    || mat.rows()> targetSize) {
                accrateWidth *= 2;
                // pyrDown blurs and halves in one step, and the target is the integer half.
                // 1001x751 becomes 500x375, after which the loop stops with a factor of 2.
                Imgproc.pyrDown(mat, mat, new Size(mat.cols() / 2, mat.rows() / 2),
                        4);
            } else {
                break;
            }
        }
        message.addExtraInfo("sampledSize", mat.size().toString());
        message.addExtraInfo("sampleTime", String.valueOf(System.currentTimeMillis() - time));
        return accrateWidth;
    }

    public static void dilateAndErode(Mat source, Mat result, int lineOffset, int anchorOffset, int times, Line.Type type,
                                Message message) {
        long start = System.currentTimeMillis();
        // lineOffset is the kernel length: the X kernel is lineOffset wide and 1 tall, the Y
        // kernel 1 wide and lineOffset tall. anchorOffset is negated, so the -1 that callers pass
        // puts the anchor at 1, the middle of a 3-long kernel.
        Mat dilateKernelX = Imgproc.getStructuringElement(0, new Size(lineOffset, 1));
        Point dilateAnchorX = new Point(-anchorOffset, 0);
        Mat dilateKernelY = Imgproc.getStructuringElement(0, new Size(1, lineOffset));
        Point dilateAnchorY = new Point(0, -anchorOffset);
        switch (type) {
            // X dilates along rows, erodes along columns, then dilates along columns again. With
            // times 2 these are 2, 2 and 1 passes.
            case X:
                Imgproc.dilate(source, result, dilateKernelX, dilateAnchorX, times, 4,
                        new Scalar(0, 0, 0, 0));
                Imgproc.erode(result, result, dilateKernelY, dilateAnchorY, times, 4,
                        new Scalar(0, 0, 0, 0));
                Imgproc.dilate(result, result, dilateKernelY, dilateAnchorY, times / 2,
                        4, new Scalar(0, 0, 0, 0));
                break;
            // Y mirrors X: it dilates along columns, erodes along rows, then dilates along rows
            // for times / 2 passes.
            case Y:
                Imgproc.dilate(source, result, dilateKernelY, dilateAnchorY, times, 4,
                        new Scalar(0, 0, 0, 0));
                Imgproc.erode(result, result, dilateKernelX, dilateAnchorX, times, 4,
                        new Scalar(0, 0, 0, 0));
                Imgproc.dilate(result, result, dilateKernelX, dilateAnchorX, times / 2,
                        4, new Scalar(0, 0, 0, 0));
                break;
            // XY runs an erode followed by a dilate with each kernel, horizontal first, each for
            // the full count.
            case XY:
                Imgproc.erode(source, result, dilateKernelX, dilateAnchorX, times, 4,
                        new Scalar(0, 0, 0, 0));
                Imgproc.dilate(result, result, dilateKernelX, dilateAnchorX, times, 4,
                        new Scalar(0, 0, 0, 0));
                Imgproc.erode(result, result, dilateKernelY, dilateAnchorY, times, 4,
                        new Scalar(0, 0, 0, 0));
                Imgproc.dilate(result, result, dilateKernelY, dilateAnchorY, times, 4,
                        new Scalar(0, 0, 0, 0));
                break;
        }
        dilateKernelX.release();
        dilateKernelY.release();

        message.addExtraInfo("dilateAndErodeTime", String.valueOf(System.currentTimeMillis() - start));
        message.addExtraInfo("dilateAndErodeDetail", "type:" + type + " times:" + times);
    }

    /**
     * Type.Y takes the x derivative of the given order (dx = order, dy = 0), Type.X the y
     * derivative, and any other type both. The output keeps the input depth with kernel size 3,
     * scale 1 and no offset, so on an 8-bit input negative responses saturate to 0.
     */
    public static void applySobel(Mat mat, Mat result, Line.Type direction, int order,
                                @NonNull Message message) {
        long opencvTime = System.currentTimeMillis();
        switch (direction) {
            case Y:
                Imgproc.Sobel(mat, result, mat.depth(), order, 0, 3, 1, 0);
                break;
            case X:
                Imgproc.Sobel(mat, result, mat.depth(), 0, order, 3, 1, 0);
                break;
            default:
                Imgproc.Sobel(mat, result, mat.depth(), order, order, 3, 1, 0);
                break;
        }
        message.addExtraInfo("sobelTime", String.valueOf(System.currentTimeMillis() - opencvTime));
    }

    /**
     * 查找最外层轮廓
     *
     * @param mat         输入图像
     * @param hierarchies 轮廓层级输出
     * @return 轮廓列表
     */
    public static List<PointMat2> findContours(Mat mat, Mat hierarchies) {
        long opencvStart = System.currentTimeMillis();
        List<PointMat2> lists = new ArrayList<>();
        List<MatOfPoint> rawContours = new ArrayList<>();
        Imgproc.findContours(mat, rawContours, hierarchies, 0, 1);
        // Each raw contour is wrapped as a PointMat2, in the order OpenCV returned them.
        for (MatOfPoint rawContour : rawContours) {
            lists.add(new PointMat2(rawContour));
        }
        new StringBuilder().append("findContours spend ").append(System.currentTimeMillis() - opencvStart).append(" ms");
        return lists;
    }


    /**
     * Keeps segments whose angle is within degrees of the reference for type: 90 for Y and 0 for
     * X, both shifted by minRotatedRect.angle when a rectangle is given. With a rectangle, only
     * segments whose centerPoint minRotatedRect.boundingRect().contains accepts are kept. NONE keeps every segment,
     * and XY keeps those near either reference. The sizes scale with the mat: for Y on a mat 500
     * high, minLineSize is 150, threshold 105 and maxLineGap 30.
     */
    public static List<Line> findLines(Mat mat, Line.Type type, double degrees,
                                RotatedRect minRotatedRect) {
        int width = mat.width();
        int height = mat.height();

        float yDegree = 90;
        float xDegree = 0;
        if (minRotatedRect != null) {
            // RotatedRect.angle shifts both references, so an angle of -10 makes yDegree 100 and
            // xDegree 10.
            yDegree = 90 - (float) minRotatedRect.angle;
            xDegree = 0 - (float) minRotatedRect.angle;
        }

        long opencvTime = System.currentTimeMillis();
        List<Line> arrayList = new ArrayList<>();
        int minLineSize = 0;
        int maxLineGap = 0;
        int threshold = 0;
        Mat lines = new Mat();
        switch (type) {
            case Y:
                // For Y on a mat 375 high, minLineSize is (int) 112.5 = 112, threshold (int) 78.4
                // = 78 and maxLineGap (int) 22.4 = 22.
                minLineSize = (int) (height * 0.3f);
                threshold = (int) (minLineSize * 0.7);
                maxLineGap = (int) (minLineSize * 0.2);
                break;
            case X:
                // X scales with the width instead, so a 500-wide mat gives 150, 105 and 30.
                minLineSize = (int) (width * 0.3f);
                threshold = (int) (minLineSize * 0.7);
                maxLineGap = (int) (minLineSize * 0.2);
                break;
            default:
                // NONE and XY use the shorter side.
                minLineSize = (int) (Math.min(width, height) * 0.3f);
                threshold = (int) (minLineSize * 0.7);
                maxLineGap = (int) (minLineSize * 0.2);
                break;
        }

        // The accumulator step is 1 px in distance and 1 degree in angle. threshold is the vote
        // count a segment needs.
        Imgproc.HoughLinesP(mat, lines, 1, Math.PI / 180, threshold, minLineSize, maxLineGap);
        // HoughLinesP returns one row per segment, holding x1, y1, x2, y2 in four channels, so
        // total() is the segment count and cols() is 1. get returns null past the end, which also
        // ends the loop.
        for (int x = 0; x < lines.total() * lines.cols(); x++) {
            double[] vec = lines.get(x, 0);
            if (vec == null) {
                break;
            }
            Line line = new Line(vec[0], vec[1], vec[2], vec[3], type);
            // Each Line gets the mat size, which findLines itself does not use further.
            line.setSize(new Size(width, height));

            // 如果线的中心点在矩形外则过滤
            if (minRotatedRect != null) {
                // boundingRect is the upright integer box around the rotated rectangle, so a
                // centre inside the box but outside the tilted rectangle still passes.
                if (!minRotatedRect.boundingRect().contains(line.centerPoint())) {
                    continue;
                }
            }
            if (type == Line.Type.NONE) {
                line.toString();
                arrayList.add(line);
            } else if (type == Line.Type.XY) {
                if (withinDegrees(line.degrees(), yDegree, degrees)) {
                    line.toString();
                    arrayList.add(line);
                } else if (withinDegrees(line.degrees(), xDegree, degrees)) {
                    line.toString();
                    arrayList.add(line);
                }
            } else if ((type == Line.Type.Y && withinDegrees(line.degrees(), yDegree, degrees))
                    || (type == Line.Type.X && withinDegrees(line.degrees(), xDegree, degrees))) {
                line.toString();
                arrayList.add(line);
            } else {
                new StringBuilder().append("line type is: ").append(type).append("line degree is:").append(line.degrees()).append(" xDegree is:").append(xDegree).append(" yDegree is:").append(yDegree);
            }
        }
        lines.release();

        new StringBuilder().append("findLines spend :").append(System.currentTimeMillis() - opencvTime).append("ms");
        new StringBuilder().append("find ").append(arrayList.size()).append(" lines");
        return arrayList;
    }

    private static boolean withinDegrees(double lineDegrees, double reference, double degrees) {
        // Java's % keeps the sign of the dividend. A difference of -5 gives 5 and passes with 15,
        // a difference of 185 reduces to 5 and passes, while 175 stays 175 and fails.
        return Math.abs((lineDegrees - reference) % 180) < degrees;
    }

    public static void binarize(final Mat source, Mat result, @NonNull Message message) {
        long opencvTime = System.currentTimeMillis();
        // Every caller here passes the same mat as source and result, so the threshold runs in
        // place.
        Imgproc.threshold(source, result, 25, 255,
                8);
        message.addExtraInfo("binTime", String.valueOf(System.currentTimeMillis() - opencvTime));
    }

    public static void convertColor(Mat source, Mat grayResult, int type, Message message) {
        // Null mats return without writing anything to message.
        if (source == null || grayResult == null) {
            return;
        }
        long opencvTime = System.currentTimeMillis();
        try {
            message.addExtraInfo("cvtColorType", String.valueOf(type));
            Imgproc.cvtColor(source, grayResult, type);

            message.addExtraInfo("cvtColorTime", String.valueOf(System.currentTimeMillis() - opencvTime));
            // Success and failure both use code -1, so only the note tells them apart. A failed
            // conversion is logged and not rethrown.
            message.setSuccessInfo(-1, "cvtColor,type" + type);
        } catch (Exception ex) {
            message.setErrorInfo(-1, ex.getMessage());
            NovaCodeLog.b(DocumentDetector.class, "cvColor", message.toString());
        }
    }

    public static void cannyEdges(Mat sourceGray, Mat result, @NonNull Message message) {
        long opencvTime = System.currentTimeMillis();
        message.addExtraInfo("cannyMatSize", sourceGray.size().toString());
        Mat clone = sourceGray.clone();
        Imgproc.threshold(clone, clone, 0, 255, 8);
        clone.release();
        // Canny runs on sourceGray with hysteresis thresholds 10 and 20, aperture 3 and the L1
        // gradient norm. findDocumentRect passes the same mat as sourceGray and result.
        Imgproc.Canny(sourceGray, result, 10, 20, 3, false);
        message.addExtraInfo("cannyTime", String.valueOf(System.currentTimeMillis() - opencvTime));
    }

    /**
     * Calls release() on the pointMat passed in, so each call needs a PointMat of its own.
     */
    public static List<Point> approxPolygon(PointMat pointMat, int approxDegree, Message message) {
        long opencvTime = System.currentTimeMillis();

        PointMat approxCurve = new PointMat();

        // Epsilon is approxDegree in pixels, with the curve treated as closed. findDocumentRect
        // passes 4 and scanByMorph 10, so the morph pass collapses to fewer vertices more easily.
        Imgproc.approxPolyDP(pointMat, approxCurve, approxDegree, true);

        List<Point> result = new ArrayList<Point>();
        // Each row of the approximated curve holds one (x, y) pair.
        for (int x = 0; x < approxCurve.total(); x++) {
            double pointsDouble[] = approxCurve.get(x, 0);
            result.add(new Point(pointsDouble[0], pointsDouble[1]));
        }

        pointMat.release();
        approxCurve.release();

        message.addExtraInfo("approx", String.valueOf(System.currentTimeMillis() - opencvTime));
        return result;
    }

    /**
     * 对四个顶点排序
     *
     * @param pointFs 轮廓顶点
     * @return 排列好的顶点
     */
    public static List<Point> sortQuadPoints(List<Point> pointFs) {
        if (pointFs == null || pointFs.size() != 4) {
            return null;
        }
        // pointFs 元素的坐标做取整处理
        for (Point pointF : pointFs) {
            // The caller's Point objects are truncated in place, not copies.
            pointF.x = (int)pointF.x;
            pointF.y = (int)pointF.y;
        }

        // All six point pairs become lines: four sides and two diagonals, in whatever order the
        // points arrive.
        List<Line> lines = new ArrayList<>(6);
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 4; j++) {
                lines.add(new Line(pointFs.get(i), pointFs.get(j)));
            }
        }


        List<Point> result = new ArrayList<>();
        int pointXSum = 0;
        int pointYSum = 0;
        Point middlePoint = null;
        for (Point pointF : pointFs) {
            pointXSum += pointF.x;
            pointYSum += pointF.y;
        }
        // The starting centre is the integer mean of the truncated coordinates; for example (0,0),
        // (100,0), (100,50), (0,50) give (50, 25). The first crossing of two point-pair lines that
        // is not itself one of the points replaces it, and contains relies on Point.equals.
        middlePoint = new Point(pointXSum / 4, pointYSum / 4);
        boolean found = false;
        for (int i = 0; i < lines.size() && !found; i++) {
            for (int j = i + 1; j < lines.size() && !found; j++) {
                Line line1 = lines.get(i);
                Line line2 = lines.get(j);
                Point cross = line1.crossPoint(line2, 0.5);
                if (cross != null && !pointFs.contains(cross)) {
                    middlePoint = cross;
                    found = true;
                }
            }
        }

        // 找出y轴在最大的两个点
        Point biggests[] = new Point[2];
        // Points below the centre fill the bottom pair; a third one overwrites biggests[1]. A
        // point level with the centre fills biggests[1] only if it is still empty. For (0,0),
        // (100,0), (100,50), (0,50) with centre (50,25), the bottom pair is (100,50) then (0,50).
        for (Point pointF : pointFs) {
            if (pointF.y > middlePoint.y) {
                if (biggests[0] == null) {
                    biggests[0] = pointF;
                } else {
                    biggests[1] = pointF;
                }
            } else if (pointF.y == middlePoint.y) {
                if (biggests[1] == null) {
                    biggests[1] = pointF;
                }
            }
        }
        // Fewer than two points at or below the centre give an empty list, which warpPerspective
        // rejects with 905.
        if (biggests[0] == null || biggests[1] == null) {
            return new ArrayList<>();
        }
        // This removes the two bottom points from the caller's list, leaving only the top pair in
        // it.
        pointFs.remove(biggests[0]);
        pointFs.remove(biggests[1]);
        // 返回 左上、右上、右下、左下顶点
        if (pointFs.get(0).x < pointFs.get(1).x) {
            result.add(pointFs.get(0));
            result.add(pointFs.get(1));
        } else {
            result.add(pointFs.get(1));
            result.add(pointFs.get(0));
        }

        if (biggests[0].x > biggests[1].x) {
            result.add(biggests[0]);
            result.add(biggests[1]);
        } else {
            result.add(biggests[1]);
            result.add(biggests[0]);
        }

        return result;
    }

    /**
     * 按图像中心划分象限，将四个顶点排成 左上、右上、右下、左下，划分失败时按对角线交点排序
     *
     * @param points 四个顶点
     * @param size   图像尺寸
     * @return 排列好的顶点
     */
    public static List<Point> normalizeQuad(List<Point> points, Size size) {
        if (points == null || points.size() != 4) {
            return new ArrayList<>(0);
        }
        // Coordinates are truncated in place on the caller's points before any quadrant test.
        for (Point point : points) {
            point.x = (int) point.x;
            point.y = (int) point.y;
        }
        if (size == null) {
            return sortQuadPoints(points);
        }
        Point[] corners = new Point[4];
        double halfWidth = size.width / 2.0;
        double halfHeight = size.height / 2.0;
        for (Point point : points) {
            // The comparisons are strict, so a point exactly on a half line fits no quadrant. Two
            // points in one quadrant leave the later one there and another slot null. For 500x375
            // the halves are 250 and 187.5.
            if (point.x < halfWidth && point.y < halfHeight) {
                corners[0] = point;
            } else if (point.x > halfWidth && point.y < halfHeight) {
                corners[1] = point;
            } else if (point.x > halfWidth && point.y > halfHeight) {
                corners[2] = point;
            } else if (point.x < halfWidth && point.y > halfHeight) {
                corners[3] = point;
            }
        }
        // Any empty slot falls back to sortQuadPoints on the already truncated list.
        for (int i = 0; i < 4; i++) {
            if (corners[i] == null) {
                return sortQuadPoints(points);
            }
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to or
        // remove from it.
        return Arrays.asList(corners);
    }

    /**
     * Returns null for a null contour, and calls release() on the PointMat built here before returning.
     */
    public static RotatedRect minAreaRect(PointMat2 pointMat2, @NonNull Message message) {
        if (pointMat2 == null) {
            return null;
        }
        long minAreaTime = System.currentTimeMillis();
        PointMat pointMat = new PointMat(pointMat2.toPointArray());
        // The RotatedRect carries centre, size and angle. Callers compare size.area() with a fifth
        // of the image area and feed angle to findLines.
        RotatedRect rotatedRect = Imgproc.minAreaRect(pointMat);
        pointMat.release();
        message.addExtraInfo("minAreaRect",
                String.valueOf(System.currentTimeMillis() - minAreaTime));
        return rotatedRect;
    }

    /**
     * With justLargest, every other contour gets release(), and the list is left with exactly one
     * element.
     */
    public static List<PointMat2> findFilteredContours(Mat source, Mat hierarchies,
                                                boolean justLargest, Message message) {
        long opencvTime = System.currentTimeMillis();
        List<PointMat2> contours = findContours(source, hierarchies);
        // With an empty contour list, largestContour returns null, so the list ends up holding a
        // single null.
        if (justLargest) {
            PointMat2 largest = largestContour(contours);
            for (PointMat2 contour : contours) {
                if (contour != largest) {
                    contour.release();
                }
            }
            contours.clear();
            contours.add(largest);
        }
        message.addExtraInfo("findContours",
                String.valueOf(System.currentTimeMillis() - opencvTime));

        return contours;
    }

    /**
     * Ties keep the earlier contour, because only a strictly larger Imgproc.contourArea value replaces it.
     * Returns null for a null or empty list.
     */
    public static PointMat2 largestContour(List<PointMat2> contours) {
        if (contours == null || contours.size() == 0) {
            return null;
        }
        PointMat2 largest = contours.get(0);
        // The first contour seeds the maximum, so a list whose areas are all 0 still returns its
        // first element.
        double max = Imgproc.contourArea(largest);
        for (PointMat2 pointMat2 : contours) {
            double area = Imgproc.contourArea(pointMat2);
            if (area > max) {
                max = area;
                largest = pointMat2;
            }
        }

        return largest;
    }

    /**
     * 将小于0的点置为0，将超出 原始mat范围的置为边缘值
     * @param points points
     * @param width width
     * @param height height
     */
    private static void clampPoints(List<Point> points, int width, int height) {
        // The bounds are inclusive, so a point may end at x == width, one past the last column. On
        // a 500x375 mat, (-3, 380) becomes (0, 375).
        for (Point p : points) {
            if (p.x < 0) {
                p.x = 0;
            } else if(p.x > width) {
                p.x = width;
            }
            if (p.y < 0) {
                p.y = 0;
            } else if (p.y > height) {
                p.y = height;
            }
        }
    }

    /**
     * Same clamping as clampPoints, but on the array that RotatedRect.points fills.
     */
    private static void clampCorners(Point[] points, int width, int height) {
        for (Point p : points) {
            if (p.x < 0) {
                p.x = 0;
            } else if(p.x > width) {
                p.x = width;
            }
            if (p.y < 0) {
                p.y = 0;
            } else if (p.y > height) {
                p.y = height;
            }
        }
    }

    /**
     * Points are changed in place. A scale of 4 turns (100, 50) into (400, 200).
     */
    public static void scalePoints(List<Point> points, float scale) {
        if (points == null || points.size() == 0) return;
        if (scale == 1.0f) {
            return;
        }
        for (Point point : points) {
            point.x = point.x * scale;
            point.y = point.y * scale;
        }
    }

    public static List<Line> deduplicateLines(List<Line> originLines) {
        Map<Integer, List<Line>> lineMap = new HashMap<>();
        for (Line line : originLines) {
            // The bucket is the truncated angle divided by 2 with integer division, so 88 and 89.7
            // share bucket 44. Because both steps truncate toward zero, -1.5 and 1.9 both land in
            // bucket 0, which is about 4 degrees wide.
            int degree = (int) (line.degrees());
            degree = degree / 2;
            if (lineMap.containsKey(degree)) {
                boolean isSameDegree = true;
                for(Line nearLine : lineMap.get(degree)) {
                    // The first segment in each bucket is always kept. A later one is dropped only
                    // if isOn reports true against a segment already kept in that bucket.
                    if (line.isOn(nearLine)) {
                        isSameDegree = false;
                        break;
                    }
                }
                if (isSameDegree) {
                    lineMap.get(degree).add(line);
                }
            } else {
                List<Line> testLines = new ArrayList<>();
                testLines.add(line);
                lineMap.put(degree, testLines);
            }
        }
        List<Line> lines = new ArrayList<>();
        // HashMap key order is unspecified, so the output order need not match the input order.
        // mergeIntersections depends on that order.
        for (int degree : lineMap.keySet()) {
            lines.addAll(lineMap.get(degree));
        }

        return lines;
    }
    /**
     * Returns up to xLines.size() times yLines.size() points, and an empty list when either side
     * is null or empty. crossPoint returns null for pairs that do not qualify under
     * matchThreshold.
     */
    public static List<Point> intersectLines(List<Line> xLines, List<Line> yLines,
                                       double matchThreshold) {
        if (xLines == null
                || xLines.isEmpty()
                || yLines == null
                || yLines.isEmpty()) {
            return new ArrayList<>();
        }
        List<Point> points = new ArrayList<Point>();
        for (Line xLine : xLines) {
            for (Line yLine : yLines) {
                Point point = xLine.crossPoint(yLine, matchThreshold);
                if (point != null) {
                    points.add(point);
                }
            }
        }
        return points;
    }

    /**
     * Entries are removed from intersections in place. An intersection within 1 px of a vertex on
     * both axes becomes an anchor, and one near two vertices is added twice. Other intersections
     * within offset * 5 of an anchor on both axes are dropped, which is 50 px for offset 10. The
     * rest are added greedily, skipping any within offset of a point already kept, so the result
     * depends on list order. removeAll drops every copy that Point.equals matches.
     */
    public static List<Point> mergeIntersections(List<Point> intersections, List<Point> quadVertexs, int offset) {
        // 取出与轮廓拟合顶点重合的交点
        List<Point> dedupIntersections = new ArrayList<>();
        // quadVertexs may hold any number of points. With none, no anchors exist and the first
        // remaining intersection starts the kept list.
        for (Point vertexPoint : quadVertexs) {
            for (int j = 0; j < intersections.size(); j++) {
                Point intersectionPoint = intersections.get(j);
                if (Math.abs(intersectionPoint.x - vertexPoint.x) < 1
                        && Math.abs(intersectionPoint.y - vertexPoint.y) < 1) {
                    dedupIntersections.add(intersectionPoint);
                }
            }
        }
        intersections.removeAll(dedupIntersections);

        // 剔除这些点附近的交点
        List<Point> removedPoint = new ArrayList<>();
        for (Point vertexPoint : dedupIntersections) {
            for (Point intersectionPoint : intersections) {
                if (Math.abs(intersectionPoint.x - vertexPoint.x) < offset * 5
                        && Math.abs(intersectionPoint.y - vertexPoint.y) < offset * 5) {
                    removedPoint.add(intersectionPoint);
                }
            }
        }
        intersections.removeAll(removedPoint);
        new StringBuilder()
                .append("交集中的点消除了：").append(removedPoint.size()).append(" 个点");

        // 将剩余交点与已有的点进行融合操作
        for (Point point2 : intersections) {
            if (dedupIntersections.isEmpty()) {
                dedupIntersections.add(point2);
            } else {
                boolean isDupByNearPoint = false;
                for (Point point21 : dedupIntersections) {
                    if (Math.abs(point21.x - point2.x) < offset
                            && Math.abs(point21.y - point2.y) < offset) {
                        isDupByNearPoint = true;
                        break;
                    }
                }
                if (!isDupByNearPoint) {
                    dedupIntersections.add(point2);
                }
            }
        }

        new StringBuilder()
                .append("交点个数: ").append(intersections.size());
        new StringBuilder()
                .append("融合之后的交点个数: ").append(dedupIntersections.size());

        return dedupIntersections;
    }

}

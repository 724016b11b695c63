/*
 * Decides when a camera frame may be captured for scanning and performs the capture, keeping all
 * of its state in static fields shared by every caller. tryCapture checks the time since the last
 * capture, a switch supplied by the caller, the motion reading for the capture type and the state
 * field; when it succeeds, it records the type in captureType. compressAndSend then turns the raw
 * frame into a rotated JPEG and passes it to the scanner with that captureType, and it sets
 * capturing and the capture time so that later tryCapture calls wait. reset clears the timing,
 * motion and type fields, and the class also holds helpers for network status and code types.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

public class ImageCaptureManager {

    /**
     * Capture type values passed to tryCapture as type and stored in captureType;
     * CAPTURE_TPYE_NULL (-1) means no type has been chosen.
     */
    public static final int CAPTURE_TYPE_SIMILARITY_COMPARE = 1;
    public static final int CAPTURE_TYPE_GYROSCOPE = 2;
    public static final int CAPTURE_TYPE_ACCELEROMETER = 3;
    public static final int CAPTURE_TPYE_NULL = -1;
    /**
     * tryCapture returns true only when state equals this value.
     */
    private static final int STATE_SUCCESS = 0x0064;
    /**
     * Milliseconds that must pass after lastCaptureTime before another capture is allowed; the
     * elapsed time must be strictly greater than this.
     */
    private static final long IDLE_TOLERATION = 1500;
    /**
     * Similarity-compare captures need at least this many milliseconds since lastTriggerTime.
     */
    private static final long AUTO_RETRY_INTERVAL = 3000;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only while compressAndSend is running.
     */
    public static boolean capturing = false;
    public static long lastCaptureTime = 0;
    /**
     * Zero means unset, and in that case isIntervalElapsed refuses similarity-compare captures.
     */
    public static long lastTriggerTime = 0;
    public static int state;
    /**
     * Latest reading from MotionSource, stored only by tryCapture.
     */
    public static float motionValue;
    public static int captureType = CAPTURE_TPYE_NULL;

    static {
        com.meituan.android.paladin.a.c(-6433370443702264153L);
        lastTriggerTime = 0;
        lastCaptureTime = 0;
        captureType = CAPTURE_TPYE_NULL;
    }

    /**
     * Encodes the frame and hands it to the scanner. Any Throwable is swallowed, so callers get no
     * failure signal.
     */
    public static void compressAndSend(final CodeScanner scanner, RawImage rawImage, final Listener2 listener) {
        Object[] objArr = {scanner, rawImage, listener};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2275853)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2275853);
            return;
        }
        ByteArrayOutputStream baos = null;
        // Set before encoding, so tryCapture calls in the next 1500 ms are refused even if
        // encoding fails or the frame is skipped.
        setCapturing(true);
        setLastCaptureTime(System.currentTimeMillis());
        try {
            // Only frames with m_imageFormat 1 are encoded, and their bytes are read as NV21; a
            // null frame or any other format is skipped.
            if (rawImage != null && rawImage.m_imageFormat == 1) {
                YuvImage image = new YuvImage(rawImage.m_jDataObj, ImageFormat.NV21, rawImage.m_nImgWidth, rawImage.m_nImgHeight, null);
                baos = new ByteArrayOutputStream();
                // The whole frame is compressed at JPEG quality 80.
                image.compressToJpeg(new Rect(0, 0, rawImage.m_nImgWidth, rawImage.m_nImgHeight), 80, baos);
                // rotateJpeg returns null if decoding fails, and the result is passed on
                // unchanged.
                byte[] byt = rotateJpeg(baos.toByteArray());
                // Sent with the captureType recorded by the last successful tryCapture.
                scanner.requestScan(0, captureType, byt, listener);
            }
        } catch (Throwable e) {
            // a failed capture is dropped silently
        } finally {
            // Runs on every path, so capturing is cleared even after an exception.
            setCapturing(false);
            IoCloseUtils.closeQuietly(baos);
        }
    }

    /**
     * With time false, only the state decides; with time true, the type's motion threshold applies
     * and similarity compare also needs the retry interval. For example, with isSwitch true, 2000
     * ms since the last capture, type 2, motion 650 and state 100, the result is true; with motion
     * 500, it is false.
     */
    public static boolean tryCapture(MotionSource source, boolean time, boolean isSwitch, int type) {
        Object[] objArr = {source, new Byte(time ? (byte) 1 : 0), new Byte(isSwitch ? (byte) 1 : 0), new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 723502)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 723502);
        }
        if (!isCaptureAllowed(isSwitch)) {
            return false;
        }
        // No motion reading is taken on this path, so motionValue keeps its earlier value.
        if (!time) {
            if (state == STATE_SUCCESS) {
                captureType = type;
                return true;
            }
        } else if (type != CAPTURE_TYPE_GYROSCOPE) {
            if (type == CAPTURE_TYPE_ACCELEROMETER) {
                motionValue = source.getMotionValue();
                if (isMotionEnough(type)) {
                    if (state == STATE_SUCCESS) {
                        captureType = type;
                        return true;
                    }
                } else {
                    return false;
                }
            } else if (type == CAPTURE_TYPE_SIMILARITY_COMPARE) {
                // The interval is checked before motion is read, so motionValue is not updated
                // when the interval has not yet elapsed.
                if (isIntervalElapsed(type)) {
                    motionValue = source.getMotionValue();
                    if (isMotionEnough(type)) {
                        if (state == STATE_SUCCESS) {
                            captureType = type;
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            motionValue = source.getMotionValue();
            if (isMotionEnough(CAPTURE_TYPE_GYROSCOPE)) {
                if (state == STATE_SUCCESS) {
                    captureType = type;
                    return true;
                }
            } else {
                return false;
            }
        }
        // Reached when the state is not STATE_SUCCESS, or when time is true and type is none of
        // the three capture types.
        return false;
    }

    /**
     * Requires both conditions. After reset, lastCaptureTime is 0, so the elapsed time is large
     * and only opt decides.
     */
    private static boolean isCaptureAllowed(boolean opt) {
        Object[] objArr = {new Byte(opt ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6289159) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6289159) : System.currentTimeMillis() - lastCaptureTime > IDLE_TOLERATION && opt;
    }

    /**
     * A lastTriggerTime of 0 always fails. For example, with a trigger at 10000 ms, the check
     * fails at 12999 ms and passes at 13000 ms.
     */
    private static boolean isIntervalElapsed(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5425987) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5425987) : type >= 0 && lastTriggerTime != 0 && System.currentTimeMillis() - lastTriggerTime >= AUTO_RETRY_INTERVAL;
    }

    /**
     * Thresholds are strictly greater-than, so a gyroscope reading of exactly 600 fails; unknown
     * types always fail.
     */
    private static boolean isMotionEnough(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4949025)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4949025);
        }
        if (type == CAPTURE_TYPE_GYROSCOPE) {
            return motionValue > 600.0f;
        }
        if (type == CAPTURE_TYPE_ACCELEROMETER) {
            return motionValue > 200.0f;
        }
        if (type == CAPTURE_TYPE_SIMILARITY_COMPARE) {
            return motionValue > 30.0f;
        }
        return false;
    }

    public static void setCapturing(boolean capturing2) {
        capturing = capturing2;
    }

    public static void setLastCaptureTime(long time) {
        lastCaptureTime = time;
    }

    /**
     * "connectivity" is the Context.CONNECTIVITY_SERVICE key. No active network, a network that is
     * not available or any exception, such as one from a null context, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean z;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1196874)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1196874);
        }
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                z = false;
            } else {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only for code type 57, which codeTypeOf maps from "pdf417", a code longer than two
     * characters that starts with "CO" has that prefix replaced by "J": "CO123" becomes "J123",
     * while "CO" alone is returned unchanged. originCode must be non-null when codeType is 57.
     */
    public static String normalizeCodeType(int codeType, String originCode) {
        Object[] objArr = {new Integer(codeType), originCode};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11146019) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11146019) : (codeType != 57 || originCode.isEmpty() || originCode.length() <= 2 || originCode.charAt(0) != 'C' || originCode.charAt(1) != 'O') ? originCode : "J" + originCode.substring(2);
    }

    /**
     * state is not touched, so an earlier success state still lets the next tryCapture pass.
     */
    public static void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8856934)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8856934);
            return;
        }
        motionValue = 0.0f;
        lastTriggerTime = 0;
        lastCaptureTime = 0;
        captureType = CAPTURE_TPYE_NULL;
        capturing = false;
    }

    /**
     * Decodes the JPEG, rotates it by 90 degrees so that width and height swap, re-encodes it at
     * quality 90 and recycles both bitmaps. It returns null for empty input or when decoding
     * fails.
     */
    private static byte[] rotateJpeg(byte[] byt) {
        Object[] objArr = {byt};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7666216)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7666216);
        }
        Bitmap image = null;
        if (byt.length != 0) {
            try {
                image = BitmapFactory.decodeByteArray(byt, 0, byt.length);
            } catch (Exception e) {
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        Bitmap nbmp2 = null;
        if (image != null) {
            nbmp2 = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        // The source bitmap is recycled only once the rotated copy exists.
        if (nbmp2 != null && !image.isRecycled()) {
            image.recycle();
        }
        byte[] result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // When nbmp2 is null, this call throws, the exception is caught and result stays null.
            nbmp2.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            result = baos.toByteArray();
        } catch (Exception e2) {
        }
        if (nbmp2 != null && !nbmp2.isRecycled()) {
            nbmp2.recycle();
        }
        return result;
    }

    /**
     * Maps a code type name to its number and returns -1 for unknown names; a null name throws
     * NullPointerException from the string switch.
     */
    public static int codeTypeOf(String type) {
        Object[] objArr = {type};
        ChangeQuickRedirect changeQuickRedirect = ImageCaptureManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2577616)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2577616);
        }
        switch (type) {
            case "pdf417":
                return 57;
            case "qrcode":
                return 64;
            case "barcode":
                return 1;
            case "dm":
                return 3;
            default:
                return -1;
        }
    }

    public static boolean isCapturing() {
        return capturing;
    }
}

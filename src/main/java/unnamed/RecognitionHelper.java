package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code or barcode from a picture file (one picked from the album): the picture is
 * decoded off the main thread, and the callback hears the code, or null when the picture holds
 * none, on the main thread of the activity.
 */
public class RecognitionHelper {

    public interface RecognitionCallback {
        void onDecoded(ExecutionResult result);
    }

    /** Nothing is delivered once the activity is finishing. */
    public static void decodeImage(final String path, final RecognitionCallback callback, final Activity activity) {
        if (activity == null || callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ExecutionResult result = path == null ? null : decode(ImageRecognitionHelper.loadBitmap(activity, path));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            callback.onDecoded(result);
                        }
                    }
                });
            }
        }, "voucher-code-decode").start();
    }

    /** The code in bitmap, or null when there is none. */
    public static ExecutionResult decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result == null ? null : new ExecutionResult(result.getText(), width, height);
        } catch (Exception e) {
            return null;
        }
    }
}

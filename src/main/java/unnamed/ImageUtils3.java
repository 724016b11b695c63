/*
 * Image helpers for a card-scanning flow. They choose which local inspection algorithms to run,
 * download and decode remote images, convert between EXIF orientation codes and degrees, shrink
 * and rotate bitmaps, write JPEGs to app storage, and forward inspection to the CardScanner
 * singleton. rotateBitmap calls scaleDown first, and either step may recycle the bitmap it was
 * given, so callers must keep using only the returned bitmap. inspect builds its algorithm list
 * through getEnabledAlgorithms, so a config on channel 4 sends an empty list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageUtils3 {
    /**
     * Uses the config held by the CardScanner singleton, so the result follows whatever config
     * that instance currently has.
     */
    public static List<LocalAlgorithm> getDefaultAlgorithms() {
        return getEnabledAlgorithms(CardScanner.getInstance().getConfig());
    }

    /**
     * Builds a new mutable list in the fixed order BLUR, CLASSIFY, REMARK, adding each one only if
     * EnhancedCameraConfig enables it. A config whose channel is 4 returns an empty list at once,
     * while a null config goes on to the flag checks.
     */
    public static List<LocalAlgorithm> getEnabledAlgorithms(RecognizeConfig config) {
        List<LocalAlgorithm> algorithms = new ArrayList<>();
        if (config != null && config.getChannel() == 4) {
            return algorithms;
        }
        if (EnhancedCameraConfig.getInstance().isAlgorithmEnabled(LocalAlgorithm.BLUR)) {
            algorithms.add(LocalAlgorithm.BLUR);
        }
        if (EnhancedCameraConfig.getInstance().isAlgorithmEnabled(LocalAlgorithm.CLASSIFY)) {
            algorithms.add(LocalAlgorithm.CLASSIFY);
        }
        if (EnhancedCameraConfig.getInstance().isAlgorithmEnabled(LocalAlgorithm.REMARK)) {
            algorithms.add(LocalAlgorithm.REMARK);
        }
        return algorithms;
    }

    /**
     * Reads the whole response into memory through 1024-byte buffers and then decodes it. Returns
     * null on IOException, and BitmapFactory also yields null when the bytes are not a decodable
     * image.
     */
    public static Bitmap downloadBitmap(String url) {
        try (BufferedInputStream in = new BufferedInputStream(MonitoredUrlConnections.openInputStream(new URL(url)), 1024)) {
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            final BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            copyStream(in, out);
            // The buffered stream can still hold up to 1024 bytes, and without this flush
            // toByteArray would drop the tail of the image.
            out.flush();
            final byte[] data = dataStream.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        while((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Maps EXIF orientation codes to clockwise degrees. Mirrored or transposed codes and any
     * unknown value all give 0.
     */
    public static int exifToDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static int degreesToExif(int degrees) {
        // Reduces the input modulo 360, so 450 maps to ROTATE_90. In Java, -90 % 360 is -90, so
        // negative angles fall through to NORMAL.
        switch (degrees % 360) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * The second argument is read as an EXIF orientation code and turned into degrees by
     * exifToDegrees. A plain value such as 90 is not one of the rotate codes, so it gives 0 and no
     * rotation.
     */
    public static Bitmap rotateBitmap(Bitmap originBmp, int rotatedDegrees) {
        originBmp = scaleDown(originBmp);
        int _degrees = exifToDegrees(rotatedDegrees);
        if (_degrees != 0) {
            // _degrees 旋转的角度，Bitmap.getWidth() * 0.5f 旋转时的 x 轴坐标，Bitmap.getHeight() * 0.5f 旋转时的 y 轴坐标
            Matrix matrix = new Matrix();
            // Rotates about the centre. createBitmap sizes the output to the rotated bounds, so 90
            // or 270 swaps the sides: 1200x800 becomes 800x1200.
            matrix.setRotate(_degrees, originBmp.getWidth() * 0.5f, originBmp.getHeight() * 0.5f);
            Bitmap rotatedBmp = Bitmap.createBitmap(originBmp, 0, 0, originBmp.getWidth(), originBmp.getHeight(), matrix, true);
            // createBitmap may return the same instance, and recycling it in that case would free
            // the bitmap being returned.
            if (rotatedBmp != originBmp) {
                originBmp.recycle();
                return rotatedBmp;
            }
        }

        return originBmp;
    }

    public static Bitmap scaleDown(Bitmap origin) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth(), height = origin.getHeight();
        if (width <= 1200 && height <= 1200) {
            return origin;
        }

        int target = 1200;
        // Scales the longer side to 1200 and keeps the aspect ratio. For 3000x2000 the ratio is
        // 0.4, giving 1200x800. For 2500x1333 the ratio is 0.48, giving 1200x639, because the cast
        // truncates 639.84.
        double ratio = (double) target / (width >= height ? width : height);

        Bitmap scaledBmp = Bitmap.createScaledBitmap(origin, (int) (width * ratio), (int) (height * ratio), true);
        // Recycles only a distinct new bitmap, so the returned one stays usable.
        if (scaledBmp != origin) {
            origin.recycle();
        }
        return scaledBmp;
    }

    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File file;
        // A null or empty name gets a UUID-named .jpg path. It goes in the external pictures
        // directory when external storage is mounted, or else in a Camera folder under internal
        // files.
        if (fileName == null || fileName.isEmpty()) {
            String pathName;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                pathName = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "/enhancedcamera/pic/";
            } else {
                pathName = context.getFilesDir() + File.separator + "Camera" + File.separator;
            }
            fileName = pathName + ImageUtils3.randomId() + ".jpg";
        }

        try {
            file = new File(fileName);
            // Missing parent directories are created first, because createNewFile throws
            // IOException when the parent does not exist.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream fOut = new FileOutputStream(file)) {

                // Quality 100 is the highest JPEG setting. FileOutputStream truncates an existing
                // file, so its old contents are replaced.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The caller's callback is wrapped so that each result passes through unchanged. The
     * algorithms come from getEnabledAlgorithms for this same config.
     */
    public static void inspect(Context ctx, RecognizeConfig config, Bitmap bitmap, InspectCallback callback){
        CardScanner.getInstance().inspect(ctx, config, bitmap, getEnabledAlgorithms(config), null, false, new InspectCallback() {
            @Override
            public void onInspectResult(MultiInspectResult result) {
                callback.onInspectResult(result);
            }
        });

    }

}

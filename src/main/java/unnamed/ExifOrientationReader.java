package unnamed;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Reads how far a JPEG picture is turned from its EXIF orientation, in degrees (0, 90, 180, 270).
 */
public class ExifOrientationReader {

    /** 0 when the file has no orientation, can't be read or the path is empty. */
    public static int readOrientation(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers of the MSI APIs: saving a bitmap to a file, a file's name, and a path as a File.
 */
public class BitmapUtils7 {

    /** Writes bitmap to file in the given format and quality; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getFileName(File file) {
        return file == null ? null : file.getName();
    }

    /** The file at path, or null for an empty path. */
    public static File toFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** The same file, by its path; null stays null. */
    public static File toFile(File file) {
        return file == null ? null : toFile(file.getPath());
    }
}

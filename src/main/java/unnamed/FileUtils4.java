package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * File helpers of the Elsa editor: whether a resource file is still there, and saving an edited
 * image as a PNG under the app's cache folder "elsa_images/<key>".
 */
public final class FileUtils4 {

    private FileUtils4() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Writes the bitmap and returns its file path, or "" when it could not be written. */
    public static String saveBitmap(Context context, Bitmap bitmap, String key) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        File dir = new File(context.getCacheDir(), "elsa_images" + File.separator
                + (TextUtils.isEmpty(key) ? "default" : key.replaceAll("[^A-Za-z0-9._-]", "_")));
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

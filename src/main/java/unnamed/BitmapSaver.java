/*
 * Writes a Bitmap to a file as a JPEG at quality 100 and reports whether that worked as a boolean.
 * saveBitmapAsJpeg first offers the call to PatchProxy and returns the dispatched result when a
 * redirect is present. Otherwise it creates the file if needed, compresses into a
 * FileOutputStream, and closes the stream on every exit path.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6019601579246117566L);
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, File file) {
        Object[] objArr = {bitmap, file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12500061)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12500061)).booleanValue();
        }
        boolean created = false;
        // Null inputs return false before any file is touched.
        if (bitmap == null || file == null) {
            return false;
        }
        try {
            // An existing file is reused, and the stream below overwrites its content. If the file
            // cannot be created, the method returns false.
            if (!file.exists()) {
                created = file.createNewFile();
            } else {
                created = true;
            }
            if (!created) {
                return created;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // An exception from compress or flush gives false. An Error or other non-Exception
            // Throwable is rethrown after the stream is closed.
            try {
                // A failed compress gives false; closing errors do not change the result.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return compressed;
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                return false;
            } catch (Throwable th) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                throw th;
            }
        } catch (Exception e5) {
            // Reached when createNewFile or opening the stream throws, for example when the parent
            // directory does not exist; the result is false.
            e5.printStackTrace();
            return false;
        }
    }
}

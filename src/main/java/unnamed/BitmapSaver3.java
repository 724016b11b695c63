/*
 * Writes a Bitmap to the file at the given path, using the caller's compress format and quality.
 * Missing parent directories are created first, and open or create failures come back as
 * IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9171506651117334367L);
    }

    public static void saveBitmap(Bitmap bitmap, String str, Bitmap.CompressFormat compressFormat, int i) throws IOException {
        Object[] objArr = {bitmap, str, compressFormat, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patch runs instead and nothing is
        // written.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15073982)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15073982);
            return;
        }
        File file = new File(str);
        // Directories are checked only when the file is absent; an existing file is overwritten. A
        // bare name such as "a.png" has no parent, so directory creation is skipped.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                throw new IOException("failed to mkdirs:" + parentFile.getAbsolutePath());
            }
        }
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // The quality i goes straight to Bitmap.compress, and PNG ignores it.
                // Try-with-resources closes the stream even if compress throws.
                bitmap.compress(compressFormat, i, fileOutputStream);
            }
        } catch (FileNotFoundException e) {
            throw new IOException(e);
        }
    }
}

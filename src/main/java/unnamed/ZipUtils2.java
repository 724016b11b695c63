/*
 * Extracts zip archives into a target directory, reporting success as a boolean rather than
 * throwing. unzipFile opens the archive from a file and hands the stream to unzipStream, which
 * walks the entries in order, recreates directories and copies file contents. Any failure stops
 * the walk, closes the streams and yields false, leaving already written files on disk.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5006619412689424713L);
    }

    public static boolean unzipFile(File file, File file2) {
        Object[] objArr = {file, file2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2062056)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2062056)).booleanValue();
        }
        // Any Throwable, including a missing or unreadable source file, is turned into false.
        try {
            return unzipStream(new ZipInputStream(new FileInputStream(file)), file2);
        } catch (Throwable unused) {
            return false;
        }
    }

    public static boolean unzipStream(ZipInputStream zipInputStream, File file) {
        Object[] objArr = {zipInputStream, file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        BufferedOutputStream bufferedOutputStream = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13417196)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13417196)).booleanValue();
        }
        // Null arguments give false without touching, and so without closing, the stream.
        if (zipInputStream == null || file == null) {
            return false;
        }
        try {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // Entries with empty names, names containing "../" or names beginning with "/" are
                // skipped without notice; for instance "a/b.txt" is written to target/a/b.txt
                // while "../x" produces nothing.
                if (!TextUtils.isEmpty(nextEntry.getName()) && !nextEntry.getName().contains("../") && !nextEntry.getName().startsWith("/")) {
                    File file3 = new File(file, nextEntry.getName());
                    if (nextEntry.isDirectory()) {
                        if (!file3.exists()) {
                            // The mkdirs result is ignored, so a failure shows up only when a
                            // later write under that directory throws.
                            file3.mkdirs();
                        }
                    } else {
                        if (file3.getParentFile() != null && !file3.getParentFile().exists()) {
                            file3.getParentFile().mkdirs();
                        }
                        // An existing file is deleted and recreated, so extraction overwrites
                        // rather than appends.
                        if (file3.exists()) {
                            file3.delete();
                        }
                        file3.createNewFile();
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file3));
                        byte[] bArr = new byte[4096];
                        while (true) {
                            // read on a ZipInputStream returns -1 at the end of the current entry,
                            // not the whole archive, so this loop copies exactly one entry in 4 KB
                            // chunks.
                            int read = zipInputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            bufferedOutputStream.write(bArr, 0, read);
                        }
                        bufferedOutputStream.flush();
                        // The variable keeps pointing at this stream after closing, so the cleanup
                        // paths below close whichever stream was opened last.
                        bufferedOutputStream.close();
                    }
                }
            }
        } catch (Throwable th) {
            // Closes the stream of an entry whose copy was interrupted so its file handle is
            // released before returning false.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    LogUtils.d("unzip IOException:" + e.toString());
                }
            }
            try {
                zipInputStream.close();
                return false;
            } catch (IOException e) {
                LogUtils.d("zin unzip IOException:" + e.toString());
                return false;
            }
        }
        if (bufferedOutputStream != null) {
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                LogUtils.d("unzip IOException:" + e.toString());
            }
        }
        try {
            // The archive stream is closed on success too, so callers must not reuse it after this
            // call.
            zipInputStream.close();
        } catch (IOException e) {
            LogUtils.d("zin unzip IOException:" + e.toString());
        }
        return true;
    }
}

/*
 * Static file helpers: getFileExtension takes the extension from the last path segment,
 * isPathWithin tests whether one path lies inside another, and copyStreamToFile copies a stream
 * into a file and closes both. Each method first asks PatchProxy whether a replacement is
 * registered under its numeric id; if so, that result is returned and the body is skipped.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils7 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6725464963601970988L);
    }

    public static String getFileExtension(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = FileUtils7.changeQuickRedirect;
        // When isSupport is true, accessDispatch supplies the result and none of the checks below
        // run.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12963005)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12963005);
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            int lastIndexOf = str.lastIndexOf("/");
            int lastIndexOf2 = str.lastIndexOf(".");
            // The extension keeps its dot and must come after the last slash: "a/b.txt" gives
            // ".txt", "a.b/c" gives "" because the dot (index 1) precedes the slash (index 3), and
            // "file" gives "".
            return lastIndexOf2 != -1 ? lastIndexOf2 < lastIndexOf ? "" : str.substring(lastIndexOf2) : "";
        }
    }

    public static boolean isPathWithin(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = FileUtils7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11976455)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11976455)).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // Network URLs count as within any base and return true without any file check.
            if (URLUtil.isNetworkUrl(str)) {
                return true;
            }
            try {
                // Canonical files resolve "." and ".." segments and links, so "/d/x/../y" is
                // compared as "/d/y". The result is true when str2 equals str or is one of its
                // ancestors.
                return isAncestor(new File(str).getCanonicalFile(), new File(str2).getCanonicalFile());
            } catch (IOException unused) {
                return false;
            }
        }
    }

    /**
     * Walks up from file through getParentFile until it equals file2, or until the root's null
     * parent ends the search with false.
     */
    private static boolean isAncestor(File file, File file2) {
        Object[] objArr = {file, file2};
        ChangeQuickRedirect changeQuickRedirect = FileUtils7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 184540)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 184540)).booleanValue();
        } else if (file == null) {
            return false;
        } else {
            if (file2.equals(file)) {
                return true;
            }
            return isAncestor(file.getParentFile(), file2);
        }
    }

    public static boolean copyStreamToFile(InputStream inputStream, File file) {
        Object[] objArr = {inputStream, file};
        ChangeQuickRedirect changeQuickRedirect = FileUtils7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2178165)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2178165)).booleanValue();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Copies in 4096-byte chunks; read returns -1 only at end of stream, so a read of 0
            // writes nothing and the loop continues.
            byte[] bArr = new byte[4096];
            while (true) {
                int read = inputStream.read(bArr);
                if (read >= 0) {
                    fileOutputStream.write(bArr, 0, read);
                } else {
                    fileOutputStream.flush();
                    break;
                }
            }
        } catch (IOException unused) {
            // On an I/O error both streams are closed and false is returned; bytes already written
            // stay in the file.
            IoCloseUtils.closeQuietly(inputStream);
            IoCloseUtils.closeQuietly(fileOutputStream);
            return false;
        } catch (Throwable th) {
            // Any other throwable is rethrown, but only after both streams are closed.
            IoCloseUtils.closeQuietly(inputStream);
            IoCloseUtils.closeQuietly(fileOutputStream);
            throw th;
        }
        // The caller's input stream is closed on success as well, so it cannot be read again after
        // this call.
        IoCloseUtils.closeQuietly(inputStream);
        IoCloseUtils.closeQuietly(fileOutputStream);
        return true;
    }
}

/*
 * Static file helpers: the hex MD5 of a file, copying a stream into a file, extracting a zip
 * archive into a directory, recursive deletion and quiet closing. unzipTo checks each entry's path
 * with checkInsideDir, then creates directories or hands file entries to writeStreamToFile.
 * writeStreamToFile creates parent directories through ensureParentDir and closes both streams
 * through closeQuietly. Sizes come back as longs: bytes written for copies and extraction, and
 * bytes of deleted files for deletion.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils9 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6658782600451590091L);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the file, or null when opening, reading or
     * hashing throws an Exception; the stream is closed on every path.
     */
    public static final String getFileMd5(File file) {
        Object[] args = {file};
        ChangeQuickRedirect changeQuickRedirect = FileUtils9.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 835033)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 835033);
        }
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        InputStream inputStream = null;
        try {
            try {
                inputStream = new FileInputStream(file);
                MessageDigest instance = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until read returns -1; a zero-length read keeps looping, so
                // only end of stream stops it.
                for (int read = inputStream.read(buffer, 0, 8192); read > -1; read = inputStream.read(buffer, 0, 8192)) {
                    instance.update(buffer, 0, read);
                }
                byte[] digest = instance.digest();
                int length = digest.length;
                char[] hexChars = new char[length * 2];
                int charIndex = 0;
                for (int byteIndex = 0; byteIndex < length; byteIndex++) {
                    byte b = digest[byteIndex];
                    int nextIndex = charIndex + 1;
                    // Each byte becomes two chars, high nibble first, and charIndex advances by
                    // two; the & 15 drops sign extension, so byte 0xA7 (-89) gives 'a' then '7'.
                    hexChars[charIndex] = hexDigits[(b >>> 4) & 15];
                    charIndex = nextIndex + 1;
                    hexChars[nextIndex] = hexDigits[b & 15];
                }
                String md5 = new String(hexChars);
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                return md5;
            } catch (Exception e) {
                logFormat("getFileMd5 Exception:%s", e.toString());
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }
        } catch (Throwable throwable) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw throwable;
        }
    }

    /**
     * Copies the whole stream into the file, replacing any existing content, and returns the byte
     * count; both streams are closed afterwards even on failure, so the caller must not reuse
     * inputStream.
     */
    public static long writeStreamToFile(File file, InputStream inputStream) throws IOException {
        Object[] args = {file, inputStream};
        ChangeQuickRedirect changeQuickRedirect = FileUtils9.changeQuickRedirect;
        BufferedOutputStream outputStream = null;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2952003)) {
            return ((Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2952003)).longValue();
        }
        long total = 0;
        ensureParentDir(file);
        if (!file.exists()) {
            file.createNewFile();
        }
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer, 0, 4096);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                total += read;
            }
            // closeQuietly swallows close errors, so flushing here lets a failed final write throw
            // instead of being hidden.
            outputStream.flush();
            return total;
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    /**
     * Returns true when the parent directory already exists or mkdirs creates it, false when
     * creation fails.
     */
    public static boolean ensureParentDir(File file) {
        Object[] args = {file};
        ChangeQuickRedirect changeQuickRedirect = FileUtils9.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7119519)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7119519)).booleanValue();
        }
        if (!file.getParentFile().exists()) {
            return file.getParentFile().mkdirs();
        }
        return true;
    }

    /**
     * Returns the total bytes of extracted files, with directories counting 0; a null zip or an
     * empty destDir returns 0 without touching anything. The zip is not closed here.
     */
    public static long unzipTo(ZipFile zipFile, String destDir) throws IOException {
        Object[] args = {zipFile, destDir};
        ChangeQuickRedirect changeQuickRedirect = FileUtils9.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13450661)) {
            return ((Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13450661)).longValue();
        }
        long total = 0;
        if (zipFile == null || TextUtils.isEmpty(destDir)) {
            return 0L;
        }
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry != null) {
                // Each entry is checked before its stream is opened; an entry whose canonical path
                // leaves destDir, such as "../x", aborts with IOException, leaving earlier entries
                // already extracted.
                checkInsideDir(destDir, new File(destDir, entry.getName()));
                InputStream inputStream = zipFile.getInputStream(entry);
                if (entry.isDirectory()) {
                    // Directory entries carry no data, so their stream is closed at once and only
                    // the folder is created.
                    closeQuietly(inputStream);
                    File file = new File(destDir, entry.getName());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    // writeStreamToFile closes the entry stream, so no close is needed in this
                    // branch.
                    total += writeStreamToFile(new File(destDir, File.separator + entry.getName()), inputStream);
                }
            }
        }
        return total;
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first; the trailing
     * separator keeps a sibling such as /data/out2 from matching /data/out. The destination itself
     * passes, and /data/out with entry "../out2/a" throws.
     */
    private static void checkInsideDir(String destDir, File target) throws IOException {
        String basePath = new File(destDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + target.getPath());
        }
    }

    /**
     * Tolerates null and swallows any Exception from close, so it fits finally blocks where a
     * close failure must not mask the main outcome.
     */
    public static void closeQuietly(Closeable closeable) {
        Object[] args = {closeable};
        ChangeQuickRedirect changeQuickRedirect = FileUtils9.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16264878)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16264878);
            return;
        }
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the bytes freed: a file's length counts only if its delete succeeds, and directories
     * are emptied depth first and then deleted without adding their own size. For example, a
     * folder holding 100- and 50-byte files returns 150; a null or missing file returns 0.
     */
    public static long deleteRecursively(File file) {
        Object[] args = {file};
        ChangeQuickRedirect changeQuickRedirect = FileUtils9.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11868537)) {
            return ((Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11868537)).longValue();
        }
        long total = 0;
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            long length = file.length();
            return file.delete() ? length : 0L;
        }
        // listFiles returns null when the directory cannot be listed; only the directory delete is
        // then attempted.
        File[] children = file.listFiles();
        if (children != null && children.length > 0) {
            for (File child : children) {
                total += deleteRecursively(child);
            }
        }
        file.delete();
        return total;
    }

    // Formats the message; the result is not output anywhere.
    public static void logFormat(String format, Object... formatArgs) {
        Object[] args = {format, formatArgs};
        ChangeQuickRedirect changeQuickRedirect = FileUtils9.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2065778)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2065778);
            return;
        }
        String.format(format, formatArgs);
    }
}

/*
 * Reads, writes, hashes and copies files with plain stream I/O, turning I/O failures into null,
 * false or a silent no-op instead of exceptions. Every public method first asks PatchProxy whether
 * changeQuickRedirect supports it and, if so, returns the dispatched result without running its
 * own body. The hashing and copying paths borrow buffers from the shared bufferPool, and
 * closeQuietly is the common cleanup step for every stream opened here.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

@Deprecated
public class FileUtils11 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3004067484381738195L);
    }

    public static final com.dianping.monitor.impl.ByteArrayPool bufferPool = new com.dianping.monitor.impl.ByteArrayPool(1024);

    public static String readFileText(File file) {
        Object[] args = {file};
        ChangeQuickRedirect changeQuickRedirect = FileUtils11.changeQuickRedirect;
        // When a patch is supported for this method, its result replaces the whole body below.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2446329)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2446329);
        } else if (file == null) {
            // A null file yields null rather than an exception.
            return null;
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // The whole file is read into one array sized from file.length(), so an empty file
                // gives length 0, skips the loop and returns an empty string.
                int length = (int) file.length();
                byte[] buffer = new byte[length];
                int offset = 0;
                // A single read may return fewer bytes than asked, so the loop advances offset and
                // shrinks length until every byte is in; a 10-byte file read as 6 then 4 ends with
                // offset 10 and length 0.
                while (length > 0) {
                    int read = fileInputStream.read(buffer, offset, length);
                    // Reaching end of stream before the expected count, for example when the file
                    // shrank after length() was taken, returns null instead of partial text.
                    if (read == -1) {
                        closeQuietly(fileInputStream);
                        return null;
                    }
                    offset += read;
                    length -= read;
                }
                // The bytes are decoded with the platform default charset.
                String text = new String(buffer);
                closeQuietly(fileInputStream);
                return text;
            } catch (IOException unused) {
                closeQuietly(fileInputStream);
                return null;
            } catch (Throwable throwable) {
                closeQuietly(fileInputStream);
                throw throwable;
            }
        }
    }

    public static String computeFileMd5(String filepath) {
        Object[] args = {filepath};
        ChangeQuickRedirect changeQuickRedirect = FileUtils11.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13572257)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13572257);
        }
        // The buffer is taken before the try so the finally block can hand it back even when the
        // file check returns early.
        byte[] buffer = bufferPool.getBuffer(1024);
        FileInputStream fileInputStream = null;
        try {
            File file = new File(filepath);
            // A missing path or a directory returns null, and the finally block still runs.
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            fileInputStream = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the first read bytes of the buffer are hashed, so a short last chunk adds
                // no stale data.
                digest.update(buffer, 0, read);
            }
            // Signum 1 keeps the digest positive. Leading zeros are padded back, so a digest
            // starting 0x0f 0xab yields "0fab..." and always 32 characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            // Any failure, including the MD5 algorithm being unavailable, prints the stack trace
            // and returns null.
            e.printStackTrace();
            return null;
        } finally {
            // The buffer goes back to the pool and the stream is closed on every path.
            bufferPool.returnBuffer(buffer);
            closeQuietly(fileInputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        Object[] args = {closeable};
        ChangeQuickRedirect changeQuickRedirect = FileUtils11.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16201327)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16201327);
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    public static void writeFileText(File file, String content) {
        Object[] args = {file, content};
        ChangeQuickRedirect changeQuickRedirect = FileUtils11.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1667391)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1667391);
        } else if (file != null) {
            FileOutputStream fileOutputStream = null;
            try {
                // Opening without append truncates an existing file, the text is encoded with the
                // default charset, and write failures are ignored, so callers cannot tell whether
                // anything was written.
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content.getBytes());
            } catch (IOException unused) {
            } finally {
                closeQuietly(fileOutputStream);
            }
        }
    }

    public static boolean copyFile(File source, File target, boolean append) {
        // The append flag is boxed as Byte 1 or 0 for the patch dispatch arguments.
        Object[] args = {source, target, Byte.valueOf(append ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = FileUtils11.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12732460)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12732460)).booleanValue();
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            // With append true the bytes go after the existing target content; with false the
            // target is truncated first.
            fileOutputStream = new FileOutputStream(target, append);
            byte[] buffer = bufferPool.getBuffer(1024);
            while (true) {
                int read = fileInputStream.read(buffer);
                // Each chunk is written and flushed as it is read, and the loop ends only when
                // read returns -1, which is the sole path that returns true.
                if (read >= 0) {
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                } else {
                    return true;
                }
            }
        } catch (IOException e) {
            // Any IOException, including a missing source, returns false, and the target may by
            // then already exist or be partly written.
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(fileOutputStream);
        }
    }

    public static boolean copyFileByPath(String sourcePath, String targetPath) {
        Object[] args = {sourcePath, targetPath};
        ChangeQuickRedirect changeQuickRedirect = FileUtils11.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15360548)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15360548)).booleanValue();
        }
        // Always overwrites the target rather than appending.
        return copyFile(new File(sourcePath), new File(targetPath), false);
    }
}

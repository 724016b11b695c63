/*
 * Stream helpers: closeQuietly closes a resource and discards any IOException, and copyToFile uses
 * it to release both streams after copying an input stream into a file.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(716662404496473248L);
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, 10533880)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, 10533880);
            return;
        }
        // Null is accepted and ignored, so callers can pass streams that were never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ioe) {
            // ignore
        }
    }

    public static boolean copyToFile(InputStream is, File destFile) {
        if (PatchProxy.isSupport(new Object[]{is, destFile}, null, changeQuickRedirect, 777996)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{is, destFile}, null, changeQuickRedirect, 777996);
        }
        // The method returns false instead of throwing when an argument is missing or any
        // exception occurs during the copy; bytes already written before a failure stay in the
        // file.
        if (is == null || destFile == null) {
            return false;
        }
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // Any existing file is removed first, so the result holds only the new stream's bytes.
        if (destFile.exists()) {
            destFile.delete();
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[4096];
            int read;
            // Each pass writes exactly the count that was read, so a short final read, such as the
            // last 1808 bytes of a 10000-byte stream after two 4096-byte chunks, is not padded.
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
                bos.flush();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closing the buffered wrappers also closes the caller's input stream and the
            // underlying file stream.
            IOUtil.closeQuietly(bis);
            IOUtil.closeQuietly(bos);
        }
    }

}

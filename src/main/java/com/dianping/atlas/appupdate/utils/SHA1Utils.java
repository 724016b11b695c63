/*
 * Verifies a file by streaming it through a SHA-1 MessageDigest, hex-encoding the digest with
 * AdapterHelper.byteArrayToHexString and comparing that string to an expected value. Both members
 * are first offered to PatchProxy, and testSHA1 runs its own body only when isSupport declines.
 */
package com.dianping.atlas.appupdate.utils;

import android.util.Log;

import com.dianping.atlas.appupdate.AdapterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class SHA1Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SHA1Utils";

    /**
     * Checks whether the SHA-1 digest of the file matches the given hex string.
     * Returns false for a null or empty digest.
     */
    public static boolean testSHA1(File targetFile, String sha) {
        if (PatchProxy.isSupport(new Object[]{targetFile, sha}, null, changeQuickRedirect, true, "8147ae77eb3dcdd83b9ea45a3c2c627b", 4611686018427387904L, new Class[]{File.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{targetFile, sha}, null, changeQuickRedirect, true, "8147ae77eb3dcdd83b9ea45a3c2c627b", new Class[]{File.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (sha != null && sha.length() != 0) {
            boolean matched = false;
            FileInputStream is = null;

            try {
                // Any failure from here on, such as a missing algorithm or an unreadable file,
                // lands in the catch below and leaves matched false.
                MessageDigest digester = MessageDigest.getInstance("sha-1");
                digester.reset();
                is = new FileInputStream(targetFile);
                byte[] block = new byte[4096];

                int length;
                // Reads in 4096-byte blocks and feeds only the bytes actually read, so a short
                // final block does not hash stale data left from the previous pass.
                while((length = is.read(block, 0, block.length)) != -1) {
                    digester.update(block, 0, length);
                }

                String sha1 = AdapterHelper.byteArrayToHexString(digester.digest());
                // String.equals is case-sensitive, so the expected value must use the same letter
                // case as the hex string produced above.
                matched = sha.equals(sha1);
                if (!matched) {
                    Log.w("SHA1Utils", "fail to match sha-1:" + sha + "with file's sha-1:" + sha1);
                }
            } catch (Exception e) {
                Log.e("SHA1Utils", "fail to verify file " + targetFile.getAbsolutePath(), e);
            } finally {
                // The stream is still null if the FileInputStream constructor threw; a failed
                // close is only printed and does not change the returned result.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return matched;
        } else {
            return false;
        }
    }
    public SHA1Utils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1b2122208d704e38910a4e94ac82a03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1b2122208d704e38910a4e94ac82a03", new Class[0], Void.TYPE);
        }
    }
}

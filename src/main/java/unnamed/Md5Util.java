/*
 * Computes MD5 digests as 32-character lower-case hex strings from a byte array, a string or a
 * file on disk. The string form hashes the string's bytes through the byte-array form, while the
 * file form streams the file through its own digest. Each method returns null instead of throwing
 * when it cannot produce a digest. Where a PatchProxy check is present, a registered redirect
 * answers the call and the body below it is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(510653485764523113L);
    }

    /**
     * Returns null for null input or when no MD5 provider exists. Each digest byte is shifted into
     * 0..255 and left-padded to two hex digits, so the result is always 32 characters: byte -1
     * becomes 255 and then "ff", and byte 10 becomes "0a".
     */
    public static String md5Hex(byte[] bytes) {
        ChangeQuickRedirect changeQuickRedirect = Md5Util.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, 10240464)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, 10240464);
        }
        if (bytes == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer("");
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        messageDigest.update(bytes);
        byte[] digest = messageDigest.digest();
        for (byte b : digest) {
            int i = b;
            if (b < 0) {
                i = b + 256;
            }
            if (i < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(i));
        }
        return stringBuffer.toString();
    }

    /**
     * getBytes() uses the platform default charset, so a non-ASCII string can hash differently on
     * hosts whose default charsets differ.
     */
    public static String md5(String str) {
        ChangeQuickRedirect changeQuickRedirect = Md5Util.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 13338507)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 13338507);
        }
        if (str == null) {
            return null;
        }
        return md5Hex(str.getBytes());
    }

    /**
     * MD5 of a file's bytes as 32 lower-case hex digits, or null when the path is empty or the file
     * cannot be read.
     */
    public static String getFileMd5(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        java.io.File file = new java.io.File(path);
        if (!file.isFile()) {
            return null;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Reading in 8192-byte chunks keeps memory flat for large files, and only the first n
            // bytes of each read are fed to the digest.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : messageDigest.digest()) {
                // Masking with 0xff turns negative bytes into 0..255, and %02x pads them, giving
                // the same format as md5Hex.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Computes lowercase hexadecimal MD5 digests: md5 encodes a string and passes the bytes to
 * md5Bytes, which hashes them and writes two hex digits per digest byte. Null input, or a runtime
 * without the MD5 algorithm, yields null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8027652595066863961L);
    }

    public static String md5Bytes(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect changeQuickRedirect = Md5Utils2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10993313)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10993313);
        } else {
            if (bytes == null) {
                return null;
            } else {
                StringBuffer md5sb = new StringBuffer("");

                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    return null;
                }

                digest.update(bytes);
                bytes = digest.digest();
                int i = 0;

                for (int l = bytes.length; i < l; ++i) {
                    // Masking with 255 turns the signed byte into 0 to 255; values below 16 get a
                    // leading zero so every byte is two digits, e.g. 0x0a gives "0a" not "a",
                    // keeping the result 32 characters.
                    int h = bytes[i] & 255;
                    if (h < 16) {
                        md5sb.append("0");
                    }

                    md5sb.append(Integer.toHexString(h));
                }

                return md5sb.toString();
            }
        }
    }

    public static String md5(String txt) {
        Object[] args = {txt};
        ChangeQuickRedirect changeQuickRedirect = Md5Utils2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9924136)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9924136);
        }
        // getBytes uses the platform default charset, so non-ASCII text can hash differently where
        // defaults differ.
        return txt == null ? null : md5Bytes(txt.getBytes());
    }
}

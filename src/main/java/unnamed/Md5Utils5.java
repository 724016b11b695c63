/*
 * Computes an MD5 digest over a file's bytes, optionally followed by a salt, and renders digests
 * as lowercase hexadecimal. md5OfFile streams the file into the digest and passes the 16-byte
 * result to bytesToHex. bytesToHex covers the whole array through bytesRangeToHex, which writes
 * two characters per byte via appendHexByte and the HEX_DIGITS table.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils5 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static char[] HEX_DIGITS;

    private static void appendHexByte(byte value, StringBuffer buffer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(value), buffer}, (Object)null, changeQuickRedirect, 4190585)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(value), buffer}, (Object)null, changeQuickRedirect, 4190585);
        } else {
            // Masking before shifting keeps the index in 0..15 despite signed bytes: byte 0xAB is
            // -85; -85 & 240 is 160, shifted by 4 gives 10, 'a'; -85 & 15 is 11, 'b'.
            char high = HEX_DIGITS[(value & 240) >> 4];
            char low = HEX_DIGITS[value & 15];
            buffer.append(high);
            buffer.append(low);
        }
    }

    private static String bytesRangeToHex(byte[] bytes, int offset, int length) {
        if (PatchProxy.isSupport(new Object[]{bytes, offset, length}, (Object)null, changeQuickRedirect, 51427)) {
            return (String)PatchProxy.accessDispatch(new Object[]{bytes, offset, length}, (Object)null, changeQuickRedirect, 51427);
        } else {
            // Two characters per byte make length * 2 the exact size; offset plus length must stay
            // within the array.
            StringBuffer buffer = new StringBuffer(length * 2);
            int end = offset + length;

            for(int i = offset; i < end; ++i) {
                appendHexByte(bytes[i], buffer);
            }

            return buffer.toString();
        }
    }

    public static String md5OfFile(File file, String salt) throws IOException {
        if (PatchProxy.isSupport(new Object[]{file, salt}, (Object)null, changeQuickRedirect, 5739228)) {
            return (String)PatchProxy.accessDispatch(new Object[]{file, salt}, (Object)null, changeQuickRedirect, 5739228);
        } else {
            // A missing or unreadable file throws here, before any digest work.
            FileInputStream stream = new FileInputStream(file);
            byte[] chunk = new byte[1024];
            MessageDigest noDigest = null;

            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                digest = noDigest;
            }

            // Without an MD5 provider the method returns null rather than throwing.
            if (digest == null) {
                stream.close();
                return null;
            } else {
                while(true) {
                    int read;
                    try {
                        read = stream.read(chunk);
                    } catch (IOException e) {
                        stream.close();
                        throw e;
                    }
                    // read gives -1 at end of file, and not 0 for this non-empty buffer, so this
                    // is the end-of-data exit.
                    if (read <= 0) {
                        // Salt bytes, in the default charset, follow the content, so the hash is
                        // MD5(content + salt); a null or empty salt gives the plain file hash.
                        if (!TextUtils.isEmpty(salt)) {
                            digest.update(salt.getBytes());
                        }

                        stream.close();
                        return bytesToHex(digest.digest());
                    }

                    digest.update(chunk, 0, read);
                }
            }
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, (Object)null, changeQuickRedirect, 16258688)) {
            return (String)PatchProxy.accessDispatch(new Object[]{bytes}, (Object)null, changeQuickRedirect, 16258688);
        } else {
            return bytesRangeToHex(bytes, 0, bytes.length);
        }
    }

    static {
        com.meituan.android.paladin.a.c(5649275170994576061L);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }
}

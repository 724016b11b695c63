/*
 * Collects small static helpers: lowercase hex encoding and an MD5 digest built on it, 16-bit
 * sample conversion in either byte order, and text forms of a Throwable and a
 * MediaCodec.BufferInfo. The hex path runs bytesToHex to toHexString to appendHexByte, and each
 * byte is split into two nibbles looked up in HEX_DIGITS. shortToBytes and bytesToShort are
 * inverses for the same bigEndian flag, and packShorts combines them to average two samples. The
 * three stack-trace methods delegate to getStackTraceString, which adds a codec info block for
 * MediaCodec.CodecException.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ThrowableUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lowercase hex characters indexed by a 4-bit value from 0 to 15.
     */
    public static char[] HEX_DIGITS;

    static {
        Paladin.register(-2534495163886411203L);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }

    private static void appendHexByte(byte b, StringBuffer stringBuffer) {
        Object[] args = {new Byte(b), stringBuffer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16546793)) {
            PatchProxy.accessDispatch(args, null, redirect, 16546793);
        } else {
            // Masking before shifting keeps sign-extended bits out: for (byte) 0xAF, which is -81,
            // high is 10 and low is 15, appending "af".
            int high = (b & 0xf0) >> 4;
            int low = b & 0xf;
            char[] digits = HEX_DIGITS;
            char highChar = digits[high];
            char lowChar = digits[low];
            stringBuffer.append(highChar);
            stringBuffer.append(lowChar);
        }
    }

    public static byte[] packShorts(byte b1, byte b2, byte b3, byte b4, boolean bigEndian) {
        Object[] args = {new Byte(b1), new Byte(b2), new Byte(b3), new Byte(b4), new Byte(bigEndian ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13707273)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 13707273);
        }
        // Decodes both pairs as 16-bit samples and halves each before adding so the sum stays in
        // short range, then re-encodes in the same byte order; two 32767 samples give 16383 +
        // 16383 = 32766, whereas adding first would give 65534 and wrap when cast to short, and
        // division truncates toward zero, so -3 halves to -1.
        return shortToBytes((short) ((bytesToShort(b1, b2, bigEndian) / 2) + (bytesToShort(b3, b4, bigEndian) / 2)), bigEndian);
    }

    private static String toHexString(byte[] bytes, int offset, int length) {
        Object[] args = {bytes, new Integer(offset), new Integer(length)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5340967)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 5340967);
        }
        // Two hex characters per byte, hence capacity length * 2; offset + length must not exceed
        // bytes.length, and length 0 returns an empty string.
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        int end = length + offset;
        for (; offset < end; offset++) {
            appendHexByte(bytes[offset], stringBuffer);
        }
        return stringBuffer.toString();
    }

    public static String md5(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1735711)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 1735711);
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned only when the platform lacks MD5; otherwise the 16-byte digest becomes
        // 32 lowercase hex characters.
        if (messageDigest == null) {
            return null;
        }
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on it;
        // a null str throws NullPointerException.
        messageDigest.update(str.getBytes());
        return bytesToHex(messageDigest.digest());
    }

    /** The stack trace as text (see {@link #getStackTraceString}). */
    public static String toStackString(Throwable throwable) {
        return getStackTraceString(throwable);
    }

    /**
     * Same result as getStackTraceString, including null for a null throwable.
     */
    public static String stackTraceToString(Throwable throwable) {
        return getStackTraceString(throwable);
    }

    /** What to log for an exception: its stack trace, which starts with its class and message. */
    public static String getErrorMessage(Throwable throwable) {
        // For a MediaCodec.CodecException the text instead begins with the codec info block built
        // in getStackTraceString.
        return getStackTraceString(throwable);
    }

    public static String getStackTraceString(Throwable throwable) {
        String result;
        Object[] args = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12243655)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 12243655);
        } else if (throwable == null) {
            return null;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // Writes into the in-memory stream; any throwable raised while printing is itself
                // printed, and whatever was written so far is kept.
                throwable.printStackTrace(new PrintStream(stream));
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so stream.toString still
                    // returns the collected text afterwards.
                    stream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!(throwable instanceof MediaCodec.CodecException)) {
                result = stream.toString();
            } else {
                MediaCodec.CodecException codecException = (MediaCodec.CodecException) throwable;
                StringBuilder sb = new StringBuilder();
                sb.append("MediaCodec.CodecException Info:");
                // getErrorCode exists only from API 23, so on older devices the block begins
                // "MediaCodec.CodecException Info:, isRecoverable=" with no error code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    sb.append("errorCode=");
                    sb.append(codecException.getErrorCode());
                }
                sb.append(", isRecoverable=");
                sb.append(codecException.isRecoverable());
                sb.append(", isTransient=");
                sb.append(codecException.isTransient());
                sb.append(", DiagnosticInfo=");
                sb.append(codecException.getDiagnosticInfo());
                sb.append("; StackTrace:");
                // The ordinary stack trace follows the codec fields after "; StackTrace:".
                sb.append(stream.toString());
                result = sb.toString();
            }
            return result;
        }
    }

    public static String bufferInfoToString(MediaCodec.BufferInfo bufferInfo) {
        Object[] args = {bufferInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9619029)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 9619029);
        }
        // E.g. "size = 1024 ; flags = 0 ; offset = 0 ; presentationTimeUs = 33333"; a null
        // bufferInfo throws NullPointerException.
        return "size = " + bufferInfo.size + " ; flags = " + bufferInfo.flags + " ; offset = " + bufferInfo.offset + " ; presentationTimeUs = " + bufferInfo.presentationTimeUs;
    }

    public static String bytesToHex(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3347517)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 3347517);
        }
        // A null array throws NullPointerException on bytes.length.
        return toHexString(bytes, 0, bytes.length);
    }

    public static byte[] shortToBytes(short value, boolean bigEndian) {
        Object[] args = {new Short(value), new Byte(bigEndian ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13586592)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 13586592);
        }
        byte[] bytes = new byte[2];
        if (bigEndian) {
            // Big-endian puts the high byte first: 0x1234 becomes {0x12, 0x34}, little-endian
            // {0x34, 0x12}; for -2 (0xFFFE) the shift is arithmetic but the 0xff mask keeps only
            // the low 8 bits, giving {0xFF, 0xFE} big-endian.
            bytes[1] = (byte) (value & 0xff);
            bytes[0] = (byte) (((short) (value >> 8)) & 0xff);
        } else {
            bytes[0] = (byte) (value & 0xff);
            bytes[1] = (byte) (((short) (value >> 8)) & 0xff);
        }
        return bytes;
    }

    public static short bytesToShort(byte first, byte second, boolean bigEndian) {
        Object[] args = {new Byte(first), new Byte(second), new Byte(bigEndian ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15972211)) {
            return ((Short) PatchProxy.accessDispatch(args, null, redirect, 15972211)).shortValue();
        }
        if (bigEndian) {
            // & 0xff undoes sign extension: big-endian bytes 0x01 and 0xFF give 0x01FF = 511,
            // whereas the unmasked 0xFF would promote to -1 and OR to -1; with the same flag this
            // inverts shortToBytes.
            short high = (short) ((first & 0xff) << 8);
            return (short) (high | (second & 0xff));
        }
        short high = (short) ((second & 0xff) << 8);
        return (short) ((first & 0xff) | high);
    }

    public static boolean isEmpty(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15498078)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 15498078)).booleanValue();
        }
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9069637)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 9069637)).booleanValue();
        }
        return !isEmpty(charSequence);
    }
}

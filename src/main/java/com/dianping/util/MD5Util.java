/*
 * Computes MD5 digests and renders them as lowercase hex strings for four kinds of input: a local
 * file with an optional suffix, a string, a bitmap re-encoded as PNG with an optional suffix, and
 * the bytes read from a URL. Each hashing method feeds a MessageDigest and then passes the 16-byte
 * digest to bufferToHex, which walks the bytes and calls appendHexPair to look each half-byte up
 * in the shared hexDigits table. getVideoID builds on the bitmap variant by hashing one frame of a
 * local video. Failure is reported differently per method: null, an empty string, or a thrown
 * IOException.
 */
package com.dianping.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dianping.util.image.VideoUtils;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * Each method first calls PatchProxy.isSupport with this field and its own key string; when
     * that returns true, the call goes to PatchProxy.accessDispatch and that result is returned
     * instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by a value from 0 to 15, giving the matching hex character; filled once by the
     * static block below and read by appendHexPair.
     */
    protected static char[] hexDigits;
    public MD5Util() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfe9489530f64ff33dff6928002fc6a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfe9489530f64ff33dff6928002fc6a8", new Class[0], Void.TYPE);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3813160e2453ef46e2bb80d70645cb19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3813160e2453ef46e2bb80d70645cb19", new Class[0], Void.TYPE);
        } else {
        // Letters are lowercase, so every hex string this class returns is lowercase.
        char[] digits = new char[16];
        digits[0] = '0';
        digits[1] = '1';
        digits[2] = '2';
        digits[3] = '3';
        digits[4] = '4';
        digits[5] = '5';
        digits[6] = '6';
        digits[7] = '7';
        digits[8] = '8';
        digits[9] = '9';
        digits[10] = 'a';
        digits[11] = 'b';
        digits[12] = 'c';
        digits[13] = 'd';
        digits[14] = 'e';
        digits[15] = 'f';
        hexDigits = digits;
        }
    }

    /**
     * Hashes the file's bytes and then the suffix's bytes, so the same file gives different
     * results for different suffixes. It returns null if MD5 is unavailable and throws IOException
     * if the file cannot be opened or read.
     */
    public static String getFileMD5String(File file, String suffix) throws IOException {
        if (PatchProxy.isSupport(new Object[]{file, suffix}, null, changeQuickRedirect, true, "4fc5dcbefbe3e8c81857002c96d165c9", 4611686018427387904L, new Class[]{File.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file, suffix}, null, changeQuickRedirect, true, "4fc5dcbefbe3e8c81857002c96d165c9", new Class[]{File.class, String.class}, String.class);
        }
        // Opened before the digest is looked up, so a missing file throws FileNotFoundException
        // before anything else runs.
        InputStream fileInputStream = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            a.a(e);
            instance = null;
        }
        if (instance != null) {
            try {
                while (true) {
                    int read = fileInputStream.read(buffer);
                    // read returns -1 at end of file; the loop also stops on 0 and hashes only the
                    // first read bytes of each 1024-byte chunk.
                    if (read <= 0) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
            } catch (IOException e) {
                // The stream is closed before the read failure is rethrown, so the file handle is
                // released even on error; a failure of close itself goes to a.a and is not thrown.
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    a.a(e2);
                }
                throw e;
            }
            // A null or empty suffix is skipped, so the result then equals the plain MD5 of the
            // file content.
            if (!TextUtils.isEmpty(suffix)) {
                instance.update(suffix.getBytes());
            }
            fileInputStream.close();
            return bufferToHex(instance.digest());
        }
        fileInputStream.close();
        return null;
    }

    /**
     * Hashes the string's bytes in the platform default charset; text must be non-null, since
     * getBytes on null throws NullPointerException. The result is null only when MD5 is
     * unavailable.
     */
    public static String getStringMD5(String text) {
        String result = null;
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "32b1f25ae36b39390683740254160a1a", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "32b1f25ae36b39390683740254160a1a", new Class[]{String.class}, String.class);
        }
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            a.a(e);
            instance = null;
        }
        if (instance != null) {
            instance.update(text.getBytes());
            result = bufferToHex(instance.digest());
        }
        return result;
    }

    /**
     * Encodes the bitmap to PNG in memory, then hashes those bytes followed by the optional
     * suffix. A null bitmap throws NullPointerException at compress.
     */
    public static String getStringMD5(Bitmap bitmap, String suffix) {
        if (PatchProxy.isSupport(new Object[]{bitmap, suffix}, null, changeQuickRedirect, true, "298146d6d5a53f38492576bb6fabb645", 4611686018427387904L, new Class[]{Bitmap.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bitmap, suffix}, null, changeQuickRedirect, true, "298146d6d5a53f38492576bb6fabb645", new Class[]{Bitmap.class, String.class}, String.class);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless and Android ignores the quality argument for it, so equal pixel data
        // gives equal bytes and equal hashes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            a.a(e);
            instance = null;
        }
        // When MD5 is unavailable, the buffer is closed and null is returned without hashing.
        if (instance == null) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e2) {
                a.a(e2);
            }
            return null;
        }
        instance.update(bytes);
        if (!TextUtils.isEmpty(suffix)) {
            instance.update(suffix.getBytes());
        }
        try {
            byteArrayOutputStream.close();
        } catch (IOException e3) {
            a.a(e3);
        }
        return bufferToHex(instance.digest());
    }

    /**
     * Converts the whole array; a 16-byte MD5 digest becomes 32 characters.
     */
    private static String bufferToHex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "a42c1017d8590bb05c3a901b59493ed3", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "a42c1017d8590bb05c3a901b59493ed3", new Class[]{byte[].class}, String.class);
        }
        return bufferToHex(bytes, 0, bytes.length);
    }

    private static String bufferToHex(byte[] bytes, int offset, int length) {
        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(offset), new Integer(length)}, null, changeQuickRedirect, true, "5e49dc77973470db5e813fbf1e017610", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes, new Integer(offset), new Integer(length)}, null, changeQuickRedirect, true, "5e49dc77973470db5e813fbf1e017610", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class);
        }
        // Each byte produces exactly two characters, so the buffer is sized to length * 2 and
        // never grows.
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        int end = offset + length;
        while (offset < end) {
            appendHexPair(bytes[offset], stringBuffer);
            offset++;
        }
        return stringBuffer.toString();
    }

    /**
     * Appends the high half of b and then the low half, as two hex characters.
     */
    private static void appendHexPair(byte b, StringBuffer stringBuffer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b), stringBuffer}, null, changeQuickRedirect, true, "ca7b2e388967265af58a576bb1325fb7", 4611686018427387904L, new Class[]{Byte.TYPE, StringBuffer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b), stringBuffer}, null, changeQuickRedirect, true, "ca7b2e388967265af58a576bb1325fb7", new Class[]{Byte.TYPE, StringBuffer.class}, Void.TYPE);
            return;
        }
        // Masking with 240 before shifting keeps the index within 0 to 15 even though b is
        // sign-extended to int. For example, byte 0xA7 (-89): -89 & 240 = 160, 160 >> 4 = 10 gives
        // 'a', and -89 & 15 = 7 gives '7', so "a7" is appended.
        char high = hexDigits[(b & 240) >> 4];
        char low = hexDigits[b & 15];
        stringBuffer.append(high);
        stringBuffer.append(low);
    }

    /**
     * Downloads the content at url and returns its MD5 in hex. Any malformed URL, I/O failure or
     * missing MD5 algorithm yields an empty string instead of null or an exception.
     */
    public static String getMD5(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "f30d003eb573e7cd7f326675af92ac85", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "f30d003eb573e7cd7f326675af92ac85", new Class[]{String.class}, String.class);
        }
        // It stays empty unless the whole stream is read and digested.
        String result = "";
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new URL(url).openStream());
            byte[] buffer = new byte[1024];
            MessageDigest instance = MessageDigest.getInstance("MD5");
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                instance.update(buffer, 0, read);
            }
            result = bufferToHex(instance.digest());
        } catch (MalformedURLException e) {
            a.a(e);
        } catch (IOException e2) {
            a.a(e2);
        } catch (NoSuchAlgorithmException e3) {
            a.a(e3);
        } finally {
            // The stream may still be null if the URL could not be parsed or opened, so it is
            // closed only when it exists.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e4) {
                    a.a(e4);
                }
            }
        }
        return result;
    }

    /**
     * Identifies a local video by hashing, through getStringMD5(Bitmap, String), the frame
     * returned by getFrameAtTime() together with the string from
     * VideoUtils.getVideoAudioDuration(path) used as the suffix. It returns null for an empty
     * path, a nonexistent file, or any exception along the way.
     */
    public static String getVideoID(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "3fb84338038ed6b81e431f792db3897d", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "3fb84338038ed6b81e431f792db3897d", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        } else {
            MediaMetadataRetriever mediaMetadataRetriever = null;
            String videoId = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                // If setDataSource, frame extraction or hashing throws, videoId is still null when
                // the catch returns it; a null frame also ends there, through the
                // NullPointerException from compress.
                videoId = getStringMD5(mediaMetadataRetriever.getFrameAtTime(), VideoUtils.getVideoAudioDuration(path));
                return videoId;
            } catch (Exception e) {
                a.a(e);
                return videoId;
            } finally {
                // The retriever is released on every path, including the early return, once it has
                // been created.
                if (mediaMetadataRetriever != null) {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        a.a(e);
                    }
                }
            }
        }
    }
}

package com.sankuai.xm.file.util;

import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.base.util.JavaFileUtils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hex digests of text and of files.
 */
public class Encoder {

    /**
     * The digest (algorithm, e.g. "MD5") of text in charset as lowercase hex; "" on failure.
     */
    public static String encode(String algorithm, String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return toHex(digest.digest(text.getBytes(charset)));
        } catch (Exception e) {
            FileLogUtil.e("Encoder::encode => %s", e.getMessage());
            return "";
        }
    }

    /**
     * The MD5 of the file at path as lowercase hex; null when it cannot be read or when cancel is
     * set while reading.
     */
    public static String fileMD5(String path, AtomicBoolean cancel) {
        InputStream input = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            input = JavaFileUtils.inputStream(path);
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = input.read(buffer)) > 0) {
                if (cancel != null && cancel.get()) {
                    return null;
                }
                digest.update(buffer, 0, count);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            FileLogUtil.e("Encoder::fileMD5 => path: %s, %s", path, e.getMessage());
            return null;
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}

/*
 * Computes lowercase hex digests: MD5 of a file or a string, and SHA-1 of a file. MD5 goes through
 * one shared MessageDigest created in the static block and is always used inside a lock on
 * DigestUtils.class; bufferToHex and appendHexPair then turn each raw byte into two hex
 * characters. SHA-1 instead builds a fresh MessageDigest per call and formats its own bytes. Files
 * are memory-mapped read-only over their full length rather than read in chunks.
 */
package com.meituan.doraemon.api.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6826313317119155838L);
    }

    public static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Shared MD5 instance; it stays null if no provider offers MD5, in which case the failure is
     * only printed to stderr.
     */
    public static MessageDigest messageDigest = null;
    static {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsaex) {
            System.err.println(DigestUtils.class.getName() + "初始化失败，MessageDigest不支持MD5Util.");
            nsaex.printStackTrace();
        }
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        Object[] objArr = {new Byte(bt), stringbuffer};
        ChangeQuickRedirect changeQuickRedirect = DigestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16545897)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16545897);
            return;
        }
        // The byte is widened to int with sign extension, so masking with 0xf0 before shifting
        // keeps the index in 0..15: byte -1 (0xFF) gives 'f','f', and 0x0A gives '0','a'.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    private static String bufferToHex(byte bytes[]) {
        Object[] objArr = {bytes};
        ChangeQuickRedirect changeQuickRedirect = DigestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8065851)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8065851);
        }
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Hex-encodes n bytes starting at offset m. The buffer is sized to 2 * n because every byte
     * yields two characters, so a 16-byte MD5 becomes 32 characters.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        Object[] objArr = {bytes, new Integer(m), new Integer(n)};
        ChangeQuickRedirect changeQuickRedirect = DigestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 607288)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 607288);
        }
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    public static String getFileMD5(File file) throws IOException {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = DigestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11791143)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11791143);
        }
        // If the file cannot be opened, the exception propagates before the try, so there is no
        // stream to close. Once the file is open, the finally block closes it whether hashing
        // succeeds or throws.
        FileInputStream in = new FileInputStream(file);
        try {
            FileChannel ch = in.getChannel();
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            // update and digest run in one synchronized block because the MessageDigest is shared.
            // digest also resets it, so the next caller starts from a clean state.
            synchronized (DigestUtils.class) {
                messageDigest.update(byteBuffer);
                return bufferToHex(messageDigest.digest());
            }
        } finally {
            in.close();
        }
    }

    public static String getFileMD5(String filePath) throws IOException {
        Object[] objArr = {filePath};
        ChangeQuickRedirect changeQuickRedirect = DigestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12769046)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12769046);
        }
        return getFileMD5(new File(filePath));
    }

    public static String getMD5String(String pwdString) {
        Object[] objArr = {pwdString};
        ChangeQuickRedirect changeQuickRedirect = DigestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7349626)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7349626);
        }
        // A null or empty string gives null rather than the digest of empty input. Other strings
        // are encoded with the platform default charset before hashing.
        if (TextUtils.isEmpty(pwdString)) {
            return null;
        }
        synchronized (DigestUtils.class) {
            return bufferToHex(messageDigest.digest(pwdString.getBytes()));
        }
    }

    public static String getFileSHA1(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = DigestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10927149)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10927149);
        }
        StringBuilder sb = new StringBuilder();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            // This instance is created per call, so it needs no lock, unlike the shared MD5
            // digest.
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(byteBuffer);
            byte[] digest = sha1.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF yields 0..255, and single-digit results get a leading zero, so
                // 0x05 becomes "05" and each byte contributes exactly two characters.
                String temp = Integer.toHexString(digest[i] & 0xFF);
                if (temp.length() < 2) {
                    sb.append(0);
                }
                sb.append(temp);
            }
        } catch (NoSuchAlgorithmException e) {
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // Every caught failure happens before any byte is appended, so a missing file or a read
        // error returns an empty string rather than throwing. Errors on close are ignored.
        return sb.toString();
    }
}

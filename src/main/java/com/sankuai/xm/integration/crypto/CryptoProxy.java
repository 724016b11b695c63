package com.sankuai.xm.integration.crypto;

import com.sankuai.xm.base.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Entry to local file encryption of IM media. No encryption engine is installed in this build, so
 * crypto is unavailable: no folder is an encrypted one, no file is taken as encrypted, and the
 * transforms hand data through unchanged (mode 0 encrypts, 1 decrypts).
 */
public class CryptoProxy {

    public static final int MODE_ENCRYPT = 0;
    public static final int MODE_DECRYPT = 1;

    private static final CryptoProxy INSTANCE = new CryptoProxy();

    public static CryptoProxy getInstance() {
        return INSTANCE;
    }

    private CryptoProxy() {
    }

    public boolean isAvailable() {
        return false;
    }

    /** Whether files under path are to be stored encrypted. */
    public boolean isInCryptoPaths(String path) {
        return false;
    }

    public boolean isCryptoFile(String path) {
        return false;
    }

    /** A temporary path beside path, for the transformed copy of a file. */
    public String makeTempPath(String path) {
        return path + ".tmp";
    }

    /** Length of data of length after the transform. */
    public long getTransformedLength(long length, int mode) {
        return length;
    }

    public long getTransformedLength(String path, int mode) {
        return path == null ? 0 : new File(path).length();
    }

    public InputStream transformInputStream(InputStream in, int mode) {
        return in;
    }

    public OutputStream transformOutputStream(OutputStream out, int mode) {
        return out;
    }

    /** Writes the transformed from into to; 0 on success, -1 on failure. */
    public int transformFile(String from, String to, int mode) {
        return FileUtils.copyFile(from, to) ? 0 : -1;
    }
}

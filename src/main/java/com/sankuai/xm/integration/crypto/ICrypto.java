package com.sankuai.xm.integration.crypto;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local file encryption engine an app can install through ProxyManager (key PROXY_CRYPTO). mode
 * is CryptoProxy.MODE_ENCRYPT (0) or CryptoProxy.MODE_DECRYPT (1). Without an installed engine
 * CryptoProxy treats crypto as unavailable and hands data through unchanged.
 */
public interface ICrypto {

    /** Whether files under path are to be stored encrypted. */
    boolean isInCryptoPaths(String path);

    /** Whether the file at path is stored encrypted. */
    boolean isCryptoFile(String path);

    /** Length of data of the given length after the transform. */
    long getTransformedLength(long length, int mode);

    InputStream transformInputStream(InputStream in, int mode);

    OutputStream transformOutputStream(OutputStream out, int mode);

    /** Writes the transformed file from into to; 0 on success, a negative code on failure. */
    int transformFile(String from, String to, int mode);
}

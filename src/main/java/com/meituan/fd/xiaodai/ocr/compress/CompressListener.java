package com.meituan.fd.xiaodai.ocr.compress;

/** Hears one compression of ImageCompressor; onSuccess and onError come on the main thread. */
public interface CompressListener {

    void onStart(String sourcePath);

    void onSuccess(String sourcePath, String resultPath);

    void onError(String sourcePath, Exception exception);
}

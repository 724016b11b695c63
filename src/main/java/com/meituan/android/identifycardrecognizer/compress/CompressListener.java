package com.meituan.android.identifycardrecognizer.compress;

public interface CompressListener {

    /**
     * Called before any size check, with the path given to the compressor.
     */
    void onStart(String sourceFile);

    /**
     * 压缩完成回调
     *
     * @param sourceFile 要压缩的文件
     * @param outputPath 压缩完成的文件
     */
    void onFinish(String sourceFile, String outputPath);

    /**
     * @param sourceFile 要压缩的文件
     * @param e          异常信息
     */
    void onError(String sourceFile, Exception e);
}

package com.meituan.android.soloader;

/**
 * description: 加载so进度监听器
 */

public interface SoLoadProgressListener {
    /**
     * @param filePath 正在加载的文件名
     * @param progress 进度条当前完成了百分之多少
     */
    void onProgress(String filePath, int progress);
}

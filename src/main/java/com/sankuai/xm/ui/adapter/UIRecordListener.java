/*
 * Recording callbacks: start with the output path, finish with times and file, or error.
 */
package com.sankuai.xm.ui.adapter;

import java.io.File;

public interface UIRecordListener {
    public void onStart(final String path); // 录音开始时调用
    public void onFinish(long lastTime, long startTime, File file); // 录音结束时调用
    public void onError(String reason); // 录音出错时调用
}

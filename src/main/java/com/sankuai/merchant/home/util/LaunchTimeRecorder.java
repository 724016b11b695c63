package com.sankuai.merchant.home.util;

/**
 * 记录应用冷启动的开始时间（墙钟毫秒），一个进程一份。
 */
public final class LaunchTimeRecorder {

    private static final LaunchTimeRecorder INSTANCE = new LaunchTimeRecorder();

    /** 0 until the application sets it in attachBaseContext. */
    private volatile long startTime;

    private LaunchTimeRecorder() {
    }

    public static LaunchTimeRecorder getInstance() {
        return INSTANCE;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

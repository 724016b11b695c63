/*
 * Turns an upload's byte size into a timeout in milliseconds: one minute per started million
 * bytes, clamped between 30 seconds and 10 minutes.
 */
package com.sankuai.xm.protobase.utils;

public class SDKBaseUtils {
    public static final int HALF_MIN = 30000;

    public static final int THREE_MIN = 180000;

    public static final int FIVE_MIN = 300000;

    public static final int TEN_MIN = 600000;

    public SDKBaseUtils() {
    }

    /**
     * 依据文件大小获取上传超时时间
     * @param fileSize 文件大小,单位为字节
     * @return 超时时长, 单位毫秒
     */
    public static int getUploadTimeOut(long fileSize) {
        // For example, 2,500,000 bytes gives (2+1)*60000 = 180000, and any size from 9,000,000
        // bytes up reaches the 600000 cap.
        int uploadTimeOut = ((int) (fileSize / 1000000L) + 1) * 60000;
        if (uploadTimeOut > TEN_MIN) {
            uploadTimeOut = TEN_MIN;
        }
        if (uploadTimeOut < HALF_MIN) {
            uploadTimeOut = HALF_MIN;
        }
        return uploadTimeOut;
    }

}

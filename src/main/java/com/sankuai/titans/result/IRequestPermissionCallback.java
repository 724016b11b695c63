package com.sankuai.titans.result;

/**
 * Told whether the permissions asked for are granted; code is the privacy framework's result
 * (above 0 granted, otherwise why not).
 */
public interface IRequestPermissionCallback {
    void onResult(boolean granted, int code);
}

/*
 * Holds a manager and a view group so the static CameraManager._lambda$openCamera$24 call happens
 * only when run is invoked, not when the task is created.
 */
package com.meituan.android.yoda.widget.tool;

import android.view.ViewGroup;

public final class OpenCameraTask implements Runnable {

    public final CameraManager manager;
    public final ViewGroup group;

    private OpenCameraTask(CameraManager manager, ViewGroup group) {
        this.manager = manager;
        this.group = group;
    }

    /**
     * Neither argument is checked, so null values reach the static call unchanged.
     */
    public static Runnable create(CameraManager manager, ViewGroup group) {
        return new OpenCameraTask(manager, group);
    }

    @Override
    public void run() {
        CameraManager._lambda$openCamera$24(manager, group);
    }
}

/*
 * Packs a CameraManager.ResultHandler, a JSONArray of parameters and an action string into a
 * Runnable; create builds the task, and each run passes all three unchanged to the handler's
 * access$4900 method.
 */
package com.meituan.android.yoda.widget.tool;

import org.json.JSONArray;

final class ResultCallbackTask implements Runnable {
    private final CameraManager.ResultHandler manager;
    private final JSONArray params;
    private final String action;

    private ResultCallbackTask(CameraManager.ResultHandler manager, JSONArray params, String action) {
        this.manager = manager;
        this.params = params;
        this.action = action;
    }

    public static Runnable create(CameraManager.ResultHandler manager, JSONArray params, String action) {
        return new ResultCallbackTask(manager, params, action);
    }

    @Override
    public void run() {
        CameraManager.ResultHandler.access$4900(manager, params, action);
    }
}

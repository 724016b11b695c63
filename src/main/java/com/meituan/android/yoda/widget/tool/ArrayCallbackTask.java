/*
 * Holds a CameraManager$1 callback, a JSON array and a message so the static
 * CameraManager$1.handleResult call can wait until run is invoked wherever a Runnable is accepted.
 */
package com.meituan.android.yoda.widget.tool;

import org.json.JSONArray;

public final class ArrayCallbackTask implements Runnable {

    public final CameraManager$1 callback;
    public final JSONArray array;
    public final String message;

    private ArrayCallbackTask(CameraManager$1 callback, JSONArray array, String message) {
        this.callback = callback;
        this.array = array;
        this.message = message;
    }

    public static Runnable create(CameraManager$1 callback, JSONArray array, String message) {
        return new ArrayCallbackTask(callback, array, message);
    }

    @Override
    public void run() {
        // The three values are set once in the constructor, so each run passes the same values.
        CameraManager$1.handleResult(callback, array, message);
    }
}

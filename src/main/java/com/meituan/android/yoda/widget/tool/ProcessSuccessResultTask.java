/*
 * Holds a CameraManager and a result string and, when run, passes both to
 * CameraManager._lambda$processSuccessResult$26; creating the task makes no call by itself.
 */
package com.meituan.android.yoda.widget.tool;

public final class ProcessSuccessResultTask implements Runnable {

    public final CameraManager manager;
    public final String result;

    private ProcessSuccessResultTask(CameraManager manager, String result) {
        this.manager = manager;
        this.result = result;
    }

    public static Runnable create(CameraManager manager, String result) {
        return new ProcessSuccessResultTask(manager, result);
    }

    @Override
    public void run() {
        // Running the same instance twice repeats the call with the same result.
        CameraManager._lambda$processSuccessResult$26(manager, result);
    }
}

/*
 * Unregisters the login result handler from the white board, using the key the module saved in
 * handleId, and skips the call when the board is null or the key is empty.
 */
package com.dianping.picassomodule.module;

import android.text.TextUtils;

class CancelLoginTask implements Runnable {
    final LoginResultCallback resultCallback;

    CancelLoginTask(LoginResultCallback loginResultCallback) {
        this.resultCallback = loginResultCallback;
    }

    @Override
    public void run() {
        if (resultCallback.whiteBoard != null && !TextUtils.isEmpty(resultCallback.loginCheckTask.module.handleId)) {
            resultCallback.whiteBoard.unregisterKey(resultCallback.loginCheckTask.module.handleId);
        }
    }
}

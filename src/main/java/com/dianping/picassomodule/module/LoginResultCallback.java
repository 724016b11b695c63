/*
 * Handles messages on the "qm_login" key. A Boolean true resolves the pending request with an
 * empty object and false fails it. Either way, a CancelLoginTask is then posted to drop the
 * handler. Non-Boolean messages are ignored and the handler stays registered.
 */
package com.dianping.picassomodule.module;

import com.dianping.picassocontroller.vc.PicassoHost;

import org.json.JSONObject;

import unnamed.ObservableBundle;

class LoginResultCallback implements ObservableBundle.MessageHandler {
    final LoginCheckTask loginCheckTask;
    final ObservableBundle whiteBoard;

    LoginResultCallback(LoginCheckTask loginCheckTask, ObservableBundle observableBundle) {
        this.loginCheckTask = loginCheckTask;
        this.whiteBoard = observableBundle;
    }

    @Override
    public Object handleMessage(Object o) {
        if (o instanceof Boolean) {
            if (((Boolean) o).booleanValue()) {
                loginCheckTask.request.success(new JSONObject());
            } else {
                loginCheckTask.request.fail(null);
            }
            ((PicassoHost) loginCheckTask.host).post(new CancelLoginTask(this));
        }
        return null;
    }
}

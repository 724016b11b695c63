/*
 * Runnable that UpdateSuccessAction posts to the clicked view. It shows a long "update succeeded"
 * toast, then re-renders the detail activity for the listener's type and name, so the refreshed
 * store contents replace the old text.
 */
package com.dianping.picassoclient.debug;

import android.text.TextUtils;
import android.widget.Toast;

class SuccessToastRunnable implements Runnable {

    final UpdateSuccessAction action;

    SuccessToastRunnable(UpdateSuccessAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        Toast.makeText(action.view.getContext(), "更新成功", Toast.LENGTH_LONG).show();
        // show updated js or group resource
        if (TextUtils.equals(action.listener.type, "file")) {
            DebugPicassoJSDetailActivity.showJsInfoOf(action.listener.activity, action.listener.name);
        } else if(TextUtils.equals(action.listener.type, "group")) {
            DebugPicassoJSDetailActivity.showGroupInfoOf(action.listener.activity, action.listener.name);
        }
    }
}

/*
 * Runnable that UpdateErrorAction posts to the clicked view; it shows a long "update failed" toast
 * using that view's context.
 */
package com.dianping.picassoclient.debug;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {

    final UpdateErrorAction action;

    ErrorToastRunnable(UpdateErrorAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        Toast.makeText(action.view.getContext(), "更新失败", Toast.LENGTH_LONG).show();
    }
}

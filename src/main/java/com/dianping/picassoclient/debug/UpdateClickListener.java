/*
 * Click handler for the detail screen's update button. It turns the entry's type and name into a
 * PicassoRequestParameter and starts PicassoClient.requestCdnDo on the io scheduler. The result is
 * delivered to UpdateSuccessAction and any error to UpdateErrorAction, and each of these posts UI
 * work to the clicked view.
 */
package com.dianping.picassoclient.debug;

import android.text.TextUtils;
import android.view.View;

import com.dianping.picassoclient.model.PicassoRequestParameter;

import java.util.Arrays;

import rx.schedulers.Schedulers;

import unnamed.PicassoClient;

class UpdateClickListener implements View.OnClickListener {

    final DebugPicassoJSDetailActivity activity;
    final String type;
    final String name;

    UpdateClickListener(DebugPicassoJSDetailActivity activity, String type, String name) {
        this.activity = activity;
        this.type = type;
        this.name = name;
    }

    @Override
    public void onClick(final View v) {
        PicassoRequestParameter parameter = new PicassoRequestParameter();
        // A "file" sends a one-element jsList and a "group" sends groupName. Any other type sends
        // a parameter with neither field set.
        if (TextUtils.equals(type, "file")) {
            parameter.jsList = Arrays.asList(name);
        } else if (TextUtils.equals(type, "group")) {
            parameter.groupName = name;
        }
        // Nothing here switches back to the main thread, which is why both actions hand their UI
        // work to view.post.
        PicassoClient.getInstance().requestCdnDo(Arrays.asList(parameter), false)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new UpdateSuccessAction(this, v),
                        new UpdateErrorAction(this, v));
    }
}

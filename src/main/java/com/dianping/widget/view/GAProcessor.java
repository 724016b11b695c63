/*
 * Callback that receives a GA string, an action, user info and a tag for upload.
 */
package com.dianping.widget.view;

public interface GAProcessor {
    void onUploadGA(String gaString, String act, GAUserInfo gaUserInfo, String tag);
}

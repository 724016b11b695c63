/*
 * Receives the result of the frame grab started by ThumbnailRunnable and finishes the video branch
 * of handleOnStop. On success it adds the thumbnail path to the shared metadata map and emits
 * onRecordFinished. On failure it logs, adds code and message, and emits onError.
 */
package com.meituan.android.dz.ugc.mrn.record;

import com.meituan.android.dz.ugc.mrn.UGCMediaModule;

import unnamed.Logger16;

class ThumbnailCallback implements UGCMediaModule.FrameCallback {
    final ThumbnailRunnable this$0;

    ThumbnailCallback(ThumbnailRunnable thumbnailRunnable) {
        this$0 = thumbnailRunnable;
    }

    @Override
    public void onFrame(String thumbPath, int width, int height) {
        this$0.map.putString("videoThumbPath", thumbPath);
        UGCVideoRecordViewManager.dispatchEvent(this$0.dispatcher, this$0.view.getId(), "onRecordFinished", this$0.map);
    }

    @Override
    public void onFail(String code, String message) {
        Logger16.getInstance().e(UGCVideoRecordViewManager.class, "getFrameAt fail, " + message + ", " + this$0.path);
        // The map already holds the video metadata written by handleOnStop, so the onError payload
        // carries that metadata alongside code and message.
        this$0.map.putString("code", code);
        this$0.map.putString("message", message);
        UGCVideoRecordViewManager.dispatchEvent(this$0.dispatcher, this$0.view.getId(), "onError", this$0.map);
    }
}

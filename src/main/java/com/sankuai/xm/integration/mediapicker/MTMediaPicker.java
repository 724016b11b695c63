package com.sankuai.xm.integration.mediapicker;

import android.content.Context;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.integration.mediapreviewer.IMediaPreviewer;
import com.sankuai.xm.integration.mediapreviewer.MediaInfo;
import com.sankuai.xm.integration.mediapreviewer.MediaPreviewer;
import com.sankuai.xm.integration.mediapreviewer.PreviewParams;

import java.util.List;

/**
 * The app's media tools for the IM screens: picking photos and videos (MediaPicker's pick
 * screen) and previewing images (MediaPreviewer's preview screen).
 */
public class MTMediaPicker implements IMediaPicker, IMediaPreviewer {

    private final MediaPicker mPicker = new MediaPicker();
    private final MediaPreviewer mPreviewer = new MediaPreviewer();

    @Override
    public void startPick(Context context, MediaPickParams params, Callback<List<MediaResult>> resultCallback) {
        mPicker.startPick(context, params, resultCallback);
    }

    @Override
    public void previewImage(Context context, PreviewParams previewParams, List<MediaInfo> imageInfoList) {
        mPreviewer.previewImage(context, previewParams, imageInfoList);
    }
}

/*
 * Listener receiving start, VideoResponse result or error events, each identified by a tag string.
 */
package com.sankuai.merchant.platform.fast.media.video.upload;

public interface UploadCallback {

    public void onStart(String tag);

    public void onResponse(String tag, VideoResponse videoResponse);

    public void onError(String tag);
}

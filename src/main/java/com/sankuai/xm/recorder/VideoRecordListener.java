/*
 * Callback interface for recording events: preview, start, cancel and end pass video and thumbnail
 * paths, and errors pass a code and message.
 */
package com.sankuai.xm.recorder;

public interface VideoRecordListener {
    void onCancel(String videoPath, String thumbnailPath);

    /**
     * Width and height are shorts, so they must fit Java's signed 16-bit range, up to 32767.
     */
    void onEnd(String videoPath, String thumbnailPath, int duration, int fileSize, short width, short height, int bitRate, int frameRate);

    void onError(int errorCode, String message);

    void onPreview();

    void onStart(String videoPath, String thumbnailPath);
}

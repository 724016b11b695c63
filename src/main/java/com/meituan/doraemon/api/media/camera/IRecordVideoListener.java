/*
 * Receives the temporary video and thumbnail paths when recording stops.
 */
package com.meituan.doraemon.api.media.camera;

public interface IRecordVideoListener {

    void onRecordVideoStopped(String tempVideoPath, String tempThumbPath);

}

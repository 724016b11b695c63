package com.dianping.parrot.kit.camera.lisenter;

/**
 * Told when the camera can't be used: it failed to open, or recording lacks the audio permission.
 */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}

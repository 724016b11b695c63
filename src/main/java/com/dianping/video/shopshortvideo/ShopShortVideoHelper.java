package com.dianping.video.shopshortvideo;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Sets up a MediaRecorder for a shop short video shot with the legacy camera: camera and microphone
 * in, H.264/AAC at a small profile, portrait, into the given file.
 */
public class ShopShortVideoHelper {

    /**
     * The camera must already be unlocked. The recorder is left prepared, ready to start.
     */
    public static void prepareRecording(MediaRecorder recorder, Camera camera, String outputPath) throws IOException {
        recorder.reset();
        recorder.setCamera(camera);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        int quality = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QVGA)
                ? CamcorderProfile.QUALITY_QVGA : CamcorderProfile.QUALITY_LOW;
        CamcorderProfile profile = CamcorderProfile.get(quality);
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        recorder.setProfile(profile);
        recorder.setOrientationHint(90);
        recorder.setOutputFile(outputPath);
        recorder.prepare();
    }
}

/*
 * Shrinks upload videos wider than 960 by transcoding them into a temp file in the app-private
 * "ugcshortvideo" directory. The calling thread blocks until the transcoder reports, and on
 * success the UploadVideoData is pointed at the new file. It also configures a MediaRecorder for
 * camera capture with a chosen CamcorderProfile.
 */
package com.dianping.video.shopshortvideo;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;

import com.dianping.video.model.UploadVideoData;

import java.io.File;
import java.io.IOException;

import unnamed.ImageCompressorFactory;
import unnamed.VideoTranscoder;

public class VideoResampler {

    static {
        com.meituan.android.paladin.a.c(-8712192363669902833L);
    }

    /**
     * The lock and result are static, so they are shared by every call; each call waits on its
     * own state instead.
     */
    public static final Object lock = new Object();

    public static Boolean transcodeResult = false;

    /**
     * Returns true at once for width 960 or less. Otherwise it blocks the caller until a transcode
     * callback fires and returns true only on completion. It returns false on failure, on an
     * IOException from creating the temp file, or on interruption.
     */
    public static Boolean resampleVideo(Context context, final UploadVideoData data) {
        if (data.width <= 960) {
            return true;
        }

        final Object callLock = new Object();
        // state[0]: a callback has reported, state[1]: transcode result of this call.
        final boolean[] state = new boolean[2];

        try {
            final File outputFile = File.createTempFile("resampler_", ".mp4", context.getDir("ugcshortvideo", Context.MODE_PRIVATE));
            VideoTranscoder.getInstance().transcodeVideo(data.videoPath, outputFile.toString(), ImageCompressorFactory.createCompressor(), new VideoTranscoder.TranscodeListener() {
                @Override
                public void onTranscodeCanceled() {

                }

                @Override
                public void onTranscodeProgress(double progress) {

                }

                @Override
                public void onTranscodeCompleted() {
                    transcodeResult = true;
                    // The path and size are updated before the notify, so the caller sees the new
                    // file once it returns.
                    data.videoPath = outputFile.toString();
                    data.size = new File(data.videoPath).length();
                    // Writing state under callLock, which the waiting loop also holds, means a
                    // callback that fires before the caller starts waiting is not missed. The loop
                    // then finds state[0] already true and returns at once.
                    synchronized (callLock) {
                        state[1] = true;
                        state[0] = true;
                        callLock.notifyAll();
                    }
                }

                @Override
                public void onTranscodeFailed(Exception exception) {
                    transcodeResult = false;
                    // The failed output is removed only when the JVM exits, not immediately.
                    outputFile.deleteOnExit();
                    synchronized (callLock) {
                        state[0] = true;
                        callLock.notifyAll();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        synchronized (callLock) {
            try {
                // The loop rechecks state[0] after each wakeup, so a wakeup without a callback
                // keeps the caller waiting.
                while (!state[0]) {
                    callLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag cleared by wait before returning false.
                Thread.currentThread().interrupt();
                return false;
            }
            return state[1];
        }
    }

    /**
     * Scans each quality constant from QUALITY_LOW to QUALITY_1080P and keeps the narrowest
     * profile wider than 640. For example, widths 176, 720 and 1280 give the 720 profile. Returns
     * null when no available profile exceeds 640.
     */
    private static CamcorderProfile selectCamcorderProfile() {
        CamcorderProfile profile = null;
        int minWidth = Integer.MAX_VALUE;

        for (int i = CamcorderProfile.QUALITY_LOW; i <= CamcorderProfile.QUALITY_1080P; ++i) {
            if (CamcorderProfile.hasProfile(i)) {
                CamcorderProfile prof = CamcorderProfile.get(i);
                if (prof.videoFrameWidth > 640
                        && prof.videoFrameWidth < minWidth) {
                    profile = prof;
                    minWidth = prof.videoFrameWidth;
                }
            }
        }

        return profile;
    }

    public static void configureRecorder(MediaRecorder recorder, Camera camera, String savePath) throws IOException {
        // MediaRecorder needs this order: reset, camera and sources before setProfile, and the
        // output file before prepare.
        recorder.reset();
        recorder.setCamera(camera);

        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                // On error the recorder returns to its idle state and must be configured again
                // before reuse.
                mediaRecorder.reset();
            }
        });

        CamcorderProfile profile = null;
        // 720P is preferred when available. Otherwise the fallback profile is used, or the high
        // quality profile when no fallback qualifies.
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } else {
            profile = selectCamcorderProfile();
            if (profile == null) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            }
        }

        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        recorder.setProfile(profile);

        // Nexus 5X gets a 270-degree hint; every other model gets 90.
        if ("Nexus 5X".equals(Build.MODEL)) {
            recorder.setOrientationHint(270);
        } else {
            recorder.setOrientationHint(90);
        }

        recorder.setOutputFile(savePath);
        recorder.prepare();
    }
}

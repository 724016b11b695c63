package com.meituan.android.privacy.interfaces;

import android.content.Context;

import unnamed.AudioRecorder;
import unnamed.AudioRecorder2;
import unnamed.CameraManagerWrapper;
import unnamed.CameraWrapper;
import unnamed.CameraSource;
import unnamed.ContentResolverWrapper;
import unnamed.DefaultCamera;
import unnamed.MediaRecorderWrapper;
import unnamed.MicrophoneRecorder;

/**
 * Hands out the privacy-guarded ways to reach system services. Each takes the token of the
 * business scene that uses it.
 */
public final class Privacy {

    private static volatile PermissionGuard sPermissionGuard;

    private Privacy() {
    }

    public static PermissionGuard createPermissionGuard() {
        if (sPermissionGuard == null) {
            synchronized (Privacy.class) {
                if (sPermissionGuard == null) {
                    sPermissionGuard = new PermissionGuardImpl();
                }
            }
        }
        return sPermissionGuard;
    }

    public static PrivacyNetFilter createNetFilter() {
        return new PrivacyNetFilter();
    }

    public static MtBluetoothAdapter createBluetoothAdapter(String token) {
        return new MtBluetoothAdapter(token);
    }

    public static MtSensorManager createSensorManager(Context context, String token) {
        return context == null ? null : new MtSensorManager(context, token);
    }

    public static MtWifiManager createWifiManager(Context context, String token) {
        return context == null ? null : new MtWifiManager(context, token);
    }

    public static MtTelephonyManager createTelephonyManager(Context context, String token) {
        return context == null ? null : new MtTelephonyManager(context, token);
    }

    public static MtLocationManager createLocationManager(Context context, String token) {
        return context == null ? null : new MtLocationManager(context, token);
    }

    public static ContentResolverWrapper createContentResolver(Context context, String token) {
        if (context == null) {
            return null;
        }
        return new ContentResolverWrapper(context, token);
    }

    /** Opens the camera with that id; a camera that can't be opened throws, as Camera.open does. */
    public static CameraSource createCamera(String token, int cameraId) {
        CameraSource camera = new DefaultCamera();
        camera.openById(cameraId);
        return camera;
    }

    /** The camera service (camera ids, characteristics, opening a camera); null without a context. */
    public static CameraManagerWrapper createCameraManager(Context context, String token) {
        return context == null ? null : new CameraWrapper(context, token);
    }

    public static AudioRecorder createMediaRecorder(String token) {
        return new MediaRecorderWrapper();
    }

    /** The microphone, as AudioRecord takes it; callers check getState() before recording. */
    public static MicrophoneRecorder createAudioRecord(String token, int audioSource, int sampleRateInHz,
            int channelConfig, int audioFormat, int bufferSizeInBytes) {
        return new AudioRecorder2(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
    }
}

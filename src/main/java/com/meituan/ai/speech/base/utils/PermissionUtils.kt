/*
 * Reports whether audio, storage or camera access is available. On most devices it asks the
 * platform which permissions are granted, through hasPermissions. Where isSpecialDevice matches
 * the device brand, it instead tests the real resource: it records briefly, creates a directory or
 * opens the camera. Any exception in these checks yields false, or marks the camera unusable.
 */
package com.meituan.ai.speech.base.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.os.Environment
import android.support.annotation.Keep
import android.support.annotation.Size
import android.support.v4.content.ContextCompat
import android.util.Log

import java.io.File

@Keep
fun hasPermissions(
        context: Context,
        @Size vararg perms: String
): Boolean {
    // Below API 23 there are no runtime permission grants, so the check always passes.
    if (Build.VERSION.SDK_INT < 23) {
        Log.w(TAG, "hasPermissions: API version < M, returning true by default")

        // pre-M permissions are always granted by default
        return true
    }

    // All listed permissions must be granted; the first denied one returns false, and an empty
    // list returns true.
    for (perm in perms) {
        if (ContextCompat.checkSelfPermission(context, perm) !=
                PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }

    return true
}

private const val TAG = "[PermissionUtils]"

@Keep
private fun isSpecialDevice(): Boolean {
    Log.e(TAG, "Build.BRAND:" + Build.BRAND)
    // The brand is lowercased and compared with a single literal, so any other brand takes the
    // plain permission path.
    return (Build.BRAND).toLowerCase() == "meizu"
}

@Keep
fun checkAudioPermission(context: Context): Boolean {
    var permissionsGranted: Boolean = true
    try {
        if (isSpecialDevice()) {
            // 魅族设备：通过实际录音状态判断是否有录音权限
            val bufferSizeInBytes = AudioRecord.getMinBufferSize(
                    16000, AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
            )
            // Opens the microphone at 16000 Hz, stereo, 16-bit PCM, using the minimum buffer size
            // for that format.
            val audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    16000, AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes
            )
            // 开始录音
            try {
                audioRecord.startRecording()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } finally {
                // The value 3 is AudioRecord.RECORDSTATE_RECORDING. Because this finally block
                // returns, the result is this state even when startRecording threw, and the
                // recorder is stopped and released before returning.
                permissionsGranted = audioRecord.recordingState == 3
                try {
                    audioRecord.stop()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                audioRecord.release()
                return permissionsGranted
            }

        } else {
            return hasPermissions(context, Manifest.permission.RECORD_AUDIO)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false

    }

}

@Keep
fun checkStoragePermission(context: Context): Boolean {
    try {
        if (isSpecialDevice()) {
            // 魅族设备：通过能否创建目录判断是否有存储权限
            val result: Boolean
            // This probe creates a temp directory under external storage and reports whether it
            // exists afterwards, so an existing directory also counts as access.
            val filePath = Environment.getExternalStorageDirectory().toString() + "/temp/"
            val file = File(filePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            result = file.exists()
            return result
        } else {

            // Both read and write storage permissions must be granted.
            return hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false

    }

}

@Keep
fun checkCameraPermission(context: Context): Boolean {
    try {
        // Only the matching brand goes on to open the camera; every other device returns the
        // permission check here.
        if (!isSpecialDevice()) {
            return hasPermissions(context, Manifest.permission.CAMERA)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }

    var mCamera: Camera? = null
    var isCameraUseable = true
    try {
        // The camera counts as usable only if it opens and accepts its own parameters back.
        mCamera = Camera.open()
        if (null == mCamera) {
            throw NullPointerException()
        }
        // 通过重新设置参数判断相机是否可用
        val mParameters = mCamera.getParameters()
        mCamera.setParameters(mParameters)
    } catch (e: Exception) {
        isCameraUseable = false
    } catch (e: Throwable) {
        // A Throwable that is not an Exception marks the camera unusable only if open never
        // returned a camera.
        if (null == mCamera) {
            isCameraUseable = false
        }
    } finally {
        // An opened camera is always released, and a failed release also marks it unusable.
        if (null != mCamera) {
            try {
                mCamera.release()
            } catch (e: Exception) {
                e.printStackTrace()
                isCameraUseable = false
            } catch (e: Throwable) {
            }

        }
    }
    return isCameraUseable
}

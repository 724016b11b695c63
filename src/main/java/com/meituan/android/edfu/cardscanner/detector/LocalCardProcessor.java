/*
 * Runs card detection through a native library and turns each frame's outcome into a ScanResult.
 * init loads the library with DynLoader and, unless the model for the config's mode is already in
 * place, asks CardModelLoader for it. When the model path arrives, initNative creates the native
 * handle, and the registered ModelLoadedCallback hears whether that worked. processImage then
 * passes each frame and a corner array to JNICardDetect.detect and returns a cropped or full-frame
 * bitmap with a code and message. initNative, processImage and release share nativeHandler under a
 * lock on this instance, and release also clears the shared instance.
 */
package com.meituan.android.edfu.cardscanner.detector;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.edfu.cardscanner.config.RecognizeConfig;
import com.meituan.android.edfu.cardscanner.constants.ResultMessages;
import com.meituan.android.edfu.cardscanner.detector.entity.ScanResult;
import com.meituan.android.edfu.cardscanner.detector.jni.JNICardDetect;
import com.meituan.android.edfu.cardscanner.tools.CardModelLoader;
import com.meituan.android.edfu.cardscanner.tools.FileSaver;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.cardscanner.utils.ImageUtils2;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.android.loader.DynLoader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 本地卡证检测
 */
@Keep
public class LocalCardProcessor extends CardDetector {

    private static final String TAG = LocalCardProcessor.class.getSimpleName();

    // singleton
    public static LocalCardProcessor mLocalCardProcessor = null;

    /**
     * Mode from the config, passed to the native detector and set on every ScanResult.
     */
    private int mType = 0;
    /**
     * Native detector handle; zero means none, and processImage returns null while it is zero.
     */
    private long nativeHandler;
    /**
     * Name of the model behind nativeHandler, set only when objInit returns a nonzero handle;
     * isModelLoaded compares against it.
     */
    private String mLoadedModelName;
    /**
     * Once true, later loadLibrary calls skip loading; release sets it back to false.
     */
    private boolean mIsLibraryLoaded = false;
    private RecognizeConfig mRecognizeConfig;

    // when set, raw frames are written to /sdcard
    private boolean needSaveImage = false;

    /**
     * 需要 native 层处理
     */
    public LocalCardProcessor() {
    }

    /**
     * Reports a positive cost under a metric picked by state, e.g. state 1 with value 35 reports
     * 35 as the reflect time; values of zero or below return before logging, and states other than
     * 0 to 2 are logged but not reported.
     */
    public void onStateChange(int state, int value) {
        if (value <= 0) return;
        LogUtils2.logPrefixed(TAG, "onStateChange code: " + state + " cost: " + value);
        switch (state)
        {
            case 0:
                MonitorReporter.getInstance().reportValue(
                        "cardscanner_frame_detect_time", value);
                break;

            case 1:
                MonitorReporter.getInstance().reportValue(
                        "cardscanner_frame_reflect_time", value);
                break;

            case 2:
                MonitorReporter.getInstance().reportValue(
                        "cardscanner_frame_blur_time", value);
                break;

            default:
                break;
        }

    }

    /**
     * Creates the shared instance on first call; release nulls the field, so the next call builds
     * a new one.
     */
    public static LocalCardProcessor getInstance() {
        if (mLocalCardProcessor == null) {
            mLocalCardProcessor = new LocalCardProcessor();
        }
        return mLocalCardProcessor;
    }

    public boolean loadLibrary() {
        if (!mIsLibraryLoaded) {
            // Loads only when DynLoader reports the library available; otherwise the flag stays
            // false, false is returned, and a later call tries again.
            if (DynLoader.available("CardScanner", 1)) {
                mIsLibraryLoaded = DynLoader.load("CardScanner");
                LogUtils2.logPrefixed(TAG, "DynLoader load success :" + mIsLibraryLoaded);
            }
        } else {
            LogUtils2.logPrefixed(TAG,"CardScanner so has already load success");
        }
        return mIsLibraryLoaded;
    }

    @Override
    public boolean init(RecognizeConfig recognizeConfig) {
        // Stored before loading so the model callback and processImage use this mode and config.
        mType = recognizeConfig.getMode();
        mRecognizeConfig = recognizeConfig;
        boolean isLibraryLoaded = getInstance().loadLibrary();
        // The model is fetched only when the library loaded and the model name for this mode
        // differs from the one already loaded.
        if (isLibraryLoaded && !isModelLoaded(recognizeConfig.getMode())) {
            LogUtils2.logPrefixed(TAG, "init mType: " + mType);
            // The outcome of model loading reaches the caller only through mModelLoadedCallback,
            // so it must be registered before init.
            CardModelLoader.getInstance().init(mType, new CardModelLoader.LoadListener() {
                @Override
                public void onModelReady(String path) {
                    boolean modelLoaded = initNative(path, mType);
                    if (mModelLoadedCallback != null) {
                        mModelLoadedCallback.onModelLoaded(modelLoaded);
                    }
                }

                @Override
                public void onModelError() {
                    if (mModelLoadedCallback != null) {
                        mModelLoadedCallback.onModelLoaded(false);
                    }
                }
            });
        } else {
            LogUtils2.logPrefixedAlt(TAG, "no need download model isLibraryLoaded: " + isLibraryLoaded);
        }
        // Returns true whatever happened; no callback fires when the library failed to load or the
        // model was already loaded.
        return true;
    }

    /**
     * Runs under the same lock as processImage and release, so no detect call sees a handle being
     * replaced; returns true also when the model for type is already loaded.
     */
    public boolean initNative(String path, int type) {
        boolean modelLoaded = true;
        synchronized (this) {
            mType = type;
            long startTime = System.currentTimeMillis();
            if (!isModelLoaded(type)) {
                // Frees any previous handle first, so switching mode replaces the old native
                // object instead of keeping two.
                objFree();
                nativeHandler = JNICardDetect.objInit(path, mType, this);
                LogUtils2.logPrefixed(TAG, "initNative loadModel nativeHandler " + nativeHandler + " type " + mType);
                if (nativeHandler != 0) {
                    // The name is recorded only for a nonzero handle, so after a failed load
                    // isModelLoaded stays false and a later call tries again.
                    mLoadedModelName = CardModelLoader.getModelName(type);
                    LogUtils2.logRaw(TAG, "firstTime call initNative load mLoadedModelName: " + mLoadedModelName);
                } else {
                    modelLoaded = false;
                }
                long costTime = System.currentTimeMillis() - startTime;
                // Load time goes to the success or the failure metric depending on the handle.
                String metricName = modelLoaded ? "cardscanner_model_loadsuccess_cost" : "cardscanner_model_loadfailed_cost";
                MonitorReporter.getInstance().reportValue(metricName, costTime);
                LogUtils2.logPrefixed(TAG, "initNative loadmodel costTime " + costTime);
            } else {
                LogUtils2.logPrefixed(TAG, "initNative not loadModel type " + type + " nativeHandler " + nativeHandler);
            }
            return modelLoaded;
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    /**
     * Frees the native handle under the lock, clears the loaded flag and model name, and drops the
     * shared instance, so getInstance and init must run loading again.
     */
    @Override
    public void release() {
        LogUtils2.logRaw(TAG, "release");

        synchronized (this) {
            objFree();
        }
        if (mIsLibraryLoaded) {
            mIsLibraryLoaded = false;
        }
        mLoadedModelName = "";
        mLocalCardProcessor = null;
    }

    /**
     * 1、判断模型是否加载，是否正常
     * 2、执行扫描处理
     */
    @Override
    public ScanResult processImage(DetectFrame frame) {
        if (frame.image != null) {
            LogUtils2.logPrefixed(TAG, "processImage size: " + frame.image.width + "," + frame.image.height + " format: " + frame.image.format);
        }
        DetectResult detectResult;
        // Returns null rather than a ScanResult when there is no handle or no image data; callers
        // must handle null.
        if (nativeHandler == 0 || frame.image == null || frame.image.data == null) {
            LogUtils2.logPrefixedAlt(TAG, "nativeHandler == 0");
            return null;
        }
        float[] corners = frame.corners;
        // Without corners the native call gets five entries of -1.0.
        if (corners == null) {
            corners = new float[5];
            for (int i = 0; i < 5; i++) {
                corners[i] = -1.0f;
            }
        }
        synchronized (this) {
            // Checked again inside the lock because release or initNative may have zeroed the
            // handle since the first check.
            if (nativeHandler == 0) {
                return null;
            }
            detectResult = JNICardDetect.detect(nativeHandler, frame.image.data, frame.image.width,
                    frame.image.height, frame.image.rowStride, frame.image.pixelStride, frame.image.format, "", mType, corners);
        }
        // With needSaveImage set, the raw frame is written under a name built from the time, each
        // corner and the code, e.g. five -1.0 corners and code 0 give
        // /sdcard/<millis>_-1.0_-1.0_-1.0_-1.0_-1.0_0.raw.
        if (needSaveImage) {
            if (detectResult.resultCode != 10 || detectResult.resultCode != 0) {
                String imageName = "/sdcard/" + System.currentTimeMillis() + "_";
                for (int i = 0; i < corners.length; i++) {
                    imageName += corners[i] + "_";
                }
                imageName += detectResult.resultCode;
                imageName += ".raw";
                LogUtils2.logPrefixed(TAG, "processImage name: " + imageName);
                FileSaver.getInstance().saveFile(frame.image.data, imageName);
            }
        }
        ScanResult scanResult = new ScanResult();
        scanResult.setScanType(mType);
        if (detectResult != null) {
            if (detectResult.resultCode != 10) {
                LogUtils2.logRaw(TAG, "resultCode: " + detectResult.resultCode);
            }
            scanResult.setResultCode(detectResult.resultCode);
            // The message looked up for the code is replaced below when the config is enabled.
            scanResult.setResultMessage(ResultMessages.getMessage(detectResult.resultCode));
            // With the config enabled, the message becomes each corner followed by an underscore,
            // then the code, e.g. -1.0_-1.0_-1.0_-1.0_-1.0_0.
            if (mRecognizeConfig != null && mRecognizeConfig.isEnabled()) {
                String message = "";
                for (int i = 0; i < corners.length; i++) {
                    message += corners[i] + "_";
                }
                message += detectResult.resultCode;
                LogUtils2.logRaw(TAG, "processImage message: " + message);
                scanResult.setResultMessage(message);
            }
            // Code 0 with a crop gives a bitmap of the native width and height filled from crop,
            // which needs width*height*4 bytes of ARGB_8888 pixels, e.g. 24000 bytes for 100x60.
            if (detectResult.resultCode == 0 && detectResult.crop != null) {
                ByteBuffer bf = ByteBuffer.wrap(detectResult.crop);
                ((Buffer) bf).rewind();
                Bitmap imageBitmap = Bitmap.createBitmap(detectResult.width, detectResult.height, Bitmap.Config.ARGB_8888);
                imageBitmap.copyPixelsFromBuffer(bf);
                scanResult.setImage(imageBitmap);
            } else {
                // Any other outcome returns the whole frame as a bitmap; if conversion throws, the
                // image is null.
                Bitmap imageBitmap = null;
                try {
                    imageBitmap = ImageUtils2.frameToBitmap(frame.image);
                } catch (IOException e) {
                    LogUtils2.logPrefixedAlt(TAG, "e :" + e.getLocalizedMessage());
                }
                scanResult.setImage(imageBitmap);
            }
        } else {
            // A null native result becomes code 1009 with its looked-up message.
            scanResult.setResultCode(1009);
            scanResult.setResultMessage(ResultMessages.getMessage(1009));
            LogUtils2.logPrefixedAlt(TAG, "detectResult == null");
        }
        return scanResult;
    }

    /**
     * Single slot: registering replaces any previous callback, and unregistering clears it
     * whatever argument is passed.
     */
    private ModelLoadedCallback mModelLoadedCallback;

    public void registerModelLoadedCallback(ModelLoadedCallback callback) {
        mModelLoadedCallback = callback;
    }

    public void unregisterModelLoadedCallback(ModelLoadedCallback callback) {
        mModelLoadedCallback = null;
    }

    public interface ModelLoadedCallback {
        void onModelLoaded(boolean isSuccess);
    }

    // 释放
    private void objFree() {
        // Callers hold the lock on this instance; zeroing the handle after freeing makes
        // processImage return null and a repeated free do nothing.
        LogUtils2.logRaw(TAG, "objFree nativeHandler: " + nativeHandler);
        if (nativeHandler != 0) {
            JNICardDetect.objFree(nativeHandler);
            nativeHandler = 0;
        }
    }

    /**
     * 模型是否加好了
     * 判断type和loadmodel的name
     */
    public boolean isModelLoaded(int type) {
        // Compares names only, ignoring case: an empty recorded name or a different name for type
        // gives false, and nativeHandler is not checked.
        boolean isLoaded = true;
        String modelName = CardModelLoader.getModelName(type);
        if (TextUtils.isEmpty(mLoadedModelName) || !modelName.equalsIgnoreCase(mLoadedModelName)) {
            LogUtils2.logPrefixedAlt(TAG, "model " + modelName + " not loaded !!!");
            isLoaded = false;
        } else {
            LogUtils2.logPrefixed(TAG, "model " + modelName + "  loaded " + isLoaded);
        }
        return isLoaded;
    }
}

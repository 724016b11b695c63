/*
 * Embeds an ElsaRecordView in a React Native view and forwards JavaScript commands to it for
 * preview, recording, effects, camera settings and background music. Results go back to JavaScript
 * as events through sendMessageToJs: camera capabilities when the camera is ready, and the output
 * path (with optional metadata and cover image) when encoding finishes. Background music runs on a
 * separate AudioPlayer. The musicReady and musicPaused flags are shared between its prepare
 * listener and the public music methods, so a start request made before preparation ends is
 * carried out later. A broadcast close action, received through a weakly held callback, finishes
 * the hosting activity.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.elsa.clipper.core.view.ElsaRecordView;
import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.sankuai.titans.protocol.utils.PublishCenter;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.AudioPlayer;
import unnamed.BitmapSaver3;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import unnamed.CameraCallback2;
import unnamed.ElsaConfig;
import unnamed.ElsaGlobalConfig;
import unnamed.EncoderCallback;
import unnamed.FileUtils10;
import unnamed.GestureState;
import unnamed.Logger20;
import unnamed.MediaInfo2;
import unnamed.MediaPlayer2;
import unnamed.RecordConfig2;
import unnamed.ResourcePathResolver;

@SuppressLint("ViewConstructor")
public class MRNElsaRecordView extends EdfuBaseMRNView {
    static {
        Paladin.record(-1763386295215235982L);
    }

    public MRNElsaRecordView(ReactContext context) {
        super(context);
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", "MRNElsaRecordView");
        // The callback holds this view only through a WeakReference, so registering it does not
        // keep the view reachable after React drops it.
        PublishCenter.getInstance().registerCallback(new CloseActionCallback(this));
        this.recordView = new ElsaRecordView(context);
        addView(this.recordView);
        // Encoder events become JS events. On start, an empty onRecordStarted map is sent. On
        // finish, onRecordComplete is sent with the output path and, if the last startRecord asked
        // for it, size, duration and cover metadata.
        this.recordView.setEncoderCallback(new EncoderCallback() {

            @Override
            public void onEncodeStart() {
                Logger20.info("MRNElsaRecordView", "ElsaMRN_", "onEncoderStart");
                WritableMap onRecordStarted = Arguments.createMap();
                sendMessageToJs("onRecordStarted", onRecordStarted);
            }

            @Override
            public void onEncodeError(int errorCode, String errorMsg) {

            }

            @Override
            public void onEncodeFinish(String path) {
                Logger20.info("MRNElsaRecordView", "ElsaMRN_", "onEncoderFinish");
                WritableMap onRecordComplete = Arguments.createMap();
                onRecordComplete.putString("path", path);
                // The defaults below are what JS receives for any value whose extraction fails, so
                // every key is always present once extra info is requested.
                if (needVideoExtraInfo) {
                    int height=0;
                    int width=0;
                    int duration=0;
                    String bitmapPath="";
                    long size=0;
                    MediaMetadataRetriever media = null;
                    try {
                        media = new MediaMetadataRetriever();
                        media.setDataSource(path);
                        // Integer.parseInt throws on missing metadata, and the catch leaves later
                        // values at their defaults. For example, if duration parses but width is
                        // absent, duration keeps its value while width, height and fileSize stay
                        // 0.
                        duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        width =  Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        height = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                        // The time argument is in microseconds, so 1*1000 asks for the sync frame
                        // closest to 1 ms into the video.
                        Bitmap bitmap = media.getFrameAtTime(1*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null){
                            // The cover is always named cover.jpg in the video's own directory, so
                            // a later recording into the same directory overwrites it. It is
                            // written as JPEG at quality 100.
                            bitmapPath = new File(new File(path).getParent(), "cover.jpg").getAbsolutePath();
                            BitmapSaver3.saveBitmap(bitmap, bitmapPath, Bitmap.CompressFormat.JPEG, 100);
                            // The bitmap is not passed on after saving, so its pixels are freed at
                            // once.
                            bitmap.recycle();
                        }
                        size = new File(path).length();
                    }catch (Throwable e){
                        Logger20.exception("ElsaMRN_", "MRNElsaRecordView", e);
                    } finally {
                        // The retriever is released on both the success and failure paths; a
                        // failure to release is only logged.
                        if (media != null){
                            try {
                                media.release();
                            } catch (java.io.IOException e) {
                                Logger20.exception("ElsaMRN_", "MRNElsaRecordView", e);
                            }
                        }
                    }

                    onRecordComplete.putInt("width", width);
                    onRecordComplete.putInt("height", height);
                    // The file length is cast from long to int because the map value is an int.
                    onRecordComplete.putInt("fileSize", (int) size);
                    onRecordComplete.putInt("duration", duration);
                    onRecordComplete.putString("coverImagePath", bitmapPath);
                }
                sendMessageToJs("onRecordComplete", onRecordComplete);
            }

        });
        // Camera readiness is reported by copying fields of the GestureState argument into the
        // zoom, flash and exposure keys JS expects, one field per key.
        this.recordView.setCameraCallback(new CameraCallback2() {
            @Override
            public void onCameraReady(GestureState state) {
                WritableMap onAvailable = Arguments.createMap();
                onAvailable.putBoolean("isZoomSupport", state.pressed);
                onAvailable.putBoolean("isFlashSupport", state.moving);
                onAvailable.putBoolean("isExposureSupport", state.cancelled);
                onAvailable.putDouble("minZoom", state.offsetX);
                onAvailable.putDouble("maxZoom", state.scale);
                onAvailable.putInt("minExposure", state.activePointerId);
                onAvailable.putInt("maxExposure", state.tapCount);
                sendMessageToJs("onCameraReady", onAvailable);
            }

        });
        // Runs after field initializers, so playerListener is already non-null when
        // initAudioPlayer attaches it.
        initAudioPlayer();
    }

    /**
     * A null reactContext or activity throws inside the try, and the catch swallows it, so the
     * close action then does nothing.
     */
    private void finishActivity(){
        try {
            reactContext.getCurrentActivity().finish();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void initAudioPlayer() {
        this.audioPlayer = new AudioPlayer();
        this.audioPlayer.setListener(playerListener);
    }

    /**
     * onInfo marks the track prepared and starts it unless pauseMusic was the last call. For
     * example, setMusic followed by startMusic before preparation ends: startMusic clears
     * musicPaused but skips start because musicReady is false, and onInfo then starts playback.
     */
    public MediaPlayer2.PlayerListener<MediaInfo2> playerListener = new MediaPlayer2.PlayerListener<MediaInfo2>() {
        @Override
        public void onInfo(MediaInfo2 mediaInfo) {
            musicReady = true;
            if (!musicPaused) {
                audioPlayer.start();
            }
            Logger20.info("ElsaMRN_", "MRNElsaRecordView", "AudioPlayer onPlayerPrepared");
        }

        @Override
        public void onError(Throwable error) {
            Logger20.error("ElsaMRN_", "MRNElsaRecordView", error.getMessage());
        }

        @Override
        public void onPlayerCompleted() {
            Logger20.info("ElsaMRN_", "MRNElsaRecordView", "AudioPlayer onPlayerCompleted");
        }
    };

    /**
     * Clears musicReady so startMusic will not start the released player until a new prepare
     * reports ready through onInfo.
     */
    private void releaseAudioPlayer() {
        if (null == this.audioPlayer) {
            Logger20.warn("ElsaMRN_", "MRNElsaRecordView", "releaseAudioPlayer: audio player is null.");
            return;
        }
        this.audioPlayer.release();
        this.musicReady = false;
    }

    /**
     * Leaves musicReady and musicPaused unchanged, so a pending onInfo can still auto-start.
     */
    public void stopMusic(){
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", " stopMusic");
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }
    public void clearMusic(){
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", " clearMusic");
        audioPlayer.release();
        musicReady = false;
    }
    /**
     * Setting musicPaused also stops onInfo from auto-starting a track that is still preparing.
     */
    public void pauseMusic(){
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", " pauseMusic");
        audioPlayer.pause();
        musicPaused = true;
    }
    public void destroyView(){
        this.recordView.release();
        releaseAudioPlayer();
    }

    /**
     * x and y arrive from JS and are converted with dpToPx using this view's resources before
     * being handed to the record view.
     */
    public void setFocusArea(float x,float y){
        x = ResourcePathResolver.dpToPx(getResources(),x);
        y = ResourcePathResolver.dpToPx(getResources(),y);
        this.recordView.setFocusArea(x,y);
    }

    /**
     * Resets musicReady so playback waits for onInfo. musicPaused is left untouched, so after an
     * earlier pause the new track prepares without starting.
     */
    public void setMusic(ElsaEffectInfo effectInfo, boolean loop){
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", " setMusic: " + effectInfo.resourcePath);
        musicReady = false;
        this.audioPlayer.setLooping(loop);
        this.audioPlayer.prepare(effectInfo.resourcePath);
    }

    public void setScreenBrightness(float brightness){
        final ReactContext ctx = reactContext;
        if (ctx != null) {
            Activity activity = ctx.getCurrentActivity();
            if (activity != null) {
                // Values at or above 1 are clamped, e.g. 1.7 becomes 1.0. Nothing happens when
                // there is no context, activity or window.
                if (brightness >= 1.0) {
                    brightness = 1.0f;
                }
                // a negative value hands brightness back to the system setting
                if (brightness < 0.0) {
                    brightness = -1.0f;
                }
                final Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                final WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
                windowLayoutParams.screenBrightness = brightness;
                window.setAttributes(windowLayoutParams);
            }
        }
    }

    public void resumeMusic(){
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", " resumeMusic");
        // Clearing musicPaused first lets a pending onInfo auto-start the track as well.
        musicPaused = false;
        audioPlayer.resume();
    }

    public void seekMusic(float seconds){
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", " seekMusic:" + seconds);
        // Seconds become whole milliseconds, e.g. 2.5 gives 2500; fractions of a millisecond are
        // dropped by the int cast.
        audioPlayer.seekTo((int) (seconds * 1000));
    }

    public void startMusic(){
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", " startMusic");
        musicPaused = false;
        if (audioPlayer.isPlaying()) {
            Logger20.warn("ElsaMRN_", "MRNElsaRecordView", "startBackgroundMusic: music is playing,");
            return;
        }
        // When the track is not ready yet, only musicPaused=false is recorded and onInfo starts
        // playback later.
        if (musicReady) {
            audioPlayer.start();
        }
    }

    public void startRecord(boolean needAudio,float speed,String fileName,int orientation,boolean needVideoExtraInfo){
        this.needVideoExtraInfo = needVideoExtraInfo;
        // An empty fileName falls back to record.mp4; the file is placed in external storage under
        // the clipper tag.
        String outPath = CIPStorageCenter.requestExternalFilePath(getContext(), ElsaConfig.clipperTag, "".equals(fileName)?"record.mp4":fileName).getAbsolutePath();
        File dir = FileUtils10.prepareFile(outPath);
        // If the directory cannot be prepared, no recording starts and no JS event is sent.
        if (dir == null) {
            Logger20.error("ElsaMRN_", "MRNElsaRecordView", "startRecord: fail to mkdir");
            return;
        }
        Logger20.info("ElsaMRN_", "MRNElsaRecordView", "startRecord:" + outPath + " ,needAudio:" + needAudio + " ,needVideoExtraInfo:"+needVideoExtraInfo);
        // Global defaults apply only when the camera reports no preview size; otherwise the
        // preview size wins.
        int frameHeight = ElsaGlobalConfig.defaultFrameHeight;
        int frameWidth = ElsaGlobalConfig.defaultFrameWidth;
        PictureSize cameraSize = recordView.getCameraController().getPreviewSize();
        if (cameraSize != null){
            frameWidth = cameraSize.getWidth();
            frameHeight = cameraSize.getHeight();
        }
        RecordConfig2.Builder builder = new RecordConfig2.Builder();
        // Rotation is 90 degrees per orientation step, e.g. orientation 3 gives 270.
        builder.setFrontFacing(needAudio).setSpeed(speed)
                .setFrameRate(frameHeight)
                .setFrameWidth(frameWidth)
                .setRotation(90 * orientation)
                .setOutputFile(dir);
        recordView.startRecord(builder.build());
    }

    public void startPreview(){
        recordView.startPreview();
    }
    public void stopPreview(){
        recordView.pausePreview();
    }
    public void stopRecord(){
        recordView.stopRecord();
    }
    public void cancelRecord(){
        recordView.stopRecord();
    }
    public void switchCamera(){
        recordView.switchCamera();
    }

    /**
     * camera接口
     */
    public void setEffect(ElsaEffectInfo effectInfo) {
        // Bridge names differ from the record-view calls: setEffect calls updateEffectParam,
        // addEffect calls setEffect, applyEffect calls addEffect, and clearEffects calls
        // resetCamera.
        recordView.updateEffectParam(effectInfo);
    }
    public void addEffect(ElsaEffectInfo effectInfo) {
        recordView.setEffect(effectInfo);
    }
    public void removeEffect(ElsaEffectInfo effectInfo) {
        recordView.removeEffect(effectInfo);
    }
    public void clearEffects(){
        recordView.resetCamera();
    }
    public void applyEffect(ElsaEffectInfo effectInfo){
        recordView.addEffect(effectInfo);
    }
    public void setInitConfig(ElsaInitConfig config){
        recordView.init(config);
    }
    public void setExposureValue(int value) {
        recordView.setExposureValue(value);
    }
    public void setModel(ElsaModel elsaModel) {
        recordView.setModel(elsaModel);
    }
    public void setReactContext(ReactContext context){
        // The constructor never sets this field, so setScreenBrightness and finishActivity do
        // nothing until it is set. volatile makes a replacement visible to whichever thread calls
        // them.
        this.reactContext = context;
    }
    public void setZoomRatio(float ratio) {
        recordView.setZoomRatio(ratio);
    }
    public void setFlashMode(int mode) {
        recordView.startFlash(mode);
    }

    /**
     * Static, so it keeps no implicit reference to the view. It acts only on
     * closeVideoCompositePage and ignores other actions or a view that has been collected.
     */
    static class CloseActionCallback implements PublishCenter.ReceivedActionCallback {

        public CloseActionCallback(MRNElsaRecordView view) {
            viewRef = new WeakReference<>(view);
        }
        public WeakReference<MRNElsaRecordView> viewRef;
        @Override
        public void onReceivedAction(String action, JSONObject data) {
            MRNElsaRecordView view = viewRef.get();
            if (view != null) {
                if ("closeVideoCompositePage".equals(action)) {
                    view.finishActivity();
                    Logger20.info("ElsaMRN_", "MRNElsaRecordView", "onReceivedAction closepage");
                }
            }
        }
    }

    public ElsaRecordView recordView;
    public MediaPlayer2<String, MediaInfo2> audioPlayer;
    /**
     * onInfo sets this, and setMusic, clearMusic and releaseAudioPlayer clear it; startMusic
     * starts playback only while it is true.
     */
    public boolean musicReady;
    /**
     * pauseMusic sets this, and resumeMusic and startMusic clear it; while it is true, onInfo does
     * not auto-start.
     */
    public boolean musicPaused;
    public boolean needVideoExtraInfo;
    public volatile ReactContext reactContext;

}

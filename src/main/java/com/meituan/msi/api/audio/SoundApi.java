/*
 * Plays custom sound files or assets through one shared SoundPool, and system tones through one
 * shared ToneGenerator; both are created lazily and released in onDestroy. playCustomSoundEffect
 * starts an asynchronous load and stores the caller's context in msiContexts under the returned
 * sound id. onSoundLoaded runs from the pool's load-complete listener: it removes that context,
 * plays the sample and replies with the id. releaseCustomSoundEffect unloads a sample by that id.
 * onDestroy nulls both players, so the next call recreates them.
 */
package com.meituan.msi.api.audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ToneGenerator;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityLifecycle;
import unnamed.AppContext;
import unnamed.Logger;
import unnamed.MsiContext;

public class SoundApi implements IMsiApi, ActivityLifecycle {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1743726385742717226L);
    }

    // soundId -> 等待加载结果的 msiContext
    public ConcurrentHashMap<Integer, MsiContext> msiContexts;

    public SoundApi() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9055205)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9055205);
            return;
        }
        msiContexts = new ConcurrentHashMap<>();
    }

    @MsiApiMethod(name = "playCustomSoundEffect",
            request = SoundEffectParam.class,
            response = SoundEffectResponse.class)
    public void playCustomSoundEffect(SoundEffectParam param, final MsiContext msiContext) {
        Object[] args = {param, msiContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13053239)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13053239);
            return;
        }
        // The pool must exist before either loader runs, because both call soundPool.load on it
        // directly.
        initSoundPool();
        // Only the exact string "resource" reads from assets; "file", null or any other type goes
        // through the file provider.
        if ("resource".equals(param.type)) {
            loadAssetSound(param.filePath, msiContext);
        } else {
            loadFileSound(param.filePath, msiContext);
        }
    }

    /*播放系统 按键音，通知音等*/
    @MsiApiMethod(name = "playSystemSoundEffect", request = SystemSoundEffectParam.class)
    public void playSystemSoundEffect(SystemSoundEffectParam params, MsiContext msiContext) {
        Object[] args = {params, msiContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5046458)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5046458);
            return;
        }
        //playSystem SoundEffect
        try {
            // The generator is built once, at full volume on the system stream, and reused. If
            // construction throws, the field is reset to null so a later call tries again.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            }
        } catch (Exception e) {
            toneGenerator = null;
            msiContext.onErrorWithStatus(500, "system error: " + e.getMessage(), ApiErrorInfo.systemError(10001));
            return;
        }
        // params.soundId is passed as the ToneGenerator tone type, and a false return is mapped to
        // the invalid soundId error.
        boolean startTone = toneGenerator.startTone(params.soundId);
        if (startTone) {
            //resolve null
            msiContext.onSuccess(null);
        } else {
            //reject "soundId is invalid"
            msiContext.onErrorWithStatus(500, "soundId is invalid", ApiErrorInfo.systemError(10002));
        }
    }

    //释放相关音频资源
    @MsiApiMethod(name = "releaseCustomSoundEffect", request = ReleaseSoundEffectParam.class)
    public void releaseCustomSoundEffect(ReleaseSoundEffectParam param, MsiContext msiContext) {
        Object[] args = {param, msiContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7445544)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7445544);
            return;
        }
        // Before the first custom effect, or after onDestroy, there is no pool, and the call
        // simply succeeds.
        if (soundPool != null) {
            // 卸载指定的音频
            soundPool.unload(param.soundId);
        }
        msiContext.onSuccess(null);
    }

    /**
     * It is synchronized so that two first calls cannot both see null and build two pools.
     */
    private synchronized void initSoundPool() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12185562)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12185562);
            return;
        }
        if (soundPool == null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(1) //最大音频数目
                    .build();
            // Every load result, from asset or file loads, is routed to onSoundLoaded.
            soundPool.setOnLoadCompleteListener((sound, soundId, status) -> SoundApi.this.onSoundLoaded(sound, soundId, status));
        }
    }

    private void onSoundLoaded(SoundPool sound, int soundId, int status) {
        Object[] args = {sound, new Integer(soundId), new Integer(status)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13196308)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13196308);
            return;
        }
        // Because the context is removed, each caller is answered at most once. A load result with
        // no waiting context is only logged.
        MsiContext msiContext = msiContexts.remove(soundId);
        if (msiContext == null) {
            Logger.warn("音频ID " + soundId + " 对应的msiContext为空");
            return;
        }
        //载入失败
        if (status != 0) {
            msiContext.onError("音频加载失败，错误码: " + status, ApiErrorInfo.businessError(20003));
            return;
        }

        SoundEffectResponse response = new SoundEffectResponse();
        // 播放音频
        sound.play(
                soundId,  /* soundID */
                1, /*leftVolume*/
                1, /* rightVolume */
                0,   /* priority */
                0, /* loop */
                1 /*rate*/
        );
        response.soundId = soundId;
        msiContext.onSuccess(response);
    }

    private void loadAssetSound(String filePath, MsiContext msiContext) {
        Object[] args = {filePath, msiContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11797783)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11797783);
            return;
        }
        // 加载音频
        AssetManager assman = AppContext.getContext().getAssets();
        // The descriptor is closed by try-with-resources after load returns. A missing asset
        // throws IOException and fails with 400 before anything is stored in msiContexts.
        try (AssetFileDescriptor afd = assman.openFd(Paladin.resolvePath(filePath))) {
            int soundId = soundPool.load(afd, 1);
            // 加载结果在 onSoundLoaded 中回调
            msiContexts.put(soundId, msiContext);
        } catch (IOException e) {
            // reject file path not existed
            msiContext.onErrorWithStatus(400, "asset file not found", ApiErrorInfo.businessError(20004));
        }
    }

    private void loadFileSound(String filePath, MsiContext msiContext) {
        Object[] args = {filePath, msiContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7143455)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7143455);
            return;
        }
        // 加载音频
        String realPath = msiContext.getFileProvider().getRealPath(filePath);
        if (TextUtils.isEmpty(realPath)) {
            msiContext.onErrorWithStatus(400, "filePath is error", ApiErrorInfo.businessError(20001));//reject 音频文件路径错误
        } else {
            File file = new File(realPath);
            // Existence is checked before loading, so an absent file fails at once with its own
            // code instead of going through the load callback.
            if (!file.exists()) {
                // 音频文件不存在
                msiContext.onErrorWithStatus(400, "filePath is not exists", ApiErrorInfo.businessError(20002));
                return;
            }
            int soundId = soundPool.load(realPath, 1);
            // The context is stored after load returns, keyed by the id the pool assigned.
            msiContexts.put(soundId, msiContext);
        }
    }

    // 不需要回调
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11859375)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11859375);
            return;
        }
        // Each player is released and nulled, so the next play call builds a fresh one through the
        // lazy checks.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * Shared by all custom effects; it is null until the first playCustomSoundEffect and again
     * after onDestroy.
     */
    public SoundPool soundPool;

    /**
     * Null until the first playSystemSoundEffect, after a failed construction, and after
     * onDestroy.
     */
    public ToneGenerator toneGenerator;
}

/*
 * Plays audio files and text-to-speech through one shared HoraiMediaPlayer and the BaiduTtsManager
 * engine, and relays their completion and error events to registered listeners. Player events
 * arrive through the internal listener field and TTS events arrive as messages on a main-looper
 * Handler. Both are funneled into onHandleFinish and onHandleError, which call onComplete or
 * onError on each entry in listeners. Speech only starts once the TTS-ready message has set
 * isTTSinit, so initTTS must run and its message be handled first. After release, media playback
 * and listener registration do nothing until init runs again.
 */
package com.dianping.horai.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dianping.horai.sound.broadcastplayer.HoraiMediaPlayer;
import com.dianping.horai.sound.broadcastplayer.OnMediaPlayerStateListener;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.baidutts.BaiduTtsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 音频播放管理类
 */

public class VoiceManager {

    /**
     * When PatchProxy reports support for a call, the method hands it to accessDispatch and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile VoiceManager instance;
    /**
     * Null after release until init creates a new one; every play and stop call checks it and does
     * nothing while it is null.
     */
    private HoraiMediaPlayer mediaPlayer;
    /**
     * Installed on each HoraiMediaPlayer this class creates, and called directly by playForTTS to
     * report that TTS is not ready. It is not itself an entry in listeners.
     */
    private OnMediaPlayerStateListener listener;
    /**
     * Outside listeners that receive onComplete and onError. contains, which uses equals, keeps
     * duplicates out. The list is null after release, and adds and removes are then ignored.
     */
    private List<OnMediaPlayerStateListener> listeners;
    /**
     * Set true only by message 2 from the TTS engine and set back to false only by release.
     */
    private boolean isTTSinit;
    /**
     * Bound to the main looper, so TTS messages and the listener calls they trigger run on the
     * main thread.
     */
    private Handler mHandler;

    /**
     * Double-checked locking on the class; volatile lets a thread that skips the lock see a fully
     * built instance.
     */
    public static VoiceManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "12f55c35acb91d42622571cf01e37ee8", 4611686018427387904L, new Class[0], VoiceManager.class)) {
            return (VoiceManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "12f55c35acb91d42622571cf01e37ee8", new Class[0], VoiceManager.class);
        }
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }

            }
        }
        return instance;
    }

    public VoiceManager() {
        // If PatchProxy dispatches, none of the state below is set up, including the handler, the
        // internal listener and the player.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fff024d42d86f52254ece50d7165299c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fff024d42d86f52254ece50d7165299c", new Class[0], Void.TYPE);
        } else {
            isTTSinit = false;
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "c31100776865baae28c50ace6c0a1369", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "c31100776865baae28c50ace6c0a1369", new Class[]{Message.class}, Void.TYPE);
                        return;
                    }
                    super.handleMessage(msg);
                    int what = msg.what;
                    CommonUtilsKt.sendNovaCodeLogI(VoiceManager.class, "handleMessage", "what:" + what);
                    // Messages posted by BaiduTtsManager
                    switch (what) {
                        case 2: // TTS initialized
                            isTTSinit = true;
                            break;
                        case 3: // speech finished
                            onHandleFinish();
                            break;
                        case 4: // speech error
                            onHandleError();
                            break;
                        default:
                            break;
                    }
                }
            };
            // Player onComplete and onFinish both go to onHandleFinish, so outside listeners see
            // onComplete either way. isPlaying is ignored.
            this.listener = new OnMediaPlayerStateListener() {
                public void onComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e07f3a7811c02418d6d2dfb19f23188", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e07f3a7811c02418d6d2dfb19f23188", new Class[0], Void.TYPE);
                    } else {
                        onHandleFinish();
                    }
                }

                public void onError() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16953b2effc0afc2efe43018eaaf1673", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16953b2effc0afc2efe43018eaaf1673", new Class[0], Void.TYPE);
                    } else {
                        onHandleError();
                    }
                }

                public void isPlaying(boolean isPlaying) {
                }

                public void onFinish() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8af02065612181068b83fd1d0f6c3b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8af02065612181068b83fd1d0f6c3b6", new Class[0], Void.TYPE);
                    } else {
                        onHandleFinish();
                    }
                }
            };

            // A fresh object has no list or player yet, so both are created here with the same
            // steps init uses after a release.
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (mediaPlayer == null) {
                this.mediaPlayer = new HoraiMediaPlayer();
                this.mediaPlayer.setPlayerStateListener(listener);
            }

        }
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a327ced347288a36f623a3ff30255ce2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a327ced347288a36f623a3ff30255ce2", new Class[0], Void.TYPE);
            return;
        }
        // After release() the player and the listener list are recreated here.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // The same internal listener is reattached, so the new player's events still reach the
        // listeners.
        if (mediaPlayer == null) {
            this.mediaPlayer = new HoraiMediaPlayer();
            mediaPlayer.setPlayerStateListener(listener);
        }
    }

    public void initTTS(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "674db187760c45dcb95e12fc8270700c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "674db187760c45dcb95e12fc8270700c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Skips engine setup once the ready message has arrived. Each call made before that
        // message arrives starts the engine init again.
        if (!isTTSinit) {
            BaiduTtsManager.instance().init(context, mHandler);
        }
    }

    private void onHandleFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cce107d6dacc67a8ad95e3574460fab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cce107d6dacc67a8ad95e3574460fab", new Class[0], Void.TYPE);
            return;
        }
        CommonUtilsKt.sendNovaCodeLogI(VoiceManager.class, "onFinish","");
        // Listeners are called in the order they were added; with none registered, only the log
        // entry is made.
        if (listeners != null && listeners.size() > 0) {
            for (OnMediaPlayerStateListener listener : listeners) {
                listener.onComplete();
            }
        }
    }

    private void onHandleError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aadc561d6e84807caa1029ef98fbb4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aadc561d6e84807caa1029ef98fbb4a", new Class[0], Void.TYPE);
            return;
        }
        CommonUtilsKt.sendNovaCodeLog(VoiceManager.class, "onHandleError");
        if (listeners != null && listeners.size() > 0) {
            for (OnMediaPlayerStateListener listener : listeners) {
                listener.onError();
            }
        }
    }


    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ee15c24e7518bae1245203783f122d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ee15c24e7518bae1245203783f122d3", new Class[0], Void.TYPE);
        } else {
            // Reports a finish to every listener without stopping the player or the TTS engine.
            onHandleFinish();
        }
    }

    public void addListeners(OnMediaPlayerStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "afdc90b4dd1c9291ad1b65d53f421615", 4611686018427387904L, new Class[]{OnMediaPlayerStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "afdc90b4dd1c9291ad1b65d53f421615", new Class[]{OnMediaPlayerStateListener.class}, Void.TYPE);
        } else {
            // Ignored when the listener is already present, or when listeners is null after
            // release.
            if (listeners != null && !listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public void removeListener(OnMediaPlayerStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "35f06e55212e0468ae44bfacdf89206c", 4611686018427387904L, new Class[]{OnMediaPlayerStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "35f06e55212e0468ae44bfacdf89206c", new Class[]{OnMediaPlayerStateListener.class}, Void.TYPE);
        } else {
            // Does nothing when the listener is absent, or when the list is null after release.
            if (listeners != null && listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }
    }

    /******* 播放音频 ********/

    public void playForMedia(String filePath, OnMediaPlayerStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{filePath, listener}, this, changeQuickRedirect, false, "1d03bdd10bfe688e21539ccaa822939a", 4611686018427387904L, new Class[]{String.class, OnMediaPlayerStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath, listener}, this, changeQuickRedirect, false, "1d03bdd10bfe688e21539ccaa822939a", new Class[]{String.class, OnMediaPlayerStateListener.class}, Void.TYPE);
        } else {
            // With no player, the call is dropped and the listener is not registered either.
            if (mediaPlayer != null) {
                // The listener stays in listeners after this playback ends, so it also hears later
                // media and TTS events until removeListener is called.
                if (listeners != null && !listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
                mediaPlayer.play(filePath);
            }
        }
    }

    public void playForMedia(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, false, "5776f953f8e6c3365af85f59001c8e32", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, false, "5776f953f8e6c3365af85f59001c8e32", new Class[]{String.class}, Void.TYPE);
        } else {
            // Registers no listener; events go only to those already in listeners.
            if (mediaPlayer != null) {
                mediaPlayer.play(filePath);
            }
        }
    }

    public void playForMedia(FileDescriptor fileDescriptor) {
        if (PatchProxy.isSupport(new Object[]{fileDescriptor}, this, changeQuickRedirect, false, "1944f30a18bc9388d43b4beb35d71ee7", 4611686018427387904L, new Class[]{FileDescriptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileDescriptor}, this, changeQuickRedirect, false, "1944f30a18bc9388d43b4beb35d71ee7", new Class[]{FileDescriptor.class}, Void.TYPE);
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.play(fileDescriptor);
            }
        }
    }

    public void playForMedia(AssetFileDescriptor fileDescriptor) {
        if (PatchProxy.isSupport(new Object[]{fileDescriptor}, this, changeQuickRedirect, false, "7b5e46571e0d9c54615911bce6b17fc8", 4611686018427387904L, new Class[]{AssetFileDescriptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileDescriptor}, this, changeQuickRedirect, false, "7b5e46571e0d9c54615911bce6b17fc8", new Class[]{AssetFileDescriptor.class}, Void.TYPE);
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.play(fileDescriptor);
            }
        }
    }

    public void stopForMedia() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "237421e725b330cec7e5057d8a9bba13", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "237421e725b330cec7e5057d8a9bba13", new Class[0], Void.TYPE);
        } else {
            if (mediaPlayer != null) {
                // Stops media playback only; speech from the TTS engine is stopped separately by
                // stopForTTS.
                mediaPlayer.stop();
            }
        }
    }

    /******* 语音文字播报 ********/

    public void playForTTS(String word) {
        if (PatchProxy.isSupport(new Object[]{word}, this, changeQuickRedirect, false, "9c8942808cd52324228e92ea8e807080", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{word}, this, changeQuickRedirect, false, "9c8942808cd52324228e92ea8e807080", new Class[]{String.class}, Void.TYPE);
        } else {
            CommonUtilsKt.sendNovaCodeLogI(VoiceManager.class, "playForTTS", word);
            // Before the ready message arrives, the text is not queued: the internal listener's
            // onError runs at once, which calls onError on every registered listener.
            if (isTTSinit) {
                BaiduTtsManager.instance().speak(word);
            } else {
                CommonUtilsKt.sendNovaCodeLog(VoiceManager.class, "无法播放，初始化还未完成");
                listener.onError();
            }
        }
    }

    public void stopForTTS() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af842925d7362dda4af941abab063e3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af842925d7362dda4af941abab063e3e", new Class[0], Void.TYPE);
        } else {
            // Called whether or not isTTSinit is set.
            BaiduTtsManager.instance().stop();
        }
    }


    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15a670ff595ce35f2177dc31e796aaf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15a670ff595ce35f2177dc31e796aaf8", new Class[0], Void.TYPE);
        } else {
            // Player state is cleared only when a player exists. A second release still destroys
            // the TTS engine.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer = null;
                listeners = null;
            }
            // From here on, playForTTS reports errors until initTTS is called and the engine posts
            // its ready message again.
            isTTSinit = false;
            BaiduTtsManager.instance().destroy();
        }
    }

}

/*
 * A TextureView-based video view that owns a VideoPlayer (an FsPlayer), opens it on a background
 * thread once a data source and a SurfaceTexture both exist, and relays player events to
 * PlayerListener objects. Player callbacks arrive in playerCallback, which updates flags such as
 * isPrepared and isVideoOnPlay and posts numbered messages to EventHandler. The handler then calls
 * the matching listener method on the thread whose Looper it was built on. Opening starts from the
 * first onSurfaceTextureAvailable, so if no data source is set at that moment nothing opens until
 * startOpenVideo runs again. play, resume and pause call each other under the isPrepared,
 * isVideoOnPlay, isPaused and needsSeekOnStart flags.
 */
package com.meituan.android.mtplayer.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Surface;
import android.view.TextureView;

import com.meituan.android.mtplayer.utils.PlayerLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The constructors, callbacks and playback methods first ask PatchProxy.isSupport whether a
 * replacement body exists. When it does, the call is forwarded to PatchProxy.accessDispatch, and
 * void methods return without running the local code.
 */
public class MeituanTextureVideoView extends VideoTextureView {

    /**
     * Read by each PatchProxy.isSupport call on this class's own methods. The anonymous and inner
     * classes each declare their own field of this name.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static String logTag;

    static {
        // When a replacement is dispatched, this block does not assign logTag.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "1926c7c5ab1d9fc6a3993574d9b71d82", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "1926c7c5ab1d9fc6a3993574d9b71d82", new Class[0], void.class);
        } else {
            logTag = MeituanTextureVideoView.class.getSimpleName();
        }
    }

    /**
     * Created once, in the open thread, from surfaceTexture. Later opens reuse it because that
     * thread only creates one while this is null.
     */
    private Surface surface = null;
    private VideoDataSource dataSource = null;
    /**
     * Cached by setVolume so that onPrepared can apply it again once the player is ready.
     */
    private Pair<Float, Float> volume = null;

    /**
     * Listeners that EventHandler walks in list order for every message. Outside code reaches it
     * only through getListeners.
     */
    private List<PlayerListener> listeners = new ArrayList<PlayerListener>();
    private VideoPlayer player = null;
    private EventHandler eventHandler = null;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int progressMs = 0;
    private int durationMs = 0;
    /**
     * Position that pause records after pausing the player. play seeks back to it when
     * needsSeekOnStart is set.
     */
    private int savedPosition = 0;
    private int seekPosition = 0;
    private boolean needsSeekOnStart = false;
    /**
     * Set by pause and cleared by resume. onPrepared checks it so a pause that comes before
     * preparation stops autoplay.
     */
    private boolean isPaused = false;
    /**
     * Set in onPrepared. play returns at once while this is false, so calls made earlier have no
     * effect.
     */
    private boolean isPrepared = false;
    /**
     * True from play until onCompletion. pause only touches the player when this is set, and
     * resume uses it to choose between a plain restart and a full play().
     */
    private boolean isVideoOnPlay = false;
    private boolean destroyOnPlay = false;

    /**
     * The first texture the view delivers. It is kept so it can be attached again when the view
     * returns, and so onSurfaceTextureDestroyed can tell TextureView not to release it.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Delegates through the two- and three-argument constructors, so initPlayer runs inside the
     * three-argument one.
     */
    public MeituanTextureVideoView(Context context) {
        this(context,null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "6c16c12a12f7fa2e28432815e5153fb0", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "6c16c12a12f7fa2e28432815e5153fb0", new Class[]{Context.class}, void.class);
        }
    }

    public MeituanTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "134a27f00fbe0e07a42748eebf1a96f3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "134a27f00fbe0e07a42748eebf1a96f3", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public MeituanTextureVideoView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "370bc5ad197d065c96dcc1ff281aabbf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "370bc5ad197d065c96dcc1ff281aabbf", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
            return;
        }
        // Runs only when no replacement was dispatched. It creates the handler, registers the
        // surface listener and creates the player.
        initPlayer();
    }

    /**
     * Receives events from the player. Except for onPrepared, each callback only logs and forwards
     * the event to EventHandler as a Message, so listeners are not called directly from the
     * player's thread.
     */
    private PlayerCallback playerCallback = new PlayerCallback() {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public void onPrepared() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3c4e7b6437f1ce6343c479b4ec9c1a1f", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3c4e7b6437f1ce6343c479b4ec9c1a1f", new Class[0], void.class);
                return;
            }
            PlayerLogger.log(logTag, "entry mFSPlayerCallback onPrepared");
            // Must be set before play() runs below, because play returns early while isPrepared is
            // false.
            isPrepared = true;
            sendEmptyMessageTo(MeituanTextureVideoView.this, eventHandler, 2);
            // Applies a volume that setVolume stored before the player existed or was ready.
            if (volume != null) {
                player.setVolume(volume.first, volume.second);
            }
            // dataSource is non-null here because startOpenVideo returns early without it.
            // Autoplay is skipped when pause ran first and set isPaused.
            if (dataSource.isAutoPlay() && !isPaused) {
                play();
            } else if (seekPosition > 0) {
                player.start();
                player.seekTo((int)seekPosition);
                player.pause();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, quickRedirect, false, "cba260c828c4a781168c2d9641841c40", 4611686018427387904L, new Class[]{int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, quickRedirect, false, "cba260c828c4a781168c2d9641841c40", new Class[]{int.class}, void.class);
                return;
            }
            PlayerLogger.log(logTag, "entry mFSPlayerCallback onBufferingUpdate percent(" + percent + ")");
            // Message 8 carries the percentage in arg1. EventHandler passes it to
            // onBufferingUpdate.
            Message msg = new Message();
            msg.what = 8;
            msg.arg1 = percent;
            sendMessageTo(MeituanTextureVideoView.this, eventHandler, msg);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, quickRedirect, false, "d315b0e9c015a34004f762b3be81f933", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, quickRedirect, false, "d315b0e9c015a34004f762b3be81f933", new Class[]{int.class, int.class}, void.class);
                return;
            }
            PlayerLogger.log(logTag, "entry mFSPlayerCallback onVideoSizeChanged width(" + width + "),height(" + height + ")");
            Message msg = new Message();
            // Message 9 carries width in arg1 and height in arg2, for onVideoSizeChanged.
            msg.what = 9;
            msg.arg1 = width;
            msg.arg2 = height;
            sendMessageTo(MeituanTextureVideoView.this, eventHandler, msg);
        }

        @Override
        public void onCompletion() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5e49aeb50bc2b144a51654b3c74f2ad4", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5e49aeb50bc2b144a51654b3c74f2ad4", new Class[0], void.class);
                return;
            }
            PlayerLogger.log(logTag, "entry mFSPlayerCallback onCompletion");
            // Clearing this means a later pause() leaves the player alone, and resume() goes
            // through play() again instead of just restarting.
            isVideoOnPlay = false;
            sendEmptyMessageTo(MeituanTextureVideoView.this, eventHandler, 6);
        }

        @Override
        public boolean onError(int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, quickRedirect, false, "5bf6a4b09d3095d473d1c67cd1b1cd46", 4611686018427387904L, new Class[]{int.class, int.class}, boolean.class)) {
                return (boolean)PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, quickRedirect, false, "5bf6a4b09d3095d473d1c67cd1b1cd46", new Class[]{int.class, int.class}, boolean.class);
            }
            PlayerLogger.log(logTag, "entry mFSPlayerCallback onError what(" + what + "),extra(" + extra + ")");
            Message msg = new Message();
            // Message 10 carries the player's what and extra codes. Returning true reports the
            // error as handled to the player, whatever the listeners later decide.
            msg.what = 10;
            msg.arg1 = what;
            msg.arg2 = extra;
            sendMessageTo(MeituanTextureVideoView.this, eventHandler, msg);
            return true;
        }

        @Override
        public void onSeekComplete() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "36020586a36d339dab399330e80f1da3", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "36020586a36d339dab399330e80f1da3", new Class[0], void.class);
                return;
            }
            PlayerLogger.log(logTag, "entry mFSPlayerCallback onSeekComplete");
        }

        @Override
        public boolean onInfo(int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, quickRedirect, false, "f26ca13122eca5db34a7bbd9f0738488", 4611686018427387904L, new Class[]{int.class, int.class}, boolean.class)) {
                return (boolean)PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, quickRedirect, false, "f26ca13122eca5db34a7bbd9f0738488", new Class[]{int.class, int.class}, boolean.class);
            }
            PlayerLogger.log(logTag, "entry mFSPlayerCallback onInfo what(" + what + "),extra(" + extra + ")");
            // Info events are only logged and are always reported as handled.
            return true;
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. Every
     * EventHandler message, and so every listener call, runs on that thread.
     */
    private void initPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a11e1ad0e42c3fa4a70ac6f8ec9f5847", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a11e1ad0e42c3fa4a70ac6f8ec9f5847", new Class[0], void.class);
            return;
        }
        eventHandler = new EventHandler();
        // EventHandler reads listeners and progress fields through this reference.
        eventHandler.view = this;
        setSurfaceTextureListener(surfaceListener);

        // Only creates a player if none exists yet. The open thread repeats the same check in case
        // the player was cleared through setPlayer.
        if (player == null) {
            PlayerLogger.log(logTag, "openVideo() mPlayer is null, create mPlayer");
            player = new FsPlayer(playerCallback);
        }
    }

    /**
     * Watches the view's texture. The first texture triggers opening; later ones are replaced by
     * the stored texture so playback keeps drawing into the same Surface.
     */
    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, "a2c021b83003f1321dab424b5c0f0428", 4611686018427387904L, new Class[]{SurfaceTexture.class, int.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, "a2c021b83003f1321dab424b5c0f0428", new Class[]{SurfaceTexture.class, int.class, int.class}, void.class);
                return;
            }
            // First availability: keep the texture and start opening. On later availability, the
            // view's TextureView.setSurfaceTexture attaches the stored texture again, and the
            // player keeps its Surface.
            if (surfaceTexture == null) {
                surfaceTexture = surface;
                startOpenVideo();
            } else {
                setSurfaceTexture(surfaceTexture);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (PatchProxy.isSupport(new Object[]{surface}, this, quickRedirect, false, "297f1ef4373f8ab9fc573d27d3157d04", 4611686018427387904L, new Class[]{SurfaceTexture.class}, boolean.class)) {
                return (boolean)PatchProxy.accessDispatch(new Object[]{surface}, this, quickRedirect, false, "297f1ef4373f8ab9fc573d27d3157d04", new Class[]{SurfaceTexture.class}, boolean.class);
            }
            PlayerLogger.log(logTag, "entry SurfaceTextureDestroyed");
            // Returning false once a texture is stored tells TextureView not to release it, so it
            // survives the view being detached and can be attached again.
            return surfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, "a452c33f46086ffae2ef8d3c537f2f0a", 4611686018427387904L, new Class[]{SurfaceTexture.class, int.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, "a452c33f46086ffae2ef8d3c537f2f0a", new Class[]{SurfaceTexture.class, int.class, int.class}, void.class);
                return;
            }
            PlayerLogger.log(logTag, "entry TextureSizeChanged");
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (PatchProxy.isSupport(new Object[]{surface}, this, quickRedirect, false, "9b2ff6fef48cc530c58e7fd338360a4c", 4611686018427387904L, new Class[]{SurfaceTexture.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{surface}, this, quickRedirect, false, "9b2ff6fef48cc530c58e7fd338360a4c", new Class[]{SurfaceTexture.class}, void.class);
                return;
            }
            PlayerLogger.log(logTag, "entry SurfaceTextureUpdated");
        }
    };

    /**
     * Prepares the player off the calling thread so that setting the data source and calling
     * prepare() do not block it. Results come back through playerCallback and EventHandler.
     */
    private void startOpenVideo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b15bec15441882e9fa9e74ad3a82e94f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b15bec15441882e9fa9e74ad3a82e94f", new Class[0], void.class);
            return;
        }
        // With no data source nothing is opened. Calling setDataSource later does not start
        // opening by itself.
        if (dataSource == null) {
            PlayerLogger.log(logTag, "openVideo() mPlayParam is null, do nothing");
            return;
        }
        //启动线程-异步非阻塞
        Thread openVideoThread = new Thread() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f37c8cfe46a7bdf5aa45043757ef0053", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f37c8cfe46a7bdf5aa45043757ef0053", new Class[0], void.class);
                    return;
                }
                // The thread reads and writes the outer fields through the static accessors. If
                // the player was cleared, it makes a new one with the same callback.
                VideoPlayer player = getPlayer(MeituanTextureVideoView.this);
                if (player == null) {
                    PlayerLogger.log(logTag, "openVideo() mPlayer is null, create mPlayer");
                    player = new FsPlayer(playerCallback);
                    setPlayer(MeituanTextureVideoView.this, player);
                }
                // Wraps surfaceTexture, which must already be set, as onSurfaceTextureAvailable
                // ensures before calling here.
                if (getSurface(MeituanTextureVideoView.this) == null) {
                    setSurface(MeituanTextureVideoView.this, new Surface(surfaceTexture));
                }
                player.setSurface(getSurface(MeituanTextureVideoView.this));
                player.setDataSource(dataSource);
                player.prepare();
                // Message 1 (onStartPrepare) is posted only after prepare() returns on this
                // thread.
                sendEmptyMessageTo(MeituanTextureVideoView.this, eventHandler, 1);
            }
        };
        openVideoThread.start();
        PlayerLogger.log(logTag, "openVideo() has invoked play method of player");
    }

    /**
     * Stores the pair before applying it, so a volume set before preparation still takes effect in
     * onPrepared.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (PatchProxy.isSupport(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, quickRedirect, false, "950fe184ae65df409951d0143879a492", 4611686018427387904L, new Class[]{float.class, float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, quickRedirect, false, "950fe184ae65df409951d0143879a492", new Class[]{float.class, float.class}, void.class);
            return;
        }
        volume = new Pair<Float, Float>(leftVolume, rightVolume);
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Chooses one of three start paths once prepared. With needsSeekOnStart it restores
     * savedPosition and ends paused. With progressMs above zero it seeks and hands off to resume.
     * Otherwise it starts from the current position and posts message 3 (onStartPlay).
     */
    public void play() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f251265a38b00a7141c2896cf4ba5765", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f251265a38b00a7141c2896cf4ba5765", new Class[0], void.class);
            return;
        }
        if (!isPrepared) {
            return;
        }
        isVideoOnPlay = true;
        if (needsSeekOnStart) {
            player.start();
            player.seekTo(savedPosition);
            // isVideoOnPlay was just set, so pause() really pauses the player, saves the position
            // and posts message 5.
            pause();
        } else {
            if (progressMs > 0) {
                // For example, with progressMs = 5000 the player seeks to 5000. resume() then sees
                // isVideoOnPlay true and needsSeekOnStart false, so it starts the player and posts
                // message 4. Listeners get onPlayOrPause(true) instead of onStartPlay, and resume
                // does not call play() back.
                player.seekTo(progressMs);
                resume();
            } else {
                player.start();
                postEmptyMessage(eventHandler, 3);
            }
        }
    }

    /**
     * Clears isPaused in every case. If playback already began and no seek-on-start is pending, it
     * just restarts the player and posts message 4. Otherwise, once prepared, it runs the full
     * play() path. Before preparation it only clears the flag, so onPrepared may still autoplay.
     */
    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7d1eebb2b4e592e218667d3e821e7677", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7d1eebb2b4e592e218667d3e821e7677", new Class[0], void.class);
            return;
        }
        PlayerLogger.log(logTag, "entry resume,isVideoOnPlay==" + isVideoOnPlay);
        isPaused = false;
        if (player != null && isVideoOnPlay && !needsSeekOnStart) {
            player.start();
            postEmptyMessage(eventHandler, 4);
        } else if (player != null && isPrepared) {
            play();
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0b0753ec68cf32fe5af7f87f994aa0b7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0b0753ec68cf32fe5af7f87f994aa0b7", new Class[0], void.class);
            return;
        }
        // isVideoOnPlay专门控制视频是否进入播放状态
        PlayerLogger.log(logTag, "entry pause,isVideoOnPlay==" + isVideoOnPlay);
        // Before play() has set isVideoOnPlay, nothing reaches the player. isPaused is still set
        // below, so a later onPrepared will not autoplay.
        if (player != null && isVideoOnPlay) {
            player.pause();
            // Read after player.pause(), so the saved position is where playback stopped. play()
            // seeks back here when needsSeekOnStart is set.
            savedPosition = getCurrentPosition();
            postEmptyMessage(eventHandler, 5);
        }
        isPaused = true;
    }

    /**
     * Each of these getters asks the player directly and returns 0 while there is no player.
     */
    public int getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6ae19366d6dd84e976fb28c66af5711d", 4611686018427387904L, new Class[0], int.class)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6ae19366d6dd84e976fb28c66af5711d", new Class[0], int.class);
        }
        int position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    public VideoDataSource getDataSource() {
        return dataSource;
    }

    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0123359d3d7a8933a7241377e7344b2e", 4611686018427387904L, new Class[0], int.class)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0123359d3d7a8933a7241377e7344b2e", new Class[0], int.class);
        }
        int duration = 0;
        if (player != null) {
            duration = player.getDuration();
        }
        return duration;
    }

    public int getVideoHeight() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8cdd82882b35b8677255033f9a1464af", 4611686018427387904L, new Class[0], int.class)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8cdd82882b35b8677255033f9a1464af", new Class[0], int.class);
        }
        int height = 0;
        if (player != null) {
            height = player.getVideoHeight();
        }
        return height;
    }

    public int getVideoWidth() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d2cbcaf32e58de41245b73fba0e0a7a9", 4611686018427387904L, new Class[0], int.class)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d2cbcaf32e58de41245b73fba0e0a7a9", new Class[0], int.class);
        }
        int width = 0;
        if (player != null) {
            width = player.getVideoWidth();
        }
        return width;
    }

    /**
     * Only stores the source. Opening happens in startOpenVideo, which onSurfaceTextureAvailable
     * calls for the first texture.
     */
    public void setDataSource(VideoDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setIsDestroyOnPlay(boolean isDestroyOnPlay) {
        this.destroyOnPlay = isDestroyOnPlay;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Static accessors that let the inner and anonymous classes read and write this view's private
     * fields. Each setter returns the value it was given.
     */
    public static PlayerCallback getPlayerCallback(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.playerCallback;
    }

    public static boolean setPrepared(MeituanTextureVideoView meituanTextureVideoView,boolean isPrepared) {
        meituanTextureVideoView.isPrepared = isPrepared;
        return isPrepared;
    }

    public static boolean setVideoOnPlay(MeituanTextureVideoView meituanTextureVideoView,boolean isVideoOnPlay) {
        meituanTextureVideoView.isVideoOnPlay = isVideoOnPlay;
        return isVideoOnPlay;
    }

    /**
     * Allows opening to be started again, for example after a data source is set once the surface
     * already exists.
     */
    public static void startOpenVideo(MeituanTextureVideoView meituanTextureVideoView) {
        meituanTextureVideoView.startOpenVideo();
    }

    public static List getListeners(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.listeners;
    }

    public static int getProgressMs(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.progressMs;
    }

    public static int getDurationMs(MeituanTextureVideoView meituanTextureVideoView) { return meituanTextureVideoView.durationMs; }

    public static Pair getVolume(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.volume;
    }

    public static boolean isPaused(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.isPaused;
    }

    public static int getSeekPosition(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.seekPosition;
    }

    public static SurfaceTexture setSurfaceTexture(MeituanTextureVideoView meituanTextureVideoView,SurfaceTexture surfaceTexture) {
        meituanTextureVideoView.surfaceTexture = surfaceTexture;
        return surfaceTexture;
    }

    public static SurfaceTexture getSurfaceTexture(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.surfaceTexture;
    }

    public static VideoDataSource getDataSource(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.dataSource;
    }

    public static Surface setSurface(MeituanTextureVideoView meituanTextureVideoView,Surface surface) {
        meituanTextureVideoView.surface = surface;
        return surface;
    }

    public static EventHandler getEventHandler(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.eventHandler;
    }

    public static VideoPlayer setPlayer(MeituanTextureVideoView meituanTextureVideoView,VideoPlayer player) {
        meituanTextureVideoView.player = player;
        return player;
    }

    public static VideoPlayer getPlayer(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.player;
    }

    public static Surface getSurface(MeituanTextureVideoView meituanTextureVideoView) {
        return meituanTextureVideoView.surface;
    }

    /**
     * Routes through postEmptyMessage, so a pending message with the same code is dropped first.
     */
    public static void sendEmptyMessageTo(MeituanTextureVideoView meituanTextureVideoView,Handler handler, final int what) {
        meituanTextureVideoView.postEmptyMessage(handler, what);
    }

    public static void sendMessageTo(MeituanTextureVideoView meituanTextureVideoView,Handler handler, final Message message) {
        meituanTextureVideoView.postMessage(handler, message);
    }

    /**
     * Does nothing when the handler is null. For example, if messages 4 and 5 were each posted
     * twice before the handler ran, only one of each is delivered.
     */
    private void postEmptyMessage(Handler handler, final int what) {
        if (PatchProxy.isSupport(new Object[]{handler, new Integer(what)}, this, quickRedirect, false, "6ca5629390482bc54a946cab1b0affa0", 4611686018427387904L, new Class[]{Handler.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{handler, new Integer(what)}, this, quickRedirect, false, "6ca5629390482bc54a946cab1b0affa0", new Class[]{Handler.class, int.class}, void.class);
            return;
        }
        if (handler != null) {
            // 每次通知前清除上一条消息，只保留最新消息
            handler.removeMessages(what);
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Same coalescing for messages with arguments. If buffering updates of 10, 20 and 30 percent
     * are all still queued, only the 30 percent one reaches listeners.
     */
    private void postMessage(Handler handler, Message message) {
        if (PatchProxy.isSupport(new Object[]{handler, message}, this, quickRedirect, false, "f710304d531c69a67df79ed2bf034077", 4611686018427387904L, new Class[]{Handler.class, Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{handler, message}, this, quickRedirect, false, "f710304d531c69a67df79ed2bf034077", new Class[]{Handler.class, Message.class}, void.class);
            return;
        }
        if (handler != null) {
            handler.removeMessages(message.what);
            handler.sendMessage(message);
        }
    }

    /**
     * Turns message codes into PlayerListener calls, walking the listener list in order. Codes 1
     * to 6 are lifecycle events, 7 is progress, 8 buffering, 9 size and 10 error.
     */
    private class EventHandler extends Handler {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Set by initPlayer right after construction. handleMessage reads it and needs it to be
         * set.
         */
        public MeituanTextureVideoView view;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "fbe6554e990365339c437d2e882255d9", 4611686018427387904L, new Class[]{Message.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "fbe6554e990365339c437d2e882255d9", new Class[]{Message.class}, void.class);
                return;
            }
            // A null message or a null listener list skips both dispatch and the super call.
            if (msg != null && MeituanTextureVideoView.getListeners(this.view) != null) {
                switch (msg.what) {
                    case 1:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onStartPrepare();
                        }
                        break;
                    case 2:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onPrepared();
                        }
                        break;
                    case 3:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onStartPlay();
                        }
                        break;
                    case 4:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onPlayOrPause(true);
                        }
                        break;
                    case 5:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onPlayOrPause(false);
                        }
                        break;
                    case 6:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onCompletion();
                        }
                        break;
                    case 7:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            // Reports the stored progressMs and durationMs fields, not fresh
                            // values from the player.
                            listener.onProgressUpdate(MeituanTextureVideoView.getProgressMs(this.view), MeituanTextureVideoView.getDurationMs(this.view));
                        }
                        break;
                    case 8:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onBufferingUpdate(msg.arg1);
                        }
                        break;
                    case 9:
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            listener.onVideoSizeChanged(msg.arg1, msg.arg2);
                        }
                        break;
                    case 10:
                        // stop at the first listener that handles the error
                        boolean result = false;
                        for (PlayerListener listener : (List<PlayerListener>) MeituanTextureVideoView.getListeners(this.view)) {
                            if (!result) {
                                result = listener.onError(msg.arg1, msg.arg2);
                            } else {
                                break;
                            }
                        }
                        break;
                }
                // Runs after the listeners have been notified.
                super.handleMessage(msg);
            }
        }
    }
}

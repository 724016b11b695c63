/*
 * Plays a video file or content URI through a MediaPlayer whose frames go to the base view's GL
 * surface texture, and reports progress, start, completion and errors to one listener. playVideo
 * drives the lifecycle. Before the surface exists it only records a play request, which
 * onSurfaceInit honors. After that it creates the player, attaches the completion, prepared and
 * error listeners and prepares it asynchronously, or it resumes a player that already exists. A
 * CountDownTimer, rebuilt when playback starts or a seek completes, reports progress and enforces
 * the end of an optional A-B range. mPlayerStatus, mSeekStatus and a queue of tasks run at prepare
 * time let callers seek or restore a position while no player is ready, and the surface is sized
 * from the video's size, rotation and aspect mode.
 */
package com.dianping.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLException;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.webkit.URLUtil;

import com.dianping.video.videofilter.gpuimage.Rotation;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import unnamed.Logger16;
import unnamed.RotationUtils;
import unnamed.ThrowableUtils;
import unnamed.VideoMediaUtils;

/**
 * Description: render for decoding a video, used to display.
 */
public class DPVideoPlayView extends DPVideoBaseView {

    public final static String TAG = "DPVideoPlayView";

    public static final int REQUEST_PROGRESS_INTERVAL = 100;

    /**
     * Values of mPlayerStatus. WAITING is set when preparation begins, READY in onPrepared,
     * PLAYING once started, PAUSE by pauseVideo, ERROR by the error listener or a second failed
     * setup, and RELEASE by stopVideo.
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_RELEASE = 5;

    /**
     * Values of mSeekStatus, which forcePlayerSeekTo uses as a one-at-a-time guard; the numbers
     * continue after the player statuses, so the two sets never share a value.
     */
    public static final int SEEK_WAITING = 6;
    public static final int SEEK_COMPLETE = 7;
    public static final int SEEK_FAIL = 8;

    /**
     * Created lazily by playVideo and set to null by stopVideo; while it is null, most playback
     * methods do nothing.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Set when playVideo is called before the surface exists; onSurfaceInit then calls playVideo
     * again.
     */
    public boolean mIsPlayWhenCreate;

    /**
     * Set in onSurfaceInit; playVideo builds no player before this, because the player's Surface
     * wraps mSurfaceTexture.
     */
    public boolean mIsCreated;

    /**
     * mABRepeating is true when a start point of 0 or more was in effect at prepare or range time;
     * the timer then ends at mPlayEndPoint instead of at the full duration.
     */
    public boolean mIsFullMode, mLooping, mIsW3H4, mIsW4H3, mIsSquare, mABRepeating;
    public boolean mNeedVideoEnterAni = false;
    /**
     * Takes the return value of the last seek callback. When it is true, the seek-complete
     * listener leaves the player where it is instead of starting it and rebuilding the timer, so
     * internal seeks that must resume playback clear it first.
     */
    public boolean mSeekCompletionAndReturen = false;
    /**
     * When true, onPrepared seeks back to mLastPosition, which onPause saved.
     */
    public boolean mNeedRestoreStatus = true;
    public boolean mAutoAdjustSurfaceSize = true;
    //当前播放状态  0 准备就绪  1等待中  2播放中  3暂停  4播放失败  5已释放
    public int mPlayerStatus;
    /**
     * Starts at SEEK_COMPLETE so the first forced seek is not blocked.
     */
    public int mSeekStatus = SEEK_COMPLETE;
    /**
     * All values are milliseconds or pixels, and -1 means unset. mLastPosition is -1 when there is
     * nothing to restore, and the width and height come from setPlayVideoPath.
     */
    public int mPlayStartPoint = -1, mPlayEndPoint = -1, mPlayVideoWidth = -1, mPlayVideoHeight = -1, mRequestProgressInterval = 100, mLastPosition = -1;
    /**
     * Base of the progress fraction: the range start, lowered to the current position when
     * playback is earlier.
     */
    public int mRealStartPoint;
    /**
     * Times in milliseconds at which onTick may fire the enter animation.
     */
    public List<Integer> videoDividers = new ArrayList<Integer>();
    public String mPlayVideoPath;
    /**
     * Holds the only live timer; generateABRepeatingCountDownTimer cancels the previous one before
     * it creates a new one.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Work to run at the next onPrepared, in place of the default start or restore seek; access is
     * synchronized on the queue itself.
     */
    public Queue<Runnable> tasks = new LinkedList<Runnable>();
    /**
     * -1 means no volume was chosen, and a new player keeps its default volume.
     */
    public float mVolume = -1f;
    public boolean mMute;
    /**
     * Used only on API 26 (O) and later, where MediaPlayer accepts a seek mode.
     */
    public int mSeekMode = MediaPlayer.SEEK_PREVIOUS_SYNC;
    /**
     * Target of the last seekTo. getCurrentPosition reports it until the player passes it, so the
     * reported position does not jump back while a seek is in flight.
     */
    public int mSeekTime = -1;
    /**
     * Limits a failed setup to a single nested restartVideo retry.
     */
    private boolean mRetryingAfterFailure;

    /**
     * onProgress receives a fraction of the current range; it is 1 at the end. onStart fires each
     * time this view starts the player.
     */
    public interface OnPlayerStatusListener {
        public void onProgress(float progress);

        public void onError(int what, int extra);

        public void onCompletion();

        public void onStart();
    }

    public OnPlayerStatusListener mPlayerStatusListener;

    /**
     * constructor
     *
     * @param context
     *         context
     */
    public DPVideoPlayView(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context
     *         context
     * @param attrs
     *         attrs
     */
    public DPVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The position is read after pausing and before stopVideo, because stopVideo nulls the player
     * and getCurrentPosition would then return 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        mLastPosition = getCurrentPosition();
        stopVideo();
    }

    /**
     * Playback does not resume here. A later playVideo restores mLastPosition in onPrepared when
     * mNeedRestoreStatus is true.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * when use in recycleview or list view ,this can keep last status. eg progress or pause or resume.
     * @param needRestoreStatus
     */
    public void restoreLastPosition(boolean needRestoreStatus) {
        this.mNeedRestoreStatus = needRestoreStatus;
    }

    /**
     * Marks the surface as usable, optionally fits its size, and honors a play request made before
     * the surface existed.
     */
    @Override
    public void onSurfaceInit() {
        mIsCreated = true;
        if (mAutoAdjustSurfaceSize) {
            adjustSurfaceViewSize();
        }

        if (mIsPlayWhenCreate) {
            playVideo();
        }
    }

    /**
     * Queued tasks replace onPrepared's default action (start, range seek or restore seek) for the
     * next prepare, and the error listener drops them.
     */
    public void doOnPlayerPrepared(Runnable runnable) {
        synchronized (tasks) {
            tasks.add(runnable);
        }
    }

    /**
     * The read is handed to queueEvent, and GL is taken from the EGL context current on the thread
     * that runs it. The listener gets a bitmap of the whole view, or null if the read throws
     * GLException; nothing is called when the surface is invalid or the listener is null.
     */
    public void snapshot(final SnapshotListener listener) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (!surfaceIsValid) {
                    return;
                }
                if (listener != null) {
                    GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();
                    Bitmap bitmap = createBitmapFromGLSurface(0, 0, getWidth(), getHeight(), gl);
                    listener.onSnapshot(bitmap);
                }

            }
        });
    }

    // reads the GL frame buffer and turns it into an upright ARGB bitmap
    private Bitmap createBitmapFromGLSurface(int x, int y, int width, int height, GL10 gl) throws OutOfMemoryError {
        // One array holds the rows as GL returns them, the other holds the flipped result. At
        // 1080x1920, each holds 2,073,600 ints (about 8 MB), which is why OutOfMemoryError is
        // declared.
        int[] bitmapBuffer = new int[width * height];
        int[] bitmapSource = new int[width * height];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        ((Buffer) intBuffer).position(0);

        try {
            gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
            // GL rows start at the bottom and Bitmap rows at the top, so source row r goes to
            // target row height-1-r; with height 4, row 0 lands in row 3.
            for (int row = 0; row < height; row++) {
                int sourceOffset = row * width;
                int targetOffset = (height - row - 1) * width;
                for (int column = 0; column < width; column++) {
                    int texturePixel = bitmapBuffer[sourceOffset + column];
                    // swap red and blue channels
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    // The alpha and green bytes keep their places; only the two extracted bytes
                    // trade positions.
                    bitmapSource[targetOffset + column] = (texturePixel & 0xff00ff00) | red | blue;
                }
            }
        } catch (GLException e) {
            // A failed read yields null rather than a partial image.
            return null;
        }

        // The pixel array is copied into an immutable ARGB_8888 bitmap of the requested size.
        return Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Negative targets and errored players are ignored. mSeekTime is recorded even without a
     * player. The callback is stored only when a player exists; the next seek-complete event
     * consumes it. An IllegalStateException from seeking in a state the player rejects is printed
     * and swallowed.
     */
    public void seekTo(final int msecK, OnSeekCompletionCallback completionCallback) {
        if (msecK < 0 || mPlayerStatus == STATUS_ERROR) {
            return;
        }
        mSeekTime = msecK;

        if (mMediaPlayer != null) {
            this.mOnSeekCompletionCallback = completionCallback;
            try {
                // The seek-mode overload exists only from API 26; older versions seek with the
                // player's default behavior.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mMediaPlayer.seekTo(msecK, mSeekMode);
                } else {
                    mMediaPlayer.seekTo(msecK);
                }

                new StringBuilder().append(" seekto msec=").append(msecK);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeks even when the player was released or failed. In READY, PLAYING or PAUSE it seeks
     * directly. After RELEASE or ERROR it queues the seek for the next onPrepared and rebuilds the
     * player. In WAITING neither branch runs, and the guard stays set until a seek completes or
     * the player errors.
     */
    public void forcePlayerSeekTo(final int msec, final OnSeekCompletionCallback completionCallback) {
        // Only one forced seek runs at a time. The guard clears when a seek completes
        // (SEEK_COMPLETE), the player errors (SEEK_FAIL), or no player exists to seek.
        if (mSeekStatus == SEEK_WAITING) {
            return;
        }
        mSeekStatus = SEEK_WAITING;

        if (mPlayerStatus == STATUS_PLAYING
                || mPlayerStatus == STATUS_PAUSE
                || mPlayerStatus == STATUS_READY) {
            seekTo(msec, completionCallback);
            if (mMediaPlayer == null) {
                // No player exists, so no seek completion will clear the guard.
                mSeekStatus = SEEK_COMPLETE;
            }
        } else if (mPlayerStatus == STATUS_RELEASE
                || mPlayerStatus == STATUS_ERROR) {
            // An errored player still exists, so it is released first; otherwise playVideo would
            // reuse it and only call start.
            if (mPlayerStatus == STATUS_ERROR) {
                stopVideo();
            }
            // Cleared so no old restore position survives past this rebuild.
            mLastPosition = -1;
            doOnPlayerPrepared(new Runnable() {
                @Override
                public void run() {
                    seekTo(msec, completionCallback);
                }
            });
            playVideo();
        }
    }

    public interface SnapshotListener {
        public void onSnapshot(Bitmap bitmap);
    }

    /**
     * On a later size change, the existing render unit is released and resized to the current
     * surface and video sizes; if no unit exists yet, it is created.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);

        if (mFrameRenderUnit != null) {
            mFrameRenderUnit.release();
            mVideoRenderStrategy.setVideoSize(getVideoWidth(), getVideoHeight());
            mFrameRenderUnit.setSize(mSurfaceWidth, mSurfaceHeight);
        } else {
            initFrameRenderUnit();
        }
    }

    public void setPlayerStatusListener(OnPlayerStatusListener l) {
        mPlayerStatusListener = l;
    }

    public void setPlayVideoPath(String path) {
        setPlayVideoPath(path, null);
    }

    /**
     * An empty or unreadable path leaves the previous path and sizes untouched. Size and rotation
     * are read from the file here so adjustSurfaceViewSize can fit the surface before playback.
     */
    public void setPlayVideoPath(String path, String assetPath) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if(VideoMediaUtils.canReadPath(getContext(), path, assetPath)){
            mPlayVideoPath = path;
            int[] size = RotationUtils.getVideoSize(getContext(), mPlayVideoPath);
            mPlayVideoWidth = size[0];
            mPlayVideoHeight = size[1];
            mRotation = Rotation.fromInt(RotationUtils.getRotation(getContext(), mPlayVideoPath));

            adjustSurfaceViewSize();
        }
    }

    /**
     * Only seek modes 0 to 3, the range of MediaPlayer's SEEK_ constants, are accepted; any other
     * value is logged and playback is not started.
     */
    public void playVideo(int startPositionK, int endPositionK, int seekMode) {
        if (seekMode >= 0 && seekMode <= 3) {
            mSeekMode = seekMode;
        } else {
            Logger16.getInstance().info(DPVideoPlayView.class, "", "playvideo" + " " +
                    "seekmode wrong");
            return;
        }

        playVideo(startPositionK, endPositionK);
    }

    /**
     * Does nothing when the range is invalid or equal to the stored one. While playing, it jumps
     * to the new start and detaches the completion listener so the timer ends the range. Otherwise
     * it rebuilds the player so onPrepared applies the range.
     */
    public void playVideo(int startPositionK, int endPositionK) {
        if (!setABRepeating(startPositionK, endPositionK)) {
            return;
        }
        if (isPlaying()) {
            if (mPlayStartPoint >= 0) {
                mABRepeating = true;
                // Re-attached because the seek-complete listener is what restarts playback and
                // builds a timer for the new end point.
                mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
                mSeekCompletionAndReturen = false;
                mMediaPlayer.seekTo(mPlayStartPoint);

                mMediaPlayer.setOnCompletionListener(null);
            }
        } else {
            stopVideo();
            playVideo();
        }
    }

    /**
     * startWatchDog runs before every early return. A player is built only once the surface
     * exists, a path is set, and no start is already pending or running.
     */
    public void playVideo() {
        startWatchDog();
        if (!mIsCreated) {
            mIsPlayWhenCreate = true;
            return;
        }

        // Blocks a second prepare or start while one is pending or running; READY, PAUSE, ERROR
        // and RELEASE fall through.
        if (mPlayerStatus == STATUS_WAITING || mPlayerStatus == STATUS_PLAYING) {
            return;
        }

        if (TextUtils.isEmpty(mPlayVideoPath)) {
            return;
        }

        // WAITING lasts until onPrepared sets READY or the error listener sets ERROR.
        mPlayerStatus = STATUS_WAITING;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Mute takes precedence over a stored volume, and a volume left at -1 keeps the
            // player's default.
            if (mMute) {
                mMediaPlayer.setVolume(0, 0);
            } else if (mVolume != -1f) {
                mMediaPlayer.setVolume(mVolume, mVolume);
            }
            // At a natural end, a non-looping player is paused and its timer cancelled. A looping
            // player seeks to 0 and starts again; during a range this listener is removed and
            // onFinish handles the end instead.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayerStatusListener != null) {
                        mPlayerStatusListener.onCompletion();
                    }
                    if (!mLooping) {
                        pauseVideo();
                    } else {
                        mSeekCompletionAndReturen = false;
                        mMediaPlayer.seekTo(0);
                        try {
                            mMediaPlayer.start();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));
                        }
                    }
                }
            });

            /*get prepared*/
            {
                // onPrepared picks one first action, in this priority order: queued tasks, then
                // restoring mLastPosition, then the default. With a range, the default is a seek
                // to the range start; without one, it is an immediate start.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayerStatus = STATUS_READY;
                        // This listener starts playback after the range-start or restore seek and
                        // builds the timer from the new position.
                        mp.setOnSeekCompleteListener(mSeekCompleteListener);
                        if (mPlayStartPoint >= 0) {
                            mABRepeating = true;
                            mSeekCompletionAndReturen = false;
                            if(!tasks.isEmpty()){
                                runTasksWhichdoOnPlayerPrepared();
                            } else if (mNeedRestoreStatus && mLastPosition >= 0) {
                                // The callback returns true, which sets mSeekCompletionAndReturen,
                                // so after restoring the position the player stays paused there in
                                // READY instead of starting.
                                seekTo(mLastPosition, new OnSeekCompletionCallback() {
                                    @Override
                                    public boolean onSeekComplete() {
                                        return true;
                                    }
                                });
                                mLastPosition = -1;
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mp.seekTo(mPlayStartPoint, mSeekMode);
                                } else {
                                    mp.seekTo(mPlayStartPoint);
                                }
                            }
                            // During a range, natural completion is ignored; the timer's onFinish
                            // reports the end.
                            mp.setOnCompletionListener(null);
                        } else {
                            mABRepeating = false;
                            if(!tasks.isEmpty()){
                                runTasksWhichdoOnPlayerPrepared();
                            } else if (mNeedRestoreStatus && mLastPosition >= 0) {
                                seekTo(mLastPosition, new OnSeekCompletionCallback() {
                                    @Override
                                    public boolean onSeekComplete() {
                                        return true;
                                    }
                                });
                                mLastPosition = -1;
                            } else {
                                // Plain start without a range: status becomes PLAYING, and the
                                // timer covers the span from the current position to the full
                                // duration.
                                try {
                                    mp.start();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();

                                    Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));

                                }
                                if (mPlayerStatusListener != null) {
                                    mPlayerStatusListener.onStart();
                                }
                                mPlayerStatus = STATUS_PLAYING;
                                try {
                                    CountDownTimer mCountDownTimer = generateABRepeatingCountDownTimer();
                                    mCountDownTimer.start();
                                } catch (RuntimeException e) {
                                    Logger16.getInstance().info(DPVideoPlayView.class, TAG, "e = " + ThrowableUtils.getStackTraceString(e));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                /*get prepared*/
            }

            // Both statuses are marked failed, which also releases forcePlayerSeekTo's guard, and
            // queued tasks are dropped so a later prepare does not run them. Returning false lets
            // MediaPlayer also call its completion listener.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mPlayerStatus = STATUS_ERROR;
                    mSeekStatus = SEEK_FAIL;

                    synchronized (tasks){
                        tasks.clear();
                    }
                    if (mPlayerStatusListener != null) {
                        mPlayerStatusListener.onError(what, extra);
                    }
                    new StringBuilder().append(" on error what=").append(what).append(" extra=").append(extra);
                    return false;
                }
            });
            // Decoded frames go into the base view's texture through this Surface; if attaching it
            // fails, the player is rebuilt through restartVideo.
            Surface surface = new Surface(mSurfaceTexture);
            try {
                mMediaPlayer.setSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
                Logger16.getInstance().info(DPVideoPlayView.class, TAG, "e = " + ThrowableUtils.getStackTraceString(e));


                restartVideo();
            }
            try {
                mMediaPlayer.reset();
                if (URLUtil.isContentUrl(mPlayVideoPath)) {
                    mMediaPlayer.setDataSource(getContext(), Uri.parse(mPlayVideoPath));
                } else {
                    mMediaPlayer.setDataSource(mPlayVideoPath);
                }
                // prepareAsync returns at once; the flow continues in onPrepared or onError.
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                Logger16.getInstance().info(DPVideoPlayView.class, TAG, "e = " + ThrowableUtils.getStackTraceString(e));
                // The flag is set around the nested restartVideo, so a second failure inside it
                // sets ERROR instead of retrying again; finally clears the flag for later calls.
                if (!mRetryingAfterFailure) {
                    mRetryingAfterFailure = true;
                    try {
                        restartVideo();
                    } finally {
                        mRetryingAfterFailure = false;
                    }
                } else {
                    mPlayerStatus = STATUS_ERROR;
                }
            }
        } else {
            // A player already exists (READY, PAUSE or ERROR). Status and onStart are set before
            // start. An IllegalStateException rebuilds the player through restartVideo and skips
            // the timer.
            mPlayerStatus = STATUS_PLAYING;
            if (mPlayerStatusListener != null) {
                mPlayerStatusListener.onStart();
            }
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Logger16.getInstance().info(DPVideoPlayView.class, TAG, "e = " + ThrowableUtils.getStackTraceString(e));

                restartVideo();
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));
            } catch (Exception e) {
                e.printStackTrace();
                Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));
            }
            // A failure while building the timer is logged and does not stop playback.
            try {
                CountDownTimer mCountDownTimer = generateABRepeatingCountDownTimer();

                mCountDownTimer.start();

            } catch (RuntimeException e) {
                Logger16.getInstance().info(DPVideoPlayView.class, TAG, "e = " + ThrowableUtils.getStackTraceString(e));

                e.printStackTrace();
            }
        }
    }

    /**
     * Emptiness is checked outside the lock, then the whole queue is drained under it. A task that
     * queues another task on the same thread has that task run in the same loop, because the lock
     * is reentrant.
     */
    public void runTasksWhichdoOnPlayerPrepared(){
        if(!tasks.isEmpty()){
            synchronized (tasks){
                while (!tasks.isEmpty()){
                    tasks.poll().run();
                }
            }
        }
    }

    public void setNeedVideoEnterAni(boolean neadAni) {
        this.mNeedVideoEnterAni = neadAni;
    }


    /**
     * Divider times are in milliseconds; onTick fires the enter animation within the 100 ms after
     * each one.
     */
    public void addVideoDivider(int time) {
        videoDividers.add(time);
    }

    public List<Integer> getVideoDividers() {
        return videoDividers;
    }

    /**
     * Acts only while PLAYING, so a READY or WAITING player is left alone. The timer is cancelled
     * so no progress ticks arrive while paused.
     */
    public void pauseVideo() {

        if (mPlayerStatus != STATUS_PLAYING) {
            return;
        }


        stopWatchDog();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mPlayerStatus = STATUS_PAUSE;
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

    }

    /**
     * Listeners are cleared before stopping, so the released player sends nothing back to this
     * view. Status becomes RELEASE only when a player existed. The timer is left running, and its
     * next onTick sees the null player and cancels itself.
     */
    public synchronized void stopVideo() {
        stopWatchDog();

        if (mMediaPlayer != null) {
            mPlayerStatus = STATUS_RELEASE;
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Needs a valid surface. While playing, it seeks to the range start (or 0), and the
     * seek-complete listener rebuilds the timer. Otherwise it tears the player down and prepares a
     * new one.
     */
    public void restartVideo() {
        if(!surfaceIsValid){
            return;
        }
        if (isPlaying()) {
            int startPointK;
            if (mABRepeating) {
                startPointK = mPlayStartPoint;
            } else {
                startPointK = 0;
            }
            new StringBuilder().append("startPos:").append(startPointK);
            mSeekCompletionAndReturen = false;
            mMediaPlayer.seekTo(startPointK);
        } else {
            stopVideo();
            playVideo();
        }
    }

    public int getPlayerStatus() {
        return mPlayerStatus;
    }


    /**
     * Returns the larger of the pending seek target and the player's position, or 0 without a
     * player. Example: after seekTo(5000) with the player at 1200, it returns 5000; once the
     * player reports 5010, the target resets to -1 and it returns 5010.
     */
    public int getCurrentPosition() {
        int result = 0;
        if (mMediaPlayer != null) {
            if(mSeekTime < mMediaPlayer.getCurrentPosition()){
                mSeekTime = -1;
            }
            result = Math.max(mSeekTime,mMediaPlayer.getCurrentPosition());
        }

        return result;
    }

    public int getPlayVideoWidth() {
        return mPlayVideoWidth;
    }

    public int getPlayVideoHeight() {
        return mPlayVideoHeight;
    }

    public boolean isPlaying() {
        return (mMediaPlayer != null && mMediaPlayer.isPlaying()) ? true : false;
    }

    public void setLooping(boolean needLooping) {
        this.mLooping = needLooping;
    }

    /**
     * The value is stored so a new player gets it, and applied at once to a current player; mute
     * still takes precedence when a player is created.
     */
    public void setVolume(float volume) {
        this.mVolume = volume;
        if (mMediaPlayer != null) {
            this.mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Unmuting a current player sets volume 1, not the stored mVolume.
     */
    public void setMute(boolean needMute) {
        this.mMute = needMute;
        if (mMediaPlayer != null) {
            if (needMute) {
                mMediaPlayer.setVolume(0, 0);
            } else {
                mMediaPlayer.setVolume(1, 1);
            }
        }
    }

    /**
     * An out-of-range mode is logged and the previous mode is kept.
     */
    public void setSeekMode(int seekMode) {
        if (seekMode >= 0 && seekMode <= 3) {
            this.mSeekMode = seekMode;
        } else {
            Logger16.getInstance().info(DPVideoPlayView.class, "", "playvideo" + " " +
                    "seekmode wrong");
        }
    }

    /**
     * Values of zero or less are ignored; the new interval applies from the next timer that is
     * built.
     */
    public void setRequestProgressInterval(int interval) {
        if (interval <= 0) {
            return;
        }
        this.mRequestProgressInterval = interval;
    }

    public void setFullMode(boolean fullMode) {
        this.mIsFullMode = fullMode;
    }

    /**
     * 3:4 and 4:3 exclude each other, but square is not cleared here, and adjustSurfaceViewSize
     * checks square first.
     */
    public void setVideoW3H4(boolean isW3H4) {
        this.mIsW3H4 = isW3H4;
        if (mIsW3H4) {
            this.mIsW4H3 = false;
        }
    }

    public void setVideoW4H3(boolean isW4H3) {
        this.mIsW4H3 = isW4H3;
        if (mIsW4H3) {
            this.mIsW3H4 = false;
        }
    }

    public void setSquare(boolean isSquare) {
        this.mIsSquare = isSquare;
    }

    /**
     * Returns true only for a valid range (start of 0 or more, end not below start) that differs
     * from the stored one; start equal to end is allowed. Example: (1000, 5000) followed by (1000,
     * 5000) returns false, and playVideo then does nothing.
     */
    public boolean setABRepeating(int startPositionK, int endPositionK) {
        if (startPositionK < 0 || startPositionK > endPositionK) {
            return false;
        }

        if (startPositionK != mPlayStartPoint || endPositionK != mPlayEndPoint) {
            mPlayStartPoint = startPositionK;
            mPlayEndPoint = endPositionK;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Rotation in degrees from mRotation, or 0 when no video was set.
     */
    public int getVideoRotation() {
        return mRotation != null ? mRotation.asInt() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mPlayVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mPlayVideoHeight;
    }

    /**
     * Calls the stored callback at most once, then clears it, and returns false when there is
     * none. mSeekCompletionAndReturen changes only when a callback exists, so a seek without one
     * keeps its previous value.
     */
    private boolean runSeekCompletionCallbacks() {
        boolean hasOneReturn = false;
        if (mOnSeekCompletionCallback != null) {
            synchronized (mOnSeekCompletionCallback) {
                if (mOnSeekCompletionCallback != null) {
                    hasOneReturn = mOnSeekCompletionCallback.onSeekComplete();
                    mSeekCompletionAndReturen = hasOneReturn;
                }
            }
        }
        mOnSeekCompletionCallback = null;
        return hasOneReturn;
    }

    /**
     * Clears the forced-seek guard and runs the callback. Unless the callback asked to stay put,
     * it starts a stopped player, reports PLAYING and onStart, and builds a timer that counts from
     * the new position.
     */
    public MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            mSeekStatus = SEEK_COMPLETE;

            runSeekCompletionCallbacks();
            if (mSeekCompletionAndReturen) {
                return;
            }
            if (!isPlaying()) {
                try {
                    mp.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger16.getInstance().error(DPVideoPlayView.class, TAG, ThrowableUtils.getStackTraceString(e));
                }
                mPlayerStatus = STATUS_PLAYING;

                if (mPlayerStatusListener != null) {
                    mPlayerStatusListener.onStart();
                }
            }

            try {
                CountDownTimer mCountDownTimer = generateABRepeatingCountDownTimer();
                mCountDownTimer.start();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    };
    public OnSeekCompletionCallback mOnSeekCompletionCallback;

    public interface OnSeekCompletionCallback {
        boolean onSeekComplete();
    }

    /**
     * Requires a non-null player. With a range, the end is clipped to the duration; without one,
     * the range becomes 0 to the duration. The timer length is the end minus the current position:
     * end 8000 at position 3000 gives 5000 ms, ticking every mRequestProgressInterval.
     */
    private CountDownTimer generateABRepeatingCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }


        if (mABRepeating) {
            mPlayEndPoint = mPlayEndPoint <= mMediaPlayer.getDuration() ? mPlayEndPoint : mMediaPlayer.getDuration();
        } else {
            mPlayEndPoint = mMediaPlayer.getDuration();
            mPlayStartPoint = 0;
        }
        int timeMillis = mPlayEndPoint - getCurrentPosition();

        mCountDownTimer = new CountDownTimer(timeMillis, mRequestProgressInterval) {

            // Looping a range seeks back to its start, and the seek-complete listener then builds
            // a new timer. A non-looping range is released by stopVideo after it reports
            // completion.
            @Override
            public void onFinish() {
                if (mLooping && mABRepeating && mMediaPlayer != null) {
                    mSeekCompletionAndReturen = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mMediaPlayer.seekTo(mPlayStartPoint, mSeekMode);
                    } else {
                        mMediaPlayer.seekTo(mPlayStartPoint);
                    }
                }

                if (mPlayerStatusListener != null) {
                    mPlayerStatusListener.onProgress(1);
                }
                if (mABRepeating && mPlayerStatusListener != null) {
                    mPlayerStatusListener.onCompletion();
                }

                if (mABRepeating && !mLooping) {
                    stopVideo();
                }
            }

            // The null check ends the timer after stopVideo. Reaching the end position ends the
            // range without waiting for the countdown to run out.
            @Override
            public void onTick(long millisUntilFinishedK) {
                if (mMediaPlayer == null) {
                    cancel();
                } else if (mMediaPlayer.getCurrentPosition() >= mPlayEndPoint) {
                    //reached the end point
                    if (mPlayerStatusListener != null) {
                        mPlayerStatusListener.onProgress(1);
                    }
                    cancel();
                    onFinish();
                }
                //call
                if (mPlayerStatusListener != null && mPlayerStatus == STATUS_PLAYING) {
                    // Progress is measured from mRealStartPoint: for range 2000 to 6000 at
                    // position 3000, it is (3000-2000)/(6000-2000) = 0.25.
                    mRealStartPoint = mPlayStartPoint;
                    if (getCurrentPosition() < mRealStartPoint) {
                        mRealStartPoint = getCurrentPosition();
                    }

                    mPlayerStatusListener.onProgress((float) (getCurrentPosition() - mRealStartPoint) / (mPlayEndPoint - mRealStartPoint));
                }
                //Ani
                if (!mNeedVideoEnterAni) {
                    return;
                }
                // With divider 4000, positions 4000 to 4099 trigger doVideoEnterAni(0, 1, 1000);
                // break limits this to one call per tick.
                int currentPosition = getCurrentPosition();
                for (Integer dividerTime : videoDividers) {
                    if (currentPosition >= dividerTime && currentPosition < dividerTime + 100) {
                        doVideoEnterAni(0, 1, 1000);
                        break;
                    }
                }

            }
        };
        return mCountDownTimer;
    }

    /**
     * Needs a known video size. Uses the surface size, or the measured view size when the surface
     * has none yet. Square takes the shorter side, and 3:4 or 4:3 derive the height from the
     * width. Otherwise the video size, swapped for 90 or 270 rotation, is fitted.
     */
    public void adjustSurfaceViewSize() {
        if (mPlayVideoWidth < 0 || mPlayVideoHeight < 0) {
            return;
        }

        int width = mSurfaceWidth;
        int height = mSurfaceHeight;

        if (width <= 0 || height <= 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();

        }
        if (mIsSquare) {
            width = width < height ? width : height;
            mSurfaceWidth = width;
            mSurfaceHeight = width;
        } else if (mIsW3H4 && width > 0) {
            mSurfaceWidth = width;
            // Integer math: width 900 gives height 900*4/3 = 1200.
            mSurfaceHeight = width * 4 / 3;
        } else if (mIsW4H3 && width > 0) {
            mSurfaceWidth = width;
            mSurfaceHeight = width * 3 / 4;
        } else {
            int playVideoWidth = mPlayVideoWidth;
            int playVideoHeight = mPlayVideoHeight;

            if (mRotation == Rotation.ROTATION_90 || mRotation == Rotation.ROTATION_270) {
                int temp = playVideoWidth;
                playVideoWidth = playVideoHeight;
                playVideoHeight = temp;
            }
            // need to adjust accord the mode.
            if (mIsFullMode) {
                // Full mode fills the width and caps the height at the available height: a
                // 1920x1080 video in 1080x1920 gives 1080*1080/1920 + 0.5, so height 608.
                mSurfaceWidth = width;
                int resetHeight = (int) (width * (playVideoHeight * 1f / playVideoWidth) + 0.5f);
                mSurfaceHeight = resetHeight <= height ? resetHeight : height;
            } else {
                // The side that overflows more is pinned: a 1280x720 video in 1000x1000 gives 1.28
                // > 0.72, so width 1000 and height 563.
                if ((playVideoWidth * 1f) / width > (playVideoHeight * 1f) / height) {
                    mSurfaceWidth = width;
                    mSurfaceHeight = (int) (width * (playVideoHeight * 1f / playVideoWidth) + 0.5f);
                } else {
                    mSurfaceHeight = height;
                    mSurfaceWidth = (int) (height * (playVideoWidth * 1f / playVideoHeight) + 0.5f);
                }
            }
        }

        ((Activity) (getContext())).runOnUiThread(new Runnable() {
            // requestLayout is posted to the UI thread; the cast requires the context to be an
            // Activity.
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Same rules as adjustSurfaceViewSize() but with a caller-given size and no fallback to the
     * measured size; a width of 0 or less skips the 3:4 and 4:3 modes.
     */
    public void adjustSurfaceViewSize(int width, int height) {
        if (mPlayVideoWidth < 0 || mPlayVideoHeight < 0) {
            return;
        }

        if (mIsSquare) {
            width = width < height ? width : height;
            mSurfaceWidth = width;
            mSurfaceHeight = width;
        } else if (mIsW3H4 && width > 0) {
            mSurfaceWidth = width;
            mSurfaceHeight = width * 4 / 3;
        } else if (mIsW4H3 && width > 0) {
            mSurfaceWidth = width;
            mSurfaceHeight = width * 3 / 4;
        } else {
            int playVideoWidth = mPlayVideoWidth;
            int playVideoHeight = mPlayVideoHeight;

            if (mRotation == Rotation.ROTATION_90 || mRotation == Rotation.ROTATION_270) {
                int temp = playVideoWidth;
                playVideoWidth = playVideoHeight;
                playVideoHeight = temp;
            }
            // need to adjust accord the mode.
            if (mIsFullMode) {
                mSurfaceWidth = width;
                int resetHeight = (int) (width * (playVideoHeight * 1f / playVideoWidth) + 0.5f);
                mSurfaceHeight = resetHeight <= height ? resetHeight : height;
            } else {
                if ((playVideoWidth * 1f) / width > (playVideoHeight * 1f) / height) {
                    mSurfaceWidth = width;
                    mSurfaceHeight = (int) (width * (playVideoHeight * 1f / playVideoWidth) + 0.5f);
                } else {
                    mSurfaceHeight = height;
                    mSurfaceWidth = (int) (height * (playVideoWidth * 1f / playVideoHeight) + 0.5f);
                }
            }
        }

        ((Activity) (getContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Affects only onSurfaceInit; setPlayVideoPath still adjusts the size.
     */
    public void enableAutoAdjustSurfaceSize(boolean flag) {
        this.mAutoAdjustSurfaceSize = flag;
    }
}

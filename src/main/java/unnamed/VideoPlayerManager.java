/*
 * Manages one shared VideoView that moves between FrameLayout containers. play checks the source,
 * moves the view into the given container, starts playback and reports onStart. Listeners built in
 * createVideoView read the current container and position fields when an event arrives. So
 * callbacks always name the clip bound at that moment, and events after stop or reset are dropped.
 * Once the player is prepared, the new size is posted back to adjustVideoSize. stop keeps the view
 * for reuse, while reset discards it. setListener must be called before play for callbacks to be
 * delivered.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 视频播放器管理类，用于控制视频播放
 */
public class VideoPlayerManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static VideoPlayerManager instance;
    public VideoView videoView;
    public FrameLayout container;
    /**
     * -1 means no clip is bound; stop and reset restore it.
     */
    public int position = -1;
    /**
     * When this is null, every event is dropped silently.
     */
    public PlayerCallback listener;

    public interface PlayerCallback {
        void onRenderStart(int position, FrameLayout container);

        void onCompletion2(int position, FrameLayout container);

        void onError2(int position, FrameLayout container);

        void onStart(int position, FrameLayout container);

        void onStop(int position, FrameLayout container);
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) instance = new VideoPlayerManager();
        return instance;
    }

    /**
     * On a null or empty source, or a missing local file, only onError2 is called, and the view,
     * container and position stay unchanged.
     */
    public void play(String videoPathOrUrl, FrameLayout container, int position) {
        if (videoPathOrUrl == null || videoPathOrUrl.isEmpty()) {
            if (listener != null) {
                listener.onError2(position, container);
            }
            return;
        }
        
        // 检查URL是否有效（支持HTTP/HTTPS和本地文件）
        if (!videoPathOrUrl.startsWith("http://") && !videoPathOrUrl.startsWith("https://")) {
            // 检查是否是本地文件路径
            java.io.File file = new java.io.File(videoPathOrUrl);
            if (!file.exists()) {
                if (listener != null) {
                    listener.onError2(position, container);
                }
                return;
            }
        }

        // When moving to a different container, the view is first detached from the old one.
        // Android refuses to add a view that already has a parent.
        if (videoView != null && this.container != null && this.container != container) {
            this.container.removeView(videoView);
        }
        if (videoView == null) {
            videoView = createVideoView(container.getContext());
        }
        this.container = container;
        this.position = position;
        // The view is added only when it has no parent. Replaying in the same container leaves it
        // in place, while a fresh add clears any other children of the container.
        if (videoView.getParent() == null) {
            container.removeAllViews();
            container.addView(videoView);
        }
        
        // 设置视频源
        android.net.Uri videoUri;
        // The same prefix test as above chooses Uri.parse for network sources and Uri.fromFile for
        // local paths.
        if (videoPathOrUrl.startsWith("http://") || videoPathOrUrl.startsWith("https://")) {
            // 网络URL
            videoUri = android.net.Uri.parse(videoPathOrUrl);
        } else {
            // 本地文件路径
            videoUri = android.net.Uri.fromFile(new java.io.File(videoPathOrUrl));
        }
        videoView.setVideoURI(videoUri);
        // onStart fires as soon as playback is requested. onRenderStart comes later, when the
        // first frame is drawn.
        videoView.start();
        if (listener != null) {
            listener.onStart(position, container);
        }
    }

    /**
     * The new view is centred at wrap-content size until the prepared listener's resize replaces
     * its layout params.
     */
    private VideoView createVideoView(Context ctx) {
        VideoView vv = new VideoView(ctx);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER;
        vv.setLayoutParams(lp);

        vv.setOnPreparedListener(new VideoPreparedListener(this, vv));
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // container is null after stop or reset, so a late completion is not reported for
                // an unbound clip.
                if (listener != null && container != null) {
                    listener.onCompletion2(position, container);
                }
            }
        });
        vv.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (listener != null && container != null) {
                        listener.onRenderStart(position, container);
                    }
                }
                // Returning false leaves the info event marked as unhandled.
                return false;
            }
        });
        vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 视频播放出错
                new StringBuilder().append("\u89c6\u9891\u64ad\u653e\u51fa\u9519, what=").append(what).append(", extra=")
                        .append(extra);
                if (listener != null && container != null) {
                    listener.onError2(position, container);
                }
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
        return vv;
    }

    /**
     * Pauses the clip where it is, keeping it in its container.
     */
    public void pause() {
        // Pausing keeps the container and position. Afterwards isPlaying is false, but getPosition
        // still returns the clip.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * onStop is sent only when a container was bound. The fields are cleared even if no view
     * exists.
     */
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (container != null) {
                container.removeView(videoView);
                if (listener != null) {
                    listener.onStop(position, container);
                }
            }
        }
        container = null;
        position = -1;
    }

    /**
     * Drops the view so the next play builds a new one with fresh listeners. Unlike stop, it sends
     * no onStop.
     */
    public void reset() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (container != null) {
                container.removeView(videoView);
            }
            videoView = null;
        }
        container = null;
        position = -1;
    }

    public int getPosition() {
        return position;
    }

    public PlayerCallback getListener() {
        return listener;
    }

    public void setListener(PlayerCallback l) {
        listener = l;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Scales the video to fit inside the parent while keeping its aspect ratio. For a 1080x1920
     * parent and a 1280x720 video, scale = min(0.84375, 2.67) = 0.84375, giving 1080x607 centred.
     */
    void adjustVideoSize(VideoView vv, int videoWidth, int videoHeight, ViewGroup parent) {
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        // A parent that has not been laid out yet reports zero size, so the view keeps its current
        // params.
        if (parentWidth <= 0 || parentHeight <= 0) return;

        float scale = Math.min(parentWidth / (float) videoWidth, parentHeight / (float) videoHeight);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (videoWidth * scale),
                (int) (videoHeight * scale)
        );
        lp.gravity = Gravity.CENTER;
        vv.setLayoutParams(lp);
    }
}

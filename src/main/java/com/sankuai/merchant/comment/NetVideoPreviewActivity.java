/*
 * Plays a video from a URL passed as an intent extra in a VideoView with a MediaController,
 * showing a progress bar until playback is prepared. buildIntent creates the launching intent, and
 * onCreate reads the extra and calls init to bind views and listeners only when the extra is
 * non-empty. onPause saves the playback position in currentPosition, and onResume seeks back to it
 * and restarts playback, so the video continues where it stopped when the activity returns to the
 * foreground.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.utils.ToastUtils2;

public class NetVideoPreviewActivity extends BaseActivity {

    /**
     * The static block combines scheme, host and path into BASE_URI, the data URI every intent
     * from buildIntent carries.
     */
    private static final String BASE_SCHEME = "merchant";
    private static final String HOST = "merchant.example";
    private static final Uri BASE_URI;
    private static final String PATH = "/video_preview";
    private static final String KEY_VIDEO_URL = "video_url";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Playback position in milliseconds saved by onPause; it is 0 on the first resume, so playback
     * starts at the beginning.
     */
    private int currentPosition;
    private Uri mUri;
    private MediaController mMediaController;
    private ProgressBar mProgressBar;
    private VideoView mVideoView;

    static {
        b.a("8c30af74bd9458b81598635330d6f33e");
        BASE_URI = new Uri.Builder().scheme(BASE_SCHEME).authority(HOST).path(PATH).build();
    }

    /**
     * Returns null for a null or empty URL, so callers must check before starting the activity.
     * Otherwise the intent is a VIEW action on BASE_URI with the URL as the video_url extra;
     * FLAG_ACTIVITY_NEW_TASK lets it be started from a context that is not an activity.
     */
    public static Intent buildIntent(String videoUrl) {
        if (PatchProxy.isSupport(new Object[]{videoUrl
        }, null, changeQuickRedirect,
                true, "66ea83234225101d4f7a791aa78382bc", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{videoUrl
            }, null, changeQuickRedirect,
                    true, "66ea83234225101d4f7a791aa78382bc");
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(BASE_URI);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a3318dacac9f8f534b6c5202c7a50f7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a3318dacac9f8f534b6c5202c7a50f7a");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.comment_video_preview_title));
        // With no video_url extra the title is still set but init is skipped, leaving the views
        // null; onResume and onPause check for that.
        String url = getIntent().getStringExtra(KEY_VIDEO_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUri = Uri.parse(url);
        init();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1565bcdf37ca1ca7af6e68f283f0991f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1565bcdf37ca1ca7af6e68f283f0991f");
        }
        return b.a(R.layout.comment_video_layout);
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a337dacf19fa5d3a83fbbbad5923e76b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a337dacf19fa5d3a83fbbbad5923e76b");
            return;
        }
        mProgressBar = (ProgressBar) findViewById(R.id.preview_progressbar);
        mProgressBar.setIndeterminate(true);
        mVideoView = (VideoView) findViewById(R.id.comment_video_view);
        mMediaController = new MediaController(this);
        // Anchoring the controller to the video view places its playback controls over that view.
        mMediaController.setAnchorView(mVideoView);
        mMediaController.setKeepScreenOn(true);
        mVideoView.requestFocus();
        mVideoView.setMediaController(mMediaController);
        // VideoView prepares the URI asynchronously; onPrepared or onError fires once preparation
        // finishes or fails.
        mVideoView.setVideoURI(mUri);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "9ef9db778a514d57ccec78b71421660d", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "9ef9db778a514d57ccec78b71421660d");
                }
                // On failure the progress bar is hidden and a toast is shown; returning false
                // leaves the error unhandled by this listener, so VideoView goes on with its own
                // error handling.
                mProgressBar.setVisibility(View.GONE);
                ToastUtils2.show(NetVideoPreviewActivity.this, getString(R.string.comment_video_load_fail));
                return false;
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "434332e0b92c8f094d7d5d7bd0bbf8ac", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "434332e0b92c8f094d7d5d7bd0bbf8ac");
                } else {
                    // Once the video is prepared, the progress bar is hidden and the view's
                    // background is removed so it no longer covers the video frames.
                    mProgressBar.setVisibility(View.GONE);
                    mVideoView.setBackground(null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ad4d016c27b9a15edac10a634b215b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ad4d016c27b9a15edac10a634b215b0");
            return;
        }
        super.onResume();
        // onResume also runs right after onCreate, so the first call seeks to 0 and asks for
        // playback before preparation ends; VideoView holds the start until the video is prepared.
        if (mVideoView != null) {
            mVideoView.seekTo(currentPosition);
            mVideoView.start();
        }
        if (mProgressBar != null) {
            // The progress bar is shown on resume only while the video is not yet playing. It is
            // hidden again by onPrepared or onError.
            mProgressBar.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "432334ab85a75c74764a3d689b8de7ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "432334ab85a75c74764a3d689b8de7ed");
            return;
        }
        super.onPause();
        // Pausing before reading the position keeps the stored value at the frame where playback
        // stopped.
        if (mVideoView != null) {
            mVideoView.pause();
            currentPosition = mVideoView.getCurrentPosition();
        }
    }
}

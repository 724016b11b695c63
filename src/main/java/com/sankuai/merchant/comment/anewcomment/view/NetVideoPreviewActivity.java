/*
 * Plays a remote video in a VideoView with media controls. buildIntent builds a VIEW intent whose
 * data is the fixed BASE_URI, with the real video address carried in the extra under
 * KEY_VIDEO_URL. onCreate reads that extra back, parses it into mUri and calls init, which finds
 * the views and registers the error and prepared listeners. The indeterminate spinner stays up
 * until the player reports prepared or error. onPause stores the playback position in
 * currentPosition, and onResume seeks back to it and restarts; both skip the player when init
 * never ran.
 */
package com.sankuai.merchant.comment.anewcomment.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

/**
 * @Description 网络视频预览页面
 */
public class NetVideoPreviewActivity extends BaseActivity {
    /**
     * Written by buildIntent and read by onCreate, so both sides must use this same key.
     */
    private static final String KEY_VIDEO_URL = "video_url";
    private static final String BASE_SCHEME = "merchant";
    private static final String HOST = "host.example";
    private static final String PATH = "/video_preview";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static block and used as the data of every intent from buildIntent; it is
     * null only when a patch handles the class initialiser.
     */
    private static final Uri BASE_URI;
    private Uri mUri;
    private VideoView mVideoView;
    private ProgressBar mProgressBar;
    private MediaController mMediaController;
    /**
     * Milliseconds, as returned by VideoView.getCurrentPosition; it starts at 0, so the first
     * onResume seeks to the start.
     */
    private int currentPosition;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "32d8f6c6e7f8b46cd2cf96a62102702c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "32d8f6c6e7f8b46cd2cf96a62102702c", new Class[0], Void.TYPE);
            BASE_URI = null;
        } else {
            BASE_URI = new Uri.Builder().scheme(BASE_SCHEME).authority(HOST).path(PATH).build();
        }
    }

    /**
     * Returns null for a null or empty address, so callers must check the result before starting
     * it.
     */
    public static Intent buildIntent(String videoUrl) {
        if (PatchProxy.isSupport(new Object[]{videoUrl}, null, changeQuickRedirect, true, "cf8ba5e66f1a45a9d296e71504e3dbf8", 4611686018427387904L, new Class[]{String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{videoUrl}, null, changeQuickRedirect, true, "cf8ba5e66f1a45a9d296e71504e3dbf8", new Class[]{String.class}, Intent.class);
        }

        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The data field holds only the fixed route; the video address travels separately in the
        // extra.
        intent.setData(BASE_URI);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        return intent;
    }

    public NetVideoPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a642c35e7b3c37ebc345139b58630719", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a642c35e7b3c37ebc345139b58630719", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c69dd894f674654992a086dbd12a1775", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c69dd894f674654992a086dbd12a1775", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setTitleText(getString(R.string.comment_video_preview_title));
            String url = getIntent().getStringExtra(KEY_VIDEO_URL);
            // When the extra is missing or empty, init is skipped and mUri, mVideoView and
            // mProgressBar stay null; onResume and onPause guard against that with null checks.
            if (!TextUtils.isEmpty(url)) {
                mUri = Uri.parse(url);
                init();
            }
        }
    }

    @Override
    public int getContentViewLayoutId() {
        // This layout must contain the preview_progressbar and comment_video_view ids that init
        // looks up.
        return R.layout.comment_video_layout;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71e88c6a47ff698013ebc8a6ff76b5dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71e88c6a47ff698013ebc8a6ff76b5dc", new Class[0], Void.TYPE);
        } else {
            mProgressBar = (ProgressBar) findViewById(R.id.preview_progressbar);
            // Indeterminate, because nothing is known about how far loading has got.
            mProgressBar.setIndeterminate(true);

            mVideoView = (VideoView) findViewById(R.id.comment_video_view);
            mMediaController = new MediaController(this);
            // Anchoring places the playback controls relative to the video view.
            mMediaController.setAnchorView(mVideoView);

            mMediaController.setKeepScreenOn(true);
            mVideoView.requestFocus();
            mVideoView.setMediaController(mMediaController);
            mVideoView.setVideoURI(mUri);
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "34a1b6d19357309dd698dedd85529bb9", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "34a1b6d19357309dd698dedd85529bb9", new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    }

                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils2.show(NetVideoPreviewActivity.this, getString(R.string.comment_video_load_fail));
                    // Returning false leaves the error unhandled, so VideoView goes on with its
                    // default error handling after the toast.
                    return false;
                }
            });
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "4783296c3e7e33bf67a792197ef04dcd", 4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "4783296c3e7e33bf67a792197ef04dcd", new Class[]{MediaPlayer.class}, Void.TYPE);
                        return;
                    }

                    mProgressBar.setVisibility(View.GONE);
                    // Removes the view's background so it cannot cover the video frames once
                    // playback can start.
                    mVideoView.setBackground(null);
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d39a83d4d6f88f969b840445210f922", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d39a83d4d6f88f969b840445210f922", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The spinner is shown on every resume, including the first, unless playback restarts at once.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (mVideoView != null) {
            // On the first resume this seeks to 0 and start only marks the player to begin once
            // prepared, so isPlaying is false and the spinner waits for onPrepared; after a pause
            // the player is already prepared, so it usually plays at once and the spinner is
            // hidden.
            mVideoView.seekTo(currentPosition);
            mVideoView.start();
            if (mVideoView.isPlaying()) {
                // mProgressBar is non-null here, because init assigns it together with mVideoView.
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ddc08b68d5e1ee500d4dd3581b7a336", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ddc08b68d5e1ee500d4dd3581b7a336", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (mVideoView != null) {
            // Pausing before reading the position keeps the saved value in step with the stopped
            // frame; e.g. stopping at 12500 ms makes the next onResume seek to 12500.
            mVideoView.pause();
            currentPosition = mVideoView.getCurrentPosition();
        }
    }
}

/*
 * Shows a video chat message as a thumbnail card or as an inline silent player, and formats its
 * size and duration labels. The constructors and setStyle build the layout through initView, which
 * finds the child views, styles the bubble outline and attaches click and long-click listeners.
 * setMessage stores the message, clears the download progress and runs dealView, which picks the
 * card or the player from whether the local video exists and is not a crypto file. startPlay,
 * pausePlay and setProgress then switch the same views as playback or a download moves on. Every
 * method first asks PatchProxy.isSupport and, when it says yes, hands the call to accessDispatch
 * and skips its own body.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView.Customizing;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.ChatKitVideoInfo;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.chatkit.widget.ChatVideoView;
import com.sankuai.xm.video.RoundProgressBar;
import com.sankuai.xm.chatkit.widget.shape.MessageShape;
import com.sankuai.xm.chatkit.widget.shape.ShapeLayout;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.log.MLog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The generic argument makes getCustomizingConfig return the nested Customizing, which is how
 * getEmptyCoverResid reads the custom cover.
 */
public class ChatVideoMsgView extends BaseChatMsgView<ChatVideoMsgView.Customizing> {

    /**
     * Read by every PatchProxy.isSupport and accessDispatch call in this class before the method's
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The public view fields stay null until initView fills them from rlContent, and initView runs
     * again when setStyle rebuilds the layout.
     */
    public TextView tvDuration = null;
    public TextView tvSize = null;
    public View imgThumb = null;
    public FrameLayout rlImage = null;
    public FrameLayout rlSurface = null;
    public ChatVideoView videoView = null;
    public View videoImg = null;
    public View imgPlay = null;
    public RoundProgressBar progressBar = null;
    /**
     * Download progress last passed to setProgress; -1 means no download, and dealVideo shows the
     * progress bar instead of the play icon only when this is zero or more.
     */
    private int mProgress = -1;
    public ViewGroup mRlBottomBar;

    public ChatVideoMsgView(Context ctx) {
        this(ctx, null);
        // this(ctx, null) chains to the three-argument constructor, so initView has already run
        // before this PatchProxy check.
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, "c75a845122d6ced85f00f2b126ec7ea5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, "c75a845122d6ced85f00f2b126ec7ea5", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatVideoMsgView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{ctx, attrs}, this, changeQuickRedirect, false, "544015a72184a5ecac9839287761c0f6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, attrs}, this, changeQuickRedirect, false, "544015a72184a5ecac9839287761c0f6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * this.style is set before initView because initView reads it to pick the border color and
     * orientation of the bubble.
     */
    public ChatVideoMsgView(Context ctx, int style) {
        super(ctx);
        if (PatchProxy.isSupport(new Object[]{ctx, new Integer(style)}, this, changeQuickRedirect, false, "3b3fb0861d5678d7ab13d9751a74e8b7", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, new Integer(style)}, this, changeQuickRedirect, false, "3b3fb0861d5678d7ab13d9751a74e8b7", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.style = style;
            initView();
        }
    }

    public ChatVideoMsgView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{ctx, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "66829b330ed6686de2735c963dfed2e1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "66829b330ed6686de2735c963dfed2e1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * The order is time, card, status, then video; the first three come from the base view, and
     * dealVideo sets the visibility of the content views last.
     */
    private void dealView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0572f1656a157420663ad06e6e877f85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0572f1656a157420663ad06e6e877f85", new Class[0], Void.TYPE);
            return;
        }
        dealTime();
        dealVCard();
        dealMessageStatues();
        dealVideo();
    }

    private void dealVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15cc80dc97e83bfa251a42553eebc921", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15cc80dc97e83bfa251a42553eebc921", new Class[0], Void.TYPE);
        } else if ((message != null) && (message.body instanceof ChatKitVideoInfo)) {
            ChatKitVideoInfo details = (ChatKitVideoInfo) message.body;
            File thumb = new File(details.screenshotPath);
            File video = new File(details.videoPath);
            // The inline player is used only when the path is not a crypto file and the video is
            // already on disk; otherwise the thumbnail card with size, duration and a play icon or
            // progress bar is shown.
            if (autoPlayable() && video.exists()) {
                rlImage.setVisibility(View.GONE);
                rlSurface.setVisibility(View.VISIBLE);
                // The screenshot overlay above the player is shown only when the screenshot file
                // exists locally.
                if (thumb.exists()) {
                    videoImg.setVisibility(View.VISIBLE);
                    loadScreenShot(details.screenshotPath, videoImg);
                }
                videoView.setSilent(true);
                videoView.setVideoPath(video.getAbsolutePath());
            } else {
                String screenShotPath;
                // A local screenshot is preferred; when it is missing the remote screenshot URL is
                // loaded instead.
                if (thumb.exists()) {
                    screenShotPath = thumb.getAbsolutePath();
                } else {
                    screenShotPath = details.screenshotUrl;
                }
                tvSize.setText(parseSize(details.size));
                tvDuration.setText(parseDuration(details.duration));
                rlImage.setVisibility(View.VISIBLE);
                rlSurface.setVisibility(View.GONE);
                // mProgress was reset to -1 by setMessage, so a freshly bound message shows the
                // play icon until setProgress reports a download.
                if (mProgress >= 0) {
                    progressBar.setVisibility(VISIBLE);
                    imgPlay.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(GONE);
                    imgPlay.setVisibility(VISIBLE);
                }
                loadScreenShot(screenShotPath, imgThumb);
            }
        }
    }

    public String parseDuration(int duration) {
        if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, false, "2a8777ac4387b2aadd260860e7d3135c", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, false, "2a8777ac4387b2aadd260860e7d3135c", new Class[]{Integer.TYPE}, String.class);
        }
        // The duration is read as milliseconds and printed as whole seconds, with at least two
        // digits. For example, 7000 gives "07", which becomes "7''".
        String time = String.format("%02d", duration / 1000);
        // Only one leading zero is removed, so 0 ms gives "00" and then "0''", while 12000 gives
        // "12" and stays "12''".
        if (time.startsWith("0")) {
            time = time.substring(1);
        }
        return time + "''";
    }

    public String parseSize(long size) {
        if (PatchProxy.isSupport(new Object[]{new Long(size)}, this, changeQuickRedirect, false, "6cf92910ee3b8d4cc777d98f234f5b97", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(size)}, this, changeQuickRedirect, false, "6cf92910ee3b8d4cc777d98f234f5b97", new Class[]{Long.TYPE}, String.class);
        }
        // Sizes below 1024 print as bytes, so 500 gives "500byte".
        if (size < 1024) {
            return size + "byte";
        } else if (size < 1024 * 1024) {
            // The value is divided by 1024 twice and printed with two decimals plus "M".
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(size / 1024.0f / 1024.0f) + "M";
        } else {
            // Integer division drops the fraction: 5,500,000 bytes gives 5 and then "5M".
            return (size / (1024 * 1024)) + "M";
        }
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_video_content;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4152505d0a7161873f65792139747184", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4152505d0a7161873f65792139747184", new Class[0], Void.TYPE);
            return;
        }
        // initBaseView runs first because every lookup below reads rlContent.
        super.initBaseView();
        imgThumb = rlContent.findViewById(R.id.xmui_iv_chat_video_screenshot);
        tvDuration = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_video_dur);
        tvSize = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_video_size);
        rlImage = (FrameLayout) rlContent.findViewById(R.id.xmui_rl_chat_video_screenshot);
        rlSurface = (FrameLayout) rlContent.findViewById(R.id.xmui_rl_chat_video_surface);
        // The bubble outline is applied only when the content container is a ShapeLayout; style 0
        // inverts the shape and uses the left border color, and any other style uses the right
        // color.
        if (rlContent instanceof ShapeLayout) {
            MessageShape shape = new MessageShape();
            MessageShape.ShapeStyle style = new MessageShape.ShapeStyle();
            style.borderWidth = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_border_width);
            style.cornerRadius = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_corner_radius);
            if (this.style == 0) {
                shape.inverseOrientation(true);
                style.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_left);
            } else {
                style.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_right);
            }
            shape.applyStyle(style);
            ((ShapeLayout) rlContent).setShape(shape);
        }
        videoView = (ChatVideoView) rlContent.findViewById(R.id.xmui_surface_chat_video);
        videoImg = rlContent.findViewById(R.id.xmui_surface_chat_video_img);
        progressBar = (RoundProgressBar) rlContent.findViewById(R.id.progress_chat_video_download);
        imgPlay = rlContent.findViewById(R.id.xmui_iv_chat_video_icon);
        mRlBottomBar = (ViewGroup) rlContent.findViewById(R.id.xmui_rl_chat_video_bottom_bar);
        // The player is given the screenshot overlay view found just above, so the overlay must be
        // looked up before this call.
        videoView.setImage(videoImg);
        videoView.setVisibility(VISIBLE);
        rlContent.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2e1db99676cd9ad0144be3b9c37aa4ad", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2e1db99676cd9ad0144be3b9c37aa4ad", new Class[]{View.class}, Void.TYPE);
                    return;
                } else {
                    // Every tap is counted with code 2 and logged as a video message, even when no
                    // click listener is set.
                    SessionClickStatisticsContext.reportMsg(2);
                    MLog.i("session_click", "%s::onClick::%s %s", TAG, 2, "MSG_VIDEO");
                    // The listener receives the outer view rather than the tapped container, so it
                    // can read the message and call startPlay or pausePlay.
                    if (onMsgClickListener != null) {
                        onMsgClickListener.onMsgClick(ChatVideoMsgView.this);
                    }
                }
            }
        });
        rlContent.setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c8bf819e2c2eeacff0269be524923939", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c8bf819e2c2eeacff0269be524923939", new Class[]{View.class}, Boolean.TYPE);
                }
                // Returning true consumes the long press when a listener handles it, so onClick is
                // not delivered to this view when the finger lifts.
                boolean ret = false;
                if (onMsgLongClickListener != null) {
                    onMsgLongClickListener.onMsgLongClick(ChatVideoMsgView.this);
                    ret = true;
                }
                return ret;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "576fce4c7f6d9dd6549898a6390bbc6d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "576fce4c7f6d9dd6549898a6390bbc6d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (style == 0 || style == 4) {
            this.style = style;
            // The old children are removed first so that initView builds one fresh set of content
            // views and listeners for the new style.
            removeAllViewsInLayout();
            initView();
        }
    }

    public void setMessage(ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "eb9ac244fd510d4bcd326344fdf03f2b", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "eb9ac244fd510d4bcd326344fdf03f2b", new Class[]{ChatKitMessage.class}, Void.TYPE);
            return;
        }
        // A null message is ignored and the previous message stays on screen.
        if (message != null) {
            this.message = message;
            // Clearing progress before dealView makes a recycled view drop any download state left
            // over from the message it showed before.
            setProgress(-1);
            dealView();
        }
    }

    public void setProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "3c16a5b6637a0974c3df1077f169f8e6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "3c16a5b6637a0974c3df1077f169f8e6", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mProgress = progress;
        if (progressBar != null) {
            // Only values from 0 up to max minus 1 show the bar; with a max of 100, 40 shows the
            // bar at 40, while 100 or -1 hides it, resets it to 0 and brings back the play icon
            // and the bottom bar.
            if (progress >= 0 && progress < progressBar.getMax()) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                imgPlay.setVisibility(GONE);
                mRlBottomBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                imgPlay.setVisibility(VISIBLE);
                mRlBottomBar.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * load缩略图
     */
    public void updateScreenShotPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "747dde48e0ca9e3847f3183440718070", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "747dde48e0ca9e3847f3183440718070", new Class[0], Void.TYPE);
            return;
        }
        if (message != null && message.body instanceof ChatKitVideoInfo) {
            loadScreenShot("file://" + ((ChatKitVideoInfo) message.body).screenshotPath, imgThumb);
        }
    }

    public void startPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f7bc9f4e02ec4b8ef499b01e2fe36d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f7bc9f4e02ec4b8ef499b01e2fe36d2", new Class[0], Void.TYPE);
            return;
        }
        // Playback needs the same conditions as the inline branch of dealVideo: a video body whose
        // path is not a crypto file.
        if (autoPlayable() && (message != null) && (message.body instanceof ChatKitVideoInfo)) {
            ChatKitVideoInfo details = (ChatKitVideoInfo) message.body;
            File video = new File(details.videoPath);
            if (rlSurface != null && videoView != null && video.exists()) {
                Uri uri = Uri.parse(video.getAbsolutePath());
                // The source is set again only when the parsed path differs from the current URI,
                // so playing the same file twice does not reload it.
                if (!uri.equals(videoView.getVideoUri())) {
                    videoView.setVideoURI(uri);
                }
                // The player container is shown when the card is still visible, which happens if
                // dealVideo drew the card before the file was downloaded.
                if (rlSurface.getVisibility() != View.VISIBLE) {
                    rlImage.setVisibility(View.GONE);
                    rlSurface.setVisibility(View.VISIBLE);
                }
                videoView.start();
                // Sound is muted after start as well as in dealVideo, so inline playback stays
                // silent.
                videoView.setSilent(true);
            }
        }

    }

    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f40b64e124af766b888ffd661db9135", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f40b64e124af766b888ffd661db9135", new Class[0], Boolean.TYPE);
        }
        // A view whose layout has not been built counts as not playing.
        if (videoView != null && videoView.isPlaying()) {
            return true;
        }
        return false;
    }

    public void pausePlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12d914d454a9a0c25e4a12687471352c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12d914d454a9a0c25e4a12687471352c", new Class[0], Void.TYPE);
            return;
        }
        if (message != null && message.body instanceof ChatKitVideoInfo && rlSurface != null && videoView != null) {
            ChatKitVideoInfo details = (ChatKitVideoInfo) message.body;
            File video = new File(details.videoPath);
            // When the file is gone the card is shown again and the player is hidden without a
            // pause call.
            if (!video.exists()) {
                rlImage.setVisibility(View.VISIBLE);
                rlSurface.setVisibility(View.GONE);
            } else {
                // When the file exists the player container is made visible if needed and playback
                // is paused, so a paused frame stays on screen.
                if (rlSurface.getVisibility() == View.VISIBLE) {
                    videoView.pause();
                } else {
                    rlImage.setVisibility(View.GONE);
                    rlSurface.setVisibility(View.VISIBLE);
                    videoView.pause();
                }
            }
        }
    }

    private int getEmptyCoverResid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ceb3846e5c2cd9c264cc5157093e159", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ceb3846e5c2cd9c264cc5157093e159", new Class[0], Integer.TYPE);
        }
        // A missing config or a resource id of zero or below falls back to the built-in no-image
        // drawable; Customizing leaves the id at 0 until setEmptyCover is called.
        return getCustomizingConfig() == null || getCustomizingConfig().getEmptyCoverResid() <= 0 ? R.drawable.xm_sdk_img_no_exist : getCustomizingConfig().getEmptyCoverResid();
    }

    private void loadScreenShot(String path, View imageView) {
        if (PatchProxy.isSupport(new Object[]{path, imageView}, this, changeQuickRedirect, false, "e03fa4f7e82536ec3a5f8762a398b4a7", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, imageView}, this, changeQuickRedirect, false, "e03fa4f7e82536ec3a5f8762a398b4a7", new Class[]{String.class, View.class}, Void.TYPE);
        } else {
            // The same fallback drawable is used as the error image whether path is a local file
            // or a remote URL.
            ImageLoader.load(path).scale(1).errorId(getEmptyCoverResid()).into(imageView);
        }
    }

    private boolean autoPlayable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b350b31fd800fa163c7ce297b772818", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b350b31fd800fa163c7ce297b772818", new Class[0], Boolean.TYPE);
        }
        if (message == null || !(message.body instanceof ChatKitVideoInfo)) {
            return false;
        }
        ChatKitVideoInfo details = (ChatKitVideoInfo) message.body;
        // Only crypto files are kept out of the inline player; whether the file exists is checked
        // by the callers.
        if (!CryptoProxy.getInstance().isCryptoFile(details.videoPath)) {
            return true;
        }
        return false;
    }

    /**
     * Holds the cover drawable id that replaces the built-in image when a screenshot fails to
     * load.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int emptyCoverResid;

        public Customizing() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e123a86a5396448ad4c1e0aed52799b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e123a86a5396448ad4c1e0aed52799b", new Class[0], Void.TYPE);
            }
        }

        /**
         * 整型资源id
         */
        public Customizing setEmptyCover(int emptyCoverResid) {
            // Returns this so calls can be chained; a value of 0 or below leaves the built-in
            // cover in use.
            this.emptyCoverResid = emptyCoverResid;
            return this;
        }

        public int getEmptyCoverResid() {
            return emptyCoverResid;
        }
    }
}

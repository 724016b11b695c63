/*
 * Grid cell that shows a media thumbnail, a duration label for videos and snackbar tips, and
 * decides whether an item may be picked. bindItem must run before clicks count: it stores the item
 * as the view tag, wires the thumbnail click, loads the image and finally calls the subclass's
 * bindExtraInfo, while refreshItem reruns only bindExtraInfo. isValidMedia applies its checks in a
 * fixed order and shows the tip for the first one that fails.
 */
package com.meituan.android.elsa.album.ui;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.elsa.enumation.MediaType;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import unnamed.MediaItem;
import unnamed.CodeSource;
import unnamed.KeyValue3;
import unnamed.MediaUtils2;
import unnamed.SnackbarBuilder;
import unnamed.VideoDurationSource;
import unnamed.ViewDragListener;

/**
 * Base cell for the album grid. Subclasses supply bindExtraInfo, and thumbnail clicks are
 * forwarded using the MediaItem stored as the view tag.
 */
public abstract class AbsAlbumItemView extends ConstraintLayout implements View.OnClickListener {

    /**
     * thumbnailView and durationView are not assigned in this class, yet bindItem dereferences
     * them, so they must be set before the first bind.
     */
    public ImageView thumbnailView;

    public Context context;

    public View overlayView;

    public TextView durationView;

    public ViewDragListener itemClickListener;

    public SnackbarBuilder tipSnackbar;

    public CodeSource selectRecorder;

    /**
     * Defaults to 3,600,000 and can be replaced through setMaxVideoDuration; isValidMedia rejects
     * an item whose getHeight value is equal to or above it.
     */
    public int maxVideoDuration = 60 * 60 * 1000;

    public VideoDurationSource albumPropertyInterface;

    public AbsAlbumItemView(final Context context, ViewDragListener listener, CodeSource recorder) {
        super(context);
        this.context = context;
        itemClickListener = listener;
        selectRecorder = recorder;
        // One density-independent pixel converted to pixels and truncated, so a density of 2.75
        // gives 2 px of padding on each side.
        int padding = (int) (1 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public abstract void bindExtraInfo(final MediaItem item);

    public void refreshItem(final MediaItem item) {
        bindExtraInfo(item);
    }

    private void showTip(final String tip) {
        // The snackbar is created on first use and then reused with new text, so later tips share
        // one instance.
        if (tipSnackbar == null) {
            tipSnackbar = SnackbarBuilder.makeForView(this, tip, -1).setGravity(17);
        } else {
            tipSnackbar.setText2(tip);
        }
        tipSnackbar.show();
    }

    private void showNotSupportedMediaTip() {
        showTip(getResources().getString(R.string.elsa_tip_not_support_media));
    }

    /**
     * Returns true only for a non-null image that MediaUtils2 detects as WebP, and isValidMedia
     * treats a true result as a rejection.
     */
    private boolean isSupportedImage(MediaItem item) {
        return item != null && item.type() == MediaType.IMAGE && MediaUtils2.isWebpFile(context, Uri.parse(item.url()));
    }

    /**
     * Returns false only for a video detected as 10-bit HEVC on a device whose DeviceUtil level is
     * not HIGH; images pass, and an exception while probing counts as supported.
     */
    private boolean isSupportedVideo(MediaItem item) {
        if (item.type() == MediaType.VIDEO) {
            try {
                if (MediaUtils2.isHevc10Bit(context, Uri.parse(item.url())) && DeviceUtil.l(context) != DeviceUtil.LEVEL.HIGH) {
                    return false;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return true;
    }

    private void showUnsupportedFormatTip() {
        showTip(getResources().getString(R.string.elsa_tip_not_support_format));
    }

    public void setAlbumPropertyInterface(VideoDurationSource albumPropertyInterface) {
        this.albumPropertyInterface = albumPropertyInterface;
    }

    public void bindItem(MediaItem item) {
        setTag(item);
        thumbnailView.setOnClickListener(this);
        // Videos are requested through a KeyValue3 built from url and key, other types by parsing
        // url as a Uri.
        if (item.type() == MediaType.VIDEO) {
            Picasso.L0(context).w0(new KeyValue3(item.url(), item.key())).r().Q(thumbnailView);
        } else {
            Picasso.L0(context).v0(Uri.parse(item.url())).r().Q(thumbnailView);
        }
        if (item.type() != MediaType.VIDEO) {
            durationView.setVisibility(View.GONE);
        } else {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(MediaUtils2.formatDuration(item.getHeight()));
        }
        bindExtraInfo(item);
    }

    /**
     * Checks stop at the first failure in this order: duration limit (applied to every type), too
     * short, WebP image, unsupported video, oversized video. For example, a 10-bit HEVC video over
     * the limit gets only the max-duration tip.
     */
    public boolean isValidMedia(MediaItem item) {
        if (item.getHeight() >= maxVideoDuration) {
            showMaxDurationTip();
            return false;
        }
        if (isVideoTooShort(item)) {
            showVideoTooShortTip();
            return false;
        }
        if (isSupportedImage(item)) {
            showUnsupportedFormatTip();
            return false;
        }
        if (!isSupportedVideo(item)) {
            showNotSupportedMediaTip();
            return false;
        }
        if (isVideoTooLarge(item)) {
            showVideoTooLargeTip();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive before bindItem has stored an MediaItem tag.
        if (getTag() == null || !(getTag() instanceof MediaItem)) {
            return;
        }
        if (v == thumbnailView) {
            MediaItem item = (MediaItem) getTag();
            if (itemClickListener != null) {
                itemClickListener.setListener(item);
            }
        }
    }

    public boolean isVideoTooLarge(MediaItem item) {
        if (item.type() != MediaType.VIDEO) {
            return false;
        }
        int rotation = item.getRotation();
        int width = item.getWidth();
        // Equivalent to: either value is at least 2048, or both exceed 1080. A getRotation of 1500
        // with width 1500 is rejected; 1920 with 1080 passes.
        return (rotation >= 2048 || width > 1080) && (rotation > 1080 || width >= 2048);
    }

    private void showVideoTooLargeTip() {
        showTip(getResources().getString(R.string.elsa_tip_video_size_too_large));
    }

    public boolean isVideoTooShort(MediaItem item) {
        if (item.type() != MediaType.VIDEO) {
            return false;
        }

        // albumPropertyInterface is dereferenced without a null test, so it must be set before a
        // video is checked. A value equal to the minimum is not too short.
        if (item.getHeight() < albumPropertyInterface.getVideoMinDuration()) {
            return true;
        }

        return false;
    }

    private void showMaxDurationTip() {
        showTip(getResources().getString(R.string.elsa_tip_max_video_duration, MediaUtils2.formatShortDuration(maxVideoDuration)));
    }

    private void showVideoTooShortTip() {
        showTip(getResources().getString(R.string.elsa_tip_video_duration_short));
    }

    public void showMaxItemTip() {
        // The selectRecorder passed to the constructor supplies the limit shown in the message and
        // must be non-null here.
        showTip(getResources().getString(R.string.elsa_tip_max_supported_item, selectRecorder.capacity()));
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }
}

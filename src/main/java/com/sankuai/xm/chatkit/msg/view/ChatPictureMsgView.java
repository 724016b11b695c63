/*
 * Renders an image chat message inside the frame that BaseChatMsgView provides. Construction or
 * setStyle builds the layout through initView, which shapes the bubble for the side given by style
 * and looks up the image, GIF and side-badge views. setMessage stores the message and runs
 * dealView, which ends in dealPicture. dealPicture reads the ChatKitImageInfo body, sizes
 * whichever view it shows, and loads either a still image or a GIF that does not play on its own,
 * using a local thumbnail file when one exists. setPicPath rewrites that thumbnail path and
 * redraws, and each method first lets a PatchProxy dispatch replace its body when a patch supports
 * it.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitImageInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.chatkit.widget.shape.MessageShape;
import com.sankuai.xm.chatkit.widget.shape.ShapeLayout;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.log.MLog;

/**
 * 图片消息
 */

public class ChatPictureMsgView extends BaseChatMsgView {
    /**
     * Patch hook read by every PatchProxy.isSupport call in this class; when a patch supports a
     * method, accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mImgView;
    /**
     * After dealPicture at most one of mImgView and mGifView is visible, and the other is set to
     * GONE.
     */
    private View mGifView;
    /**
     * GIF badge for style 0; mRightGifFlag is used for every other style value.
     */
    private View mLeftGifFlag;
    private View mRightGifFlag;

    public ChatPictureMsgView(Context context) {
        // Passing null selects the AttributeSet overload, because null cannot be an int, so this
        // path reaches initView with defStyleAttr 0 and leaves style unchanged.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "74e1a8963cc6fd184fd1850b17a95f00", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "74e1a8963cc6fd184fd1850b17a95f00", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatPictureMsgView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "3482be56af467955e02eaa7bad725d5e", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "3482be56af467955e02eaa7bad725d5e", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            // style is assigned before initView because the bubble orientation and border colour
            // are chosen from it.
            this.style = style;
            initView();
        }
    }

    public ChatPictureMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "102f4b5a0cd9613b72ee899b673b4c39", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "102f4b5a0cd9613b72ee899b673b4c39", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatPictureMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "21fdfd378b756625f41eec1fc371e738", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "21fdfd378b756625f41eec1fc371e738", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void dealView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ed58c664cb2abefd797a64882af74b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ed58c664cb2abefd797a64882af74b0", new Class[0], Void.TYPE);
        } else {
            // The time, card and send-status parts are refreshed before the picture, and all of
            // them read the message field set by setMessage.
            dealTime();
            dealVCard();
            dealMessageStatues();
            dealPicture();
        }
    }

    public void setPicPath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "28c68559f664e495769ddb80940e8c95", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "28c68559f664e495769ddb80940e8c95", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Bodies that are not ChatKitImageInfo are ignored, so the path is stored nowhere.
        if (message == null || !(message.body instanceof ChatKitImageInfo)) {
            return;
        }
        ChatKitImageInfo info = (ChatKitImageInfo) message.body;
        // Storing the path on the body makes dealPicture show this local file instead of
        // info.path, as long as the file exists on disk.
        info.thumbnailPath = path;
        dealPicture();
    }

    private void dealPicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc4f3bb8b8aa45a03a1b5660a9851bd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc4f3bb8b8aa45a03a1b5660a9851bd5", new Class[0], Void.TYPE);
            return;
        }
        if (message == null || !(message.body instanceof ChatKitImageInfo)) {
            return;
        }
        ChatKitImageInfo info = (ChatKitImageInfo) message.body;
        // Style 0 picks the left badge; any other value, such as 4 from setStyle, picks the right
        // one.
        View flag = style == 0 ? mLeftGifFlag : mRightGifFlag;
        // All three views are hidden first so that a view reused after showing a GIF does not keep
        // the GIF view or its badge visible.
        mImgView.setVisibility(GONE);
        mGifView.setVisibility(GONE);
        flag.setVisibility(GONE);
        boolean isGif = ImageUtils.isGif(info.type);
        String path = info.thumbnailUrl;
        // Orientation is read from the thumbnail URL only for still images whose stored
        // orientation is still 0, and the result is written back to the body, so later calls skip
        // the lookup unless it returned 0 again.
        if (!isGif && info.orientation == 0 && !TextUtils.isEmpty(path)) {
            info.orientation = ImageUtils.getImageOrientationFromUrl(path);
        }
        int width = info.thumbnailWidth;
        int height = info.thumbnailHeight;
        // If either stored dimension is 0, both are read again from the URL; for example, a stored
        // 0 by 480 falls back to the URL's width and height together.
        if (width == 0 || height == 0) {
            width = ImageUtils.getImageWidthFromUrl(path);
            height = ImageUtils.getImageHeightFromUrl(path);
        }
        int maxSize = getResources().getDimensionPixelSize(R.dimen.xm_sdk_image_msg_max_size);
        int minSize = getResources().getDimensionPixelSize(R.dimen.xm_sdk_image_msg_min_size);
        // Returns width at index 0 and height at index 1, fitted between the minimum and maximum
        // dimension resources with the orientation taken into account.
        int[] scaledWidthHeight = ImageUtils.getImageSizeArr(width, height, info.orientation, maxSize, minSize);
        // The variable is reused: it held the remote thumbnail URL for the orientation and size
        // lookups, and from here it holds the local source to display.
        path = info.thumbnailPath;
        // A missing thumbnail file falls back to info.path, which may itself be empty.
        if (!FileUtils.isFileExist(path)) {
            path = info.path;
        }
        if (isGif) {
            mGifView.setVisibility(VISIBLE);
            flag.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = mGifView.getLayoutParams();
            layoutParams.width = scaledWidthHeight[0];
            layoutParams.height = scaledWidthHeight[1];
            // With no source to show, the GIF view gets the no-exist drawable directly and no load
            // is attempted.
            if (TextUtils.isEmpty(path)) {
                ImageLoader.load(getContext(), R.drawable.xm_sdk_img_no_exist).into(mGifView);
            } else {
                // The placeholder shows while loading and the no-exist image shows on error;
                // autoPlay(false) keeps the GIF from playing on its own.
                ImageLoader.load(path).placeHolderId(R.drawable.xm_sdk_img_default).errorId(R.drawable.xm_sdk_img_no_exist).asGif().autoPlay(false).into(mGifView);
            }
            ImageLoader.load(getContext(), R.drawable.xmui_icon_gif_flag).into(flag);
        } else {
            mImgView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = mImgView.getLayoutParams();
            layoutParams.width = scaledWidthHeight[0];
            layoutParams.height = scaledWidthHeight[1];
            // The still image is requested at the scaled size, which matches the layout params set
            // just above.
            ImageLoader.load(path).placeHolderId(R.drawable.xm_sdk_img_default).errorId(R.drawable.xm_sdk_img_no_exist).size(scaledWidthHeight[0], scaledWidthHeight[1]).scale(1).into(mImgView);
        }
    }

    @Override
    public int getContentLayoutResource() {
        // Content layout for this message type; initView expects the four ids it looks up to exist
        // under rlContent.
        return R.layout.xmui_chatmsg_pic_content;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb3963f0ae7d64bb64974d7cc10264bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb3963f0ae7d64bb64974d7cc10264bb", new Class[0], Void.TYPE);
            return;
        }
        // rlContent is read only after the base view has been initialised here.
        super.initBaseView();
        // The message bubble shape is applied only when the content container is a ShapeLayout.
        if (rlContent instanceof ShapeLayout) {
            MessageShape messageShape = new MessageShape();
            MessageShape.ShapeStyle shapeStyle = new MessageShape.ShapeStyle();
            shapeStyle.offsetY = getContext().getResources().getInteger(R.integer.xmui_chat_msg_custom_shape_offset_y);
            shapeStyle.borderWidth = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_border_width);
            shapeStyle.cornerRadius = getContext().getResources().getDimension(R.dimen.xmui_chat_msg_custom_shape_corner_radius);
            // Style 0 mirrors the shape and uses the left border colour; every other style keeps
            // the normal orientation and uses the right colour.
            if (style == 0) {
                messageShape.inverseOrientation(true);
                shapeStyle.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_left);
            } else {
                shapeStyle.borderColor = getContext().getResources().getColor(R.color.xmui_chat_msg_custom_shape_border_color_right);
            }
            messageShape.applyStyle(shapeStyle);
            ((ShapeLayout) rlContent).setShape(messageShape);
        }
        mImgView = rlContent.findViewById(R.id.xmui_chat_img_view);
        mGifView = rlContent.findViewById(R.id.xmui_chat_gif_view);
        mLeftGifFlag = rlContent.findViewById(R.id.xmui_left_gif_icon);
        mRightGifFlag = rlContent.findViewById(R.id.xmui_right_gif_icon);

        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap is counted and logged with code 3, labelled MSG_IMAGE, even when no
                // click listener is set.
                SessionClickStatisticsContext.reportMsg(3);
                MLog.i("session_click", "%s ::onClick::%s %s", TAG, 3, "MSG_IMAGE");
                if (onMsgClickListener != null) {
                    onMsgClickListener.onMsgClick(ChatPictureMsgView.this);
                }
            }
        });

        rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMsgLongClickListener != null) {
                    onMsgLongClickListener.onMsgLongClick(ChatPictureMsgView.this);
                }
                // Returning true consumes the long press, so no click is delivered when the
                // finger lifts.
                return true;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "ad0567ff35727e068bc40471b7b4843b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "ad0567ff35727e068bc40471b7b4843b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Any value other than 0 or 4 is ignored and leaves the current layout as it is.
        if (style == 0 || style == 4) {
            this.style = style;
            // Existing children are removed without a layout pass, and then initView rebuilds the
            // base view and finds the image views again; nothing here re-renders the current
            // message.
            this.removeAllViewsInLayout();
            initView();
        }
    }

    public void setMessage(ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "8db6b74ad13b3fe754c4fb6b0eaefdad", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "8db6b74ad13b3fe754c4fb6b0eaefdad", new Class[]{ChatKitMessage.class}, Void.TYPE);
            return;
        }
        // A null message is ignored, and the message bound earlier stays displayed.
        if (message != null) {
            this.message = message;
            dealView();
        }
    }
}

/*
 * Chat-list row for an image message, used both for messages the user sent and for ones received.
 * The constructor finds the views and builds one load listener that hides the loading spinner.
 * applyStyle sets bubble backgrounds, progress drawables and avatar size from a list style. onBind
 * then fills the row for each message: date, avatar, image size, sender nickname, image source,
 * click handlers and, for sent messages, the status views.
 */
package com.dianping.parrot.kit.commons.holders;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dianping.parrot.kit.adapter.MessageAdapter;
import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.dianping.parrot.kit.commons.interfaces.IStyleMessage;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.model.ImageMessage;
import com.dianping.parrot.kit.commons.style.CommonListStyle;
import com.dianping.parrot.kit.widget.bubble.BubbleImageView;
import com.dianping.parrot.parrotlib.common.Sender;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.ResourceLoadListener2;

public class ImageViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> implements IStyleMessage {

    public TextView dateTv;
    public BubbleImageView photoIv;
    public ImageView avatarIv;
    public ProgressBar sendingPb;
    public ImageView resendIb;
    public LinearLayout nickName;
    public TextView shopName;
    public TextView shopType;
    public ProgressBar imageLoading;
    public TextView isRead;

    /**
     * Shared by every image load of this holder. Both success and failure hide the spinner that
     * onBind shows, and each returns false.
     */
    public ResourceLoadListener2 listener;

    public ImageViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        dateTv = (TextView) itemView.findViewById(R.id.bell_tv_msgitem_date);
        photoIv = (BubbleImageView) itemView.findViewById(R.id.bell_iv_msgitem_photo);
        avatarIv = (ImageView) itemView.findViewById(R.id.bell_iv_msgitem_avatar);
        imageLoading = (ProgressBar) itemView.findViewById(R.id.image_loading);
        isRead = (TextView) itemView.findViewById(R.id.isRead);
        listener = new ResourceLoadListener2() {
            @Override
            public boolean onException(Exception e, Object model, boolean isFirstResource) {
                imageLoading.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, boolean isFromMemoryCache, boolean isFirstResource) {
                imageLoading.setVisibility(View.GONE);
                return false;
            }
        };
        // Status, resend and nickname views are looked up only for sender rows. On receiver rows
        // these fields stay null, so code that uses them must sit under the sender check.
        if (isSender) {
            sendingPb = (ProgressBar) itemView.findViewById(R.id.bell_pb_msgitem_sending);
            resendIb = (ImageView) itemView.findViewById(R.id.bell_ib_msgitem_resend);
            shopName = (TextView) itemView.findViewById(R.id.shopName);
            shopType = (TextView) itemView.findViewById(R.id.shopType);
            nickName = (LinearLayout) itemView.findViewById(R.id.nickName);
        }
    }

    // Reads only the image bounds of a local file, without decoding its pixels
    private Point getSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // a bitmap. If the file cannot be decoded, both come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    @Override
    public void applyStyle(CommonListStyle listStyle) {
        // Sender rows get the send bubble background. The progress drawables are replaced only
        // when the style provides them; otherwise the layout's own drawables stay.
        if (mIsSender) {
            photoIv.setBackgroundDrawable(listStyle.getSendPhotoMsgBg());
            if (listStyle.getSendingProgressDrawable() != null) {
                sendingPb.setProgressDrawable(listStyle.getSendingProgressDrawable());
            }
            if (listStyle.getSendingIndeterminateDrawable() != null) {
                sendingPb.setIndeterminateDrawable(listStyle.getSendingIndeterminateDrawable());
            }
        } else {
            photoIv.setBackgroundDrawable(listStyle.getReceivePhotoMsgBg());
        }

        // Avatar size comes from the style for both sender and receiver rows, written back through
        // setLayoutParams so the new size takes effect.
        ViewGroup.LayoutParams layoutParams = avatarIv.getLayoutParams();
        layoutParams.width = listStyle.getAvatarWidth();
        layoutParams.height = listStyle.getAvatarHeight();
        avatarIv.setLayoutParams(layoutParams);
    }

    @Override
    public void onBind(final MESSAGE message) {
        processPv(message);
        // The spinner is shown at the start of each bind; the shared load listener or the
        // no-loader branch below hides it again.
        imageLoading.setVisibility(View.VISIBLE);
        // The bound message must be an ImageMessage, or this cast throws.
        ImageMessage msg = (ImageMessage) message;
        if (!TextUtils.isEmpty(msg.getDateTime())) {
            dateTv.setVisibility(View.VISIBLE);
            dateTv.setText(msg.getDateTime());
        } else {
            dateTv.setVisibility(View.GONE);
        }

        // Sender rows show the self avatar and receiver rows the peer avatar. Without an image
        // loader the avatar is hidden but keeps its space.
        if (imageLoader != null) {
            if (mIsSender) {
                imageLoader.loadAvatarImage(context, avatarIv, msg.getSelfAvatar(), mIsSender);
            } else {
                imageLoader.loadAvatarImage(context, avatarIv, msg.getPeerAvatar(), mIsSender);
            }
        } else if (imageLoader == null) {
            avatarIv.setVisibility(View.INVISIBLE);
        }

        float width = msg.getWidth();
        float height = msg.getHeight();
        // Stored dimensions win; if either is 0, both are read from the local file's header. For
        // example, a message with width 0 and a local 800x600 photo gives 800 by 600.
        if (width == 0 || height == 0) {
            Point size = getSize(msg.getLocalPath());
            if (size != null) {
                width = size.x;
                height = size.y;
            }
        }
        photoIv.setSize(width, height);

        if (mIsSender) {
            // An empty account name hides the nickname block. Otherwise the type label is filled
            // only for account type 1 and cleared for any other type.
            if (TextUtils.isEmpty(message.getShopAccountName())) {
                nickName.setVisibility(View.GONE);
            } else {
                nickName.setVisibility(View.VISIBLE);
                shopType.setText(message.getShopAccountType() == 1 ? "管理员" : "");
                shopName.setText(message.getShopAccountName());
            }
        }


        if (imageLoader == null) {
            imageLoading.setVisibility(View.GONE);
        } else if (mIsSender) {
            imageLoader.loadImageWithPlaceholderAndListener(context, photoIv,
                    msg.getLocalPath() == null ? (msg.getRemoteSmallURL() == null ?
                            msg.getRemoteLargeURL() : msg.getRemoteSmallURL()) : msg.getLocalPath(), listener, a.d(R.drawable.parrot_empty_bg));

        } else {
            imageLoader.loadImageWithPlaceholderAndListener(context, photoIv,
                    msg.getRemoteSmallURL() == null ? msg.getRemoteLargeURL() : msg.getRemoteSmallURL(), listener, a.d(R.drawable.parrot_empty_bg));
        }

        // Click handlers are set on every bind because each one captures the message of this bind.
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });
        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgClickListener != null) {
                    String pageInfo = AppUtil.generatePageInfoKey(context);
                    msgClickListener.onMessageClick(message, pageInfo);
                }
            }
        });
        photoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(message, v);
                }
                // Returning true consumes the long press, so the photo's click handler does not
                // also fire.
                return true;
            }
        });
        if (mIsSender) {
            resendIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgResendListener != null) {
                        msgResendListener.onMessageResend(Sender.MEDIA, message);
                    }
                }
            });

            // Each status case sets the read label, the spinner and the resend button together,
            // since a reused row may still show another status.
            switch (msg.getSendStatus()) {

                case SEND_SUCCEED:
                    // Only delivered messages show the read label, with its read or unread text
                    // chosen by message.isRead.
                    if (message.isRead()) {
                        isRead.setText("已读");
                    } else {
                        isRead.setText("未读");
                    }
                    isRead.setVisibility(View.VISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setVisibility(View.INVISIBLE);
                    break;
                case SEND_FAILED:
                case SEND_BLACKBLOCK:
                    isRead.setVisibility(View.INVISIBLE);
                    // Failed and blocked sends show the error icon on the resend button, whose
                    // click handler above reports a resend.
                    resendIb.setImageResource(a.d(R.drawable.bell_send_msg_error));
                    resendIb.setVisibility(View.VISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    break;
                case SEND_SENSITIVE:
                    isRead.setVisibility(View.INVISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setVisibility(View.INVISIBLE);
                    break;
                case SEND_ILLEGAL:
                    isRead.setVisibility(View.INVISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setVisibility(View.VISIBLE);
                    if (imageLoader != null) {
                        // Illegal sends load the image from the message's illicit URL into the
                        // resend button, with the error icon as placeholder.
                        imageLoader.loadImageWithPlaceholder(context, resendIb, message.getIllicitUrl(), a.d(R.drawable.bell_send_msg_error));
                    }
                    break;
                case SEND_GOING:
                    isRead.setVisibility(View.INVISIBLE);
                    // While sending, only the progress spinner is visible.
                    sendingPb.setVisibility(View.VISIBLE);
                    resendIb.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}

/*
 * Binds one chat message into a list row, showing it either as a text bubble or as a sticker, and
 * styles that row. The constructor looks up the row's views, applyStyle sizes and pads the bubble
 * and avatar from a CommonListStyle, and onBind fills in the body, date, avatar, send state and
 * click handlers for a single message. The shop nickname views are looked up only for sender rows,
 * and onBind reads them only under mIsSender, so receiver rows never touch them. Each method first
 * asks PatchProxy whether it can handle the call; when it can, the call is delegated there and the
 * method's own body is skipped.
 */
package com.dianping.parrot.kit.commons.holders;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dianping.parrot.kit.adapter.MessageAdapter;
import com.dianping.parrot.kit.commons.BaseMessageViewHolder;
import com.dianping.parrot.kit.commons.DefaultMessageType;
import com.dianping.parrot.kit.commons.EmojiManager;
import com.dianping.parrot.kit.commons.interfaces.IStyleMessage;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.style.CommonListStyle;
import com.dianping.parrot.kit.utils.LinkMovementClickMethod;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.dianping.parrot.kit.widget.bubble.BubbleLayout;
import com.dianping.parrot.parrotlib.common.Sender;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 消息显示的ViewHolder
 */
public class TextViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> implements IStyleMessage {
    /**
     * Shared by the constructor, applyStyle and onBind and handed to PatchProxy on every call;
     * when PatchProxy reports support, that method's body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The text bubble. applyStyle sets its width and padding, and onBind fills it through
     * MoonUtils and attaches the click and long-click handlers.
     */
    public TextView msgTv;
    public TextView dateTv;
    public ImageView avatarIv;
    public ImageView resendIb;
    public ProgressBar sendingPb;
    public TextView stickerContainer;//表情显示控件
    public BubbleLayout bubbleLayout;
    public TextView isRead;
    /**
     * shopName, shopType and nickName are only looked up for sender rows and stay null in receiver
     * rows.
     */
    public TextView shopName;
    public TextView shopType;
    public LinearLayout nickName;

    static {
        a.c(7816500049959236345L);
    }

    /**
     * @param itemView view
     * @param isSender 发送or接收
     */
    public TextViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        // The boolean is boxed as a Byte, 1 for true and 0 for false, inside the argument array
        // that PatchProxy inspects.
        Object[] os = {itemView, new Byte(isSender ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = TextViewHolder.changeQuickRedirect;
        // 热修复补丁分发
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12822253)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12822253);
            return;
        }
        msgTv = (TextView)itemView.findViewById(R.id.bell_tv_msgitem_message);
        dateTv = (TextView)itemView.findViewById(R.id.bell_tv_msgitem_date);
        avatarIv = (ImageView)itemView.findViewById(R.id.bell_iv_msgitem_avatar);
        resendIb = (ImageView)itemView.findViewById(R.id.bell_ib_msgitem_resend);
        sendingPb = (ProgressBar)itemView.findViewById(R.id.bell_pb_msgitem_sending);
        stickerContainer = (TextView)itemView.findViewById(R.id.sticker_container);
        bubbleLayout = (BubbleLayout)itemView.findViewById(R.id.bb_layout);
        isRead = (TextView)itemView.findViewById(R.id.isRead);
        // Receiver layouts are not searched for the nickname views; onBind reads these views only
        // when mIsSender is true.
        if (isSender){
            shopName = (TextView) itemView.findViewById(R.id.shopName);
            shopType = (TextView) itemView.findViewById(R.id.shopType);
            nickName = (LinearLayout) itemView.findViewById(R.id.nickName);
        }
    }

    @Override
    public void applyStyle(CommonListStyle commonListStyle) {
        Object[] os = {commonListStyle};
        ChangeQuickRedirect changeQuickRedirect = TextViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9758334)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9758334);
            return;
        }
        // Caps the text width at two thirds of the window, dividing before multiplying: a width of
        // 1080 gives 360 * 2 = 720, and 1000 gives 333 * 2 = 666.
        msgTv.setMaxWidth(commonListStyle.getWindowWidth() / 3 * 2);
        if (mIsSender) {
            //发送方消息气泡样式
            msgTv.setPadding(commonListStyle.getSendBubblePaddingLeft()
                    , commonListStyle.getSendBubblePaddingTop()
                    , commonListStyle.getSendBubblePaddingRight()
                    , commonListStyle.getSendBubblePaddingBottom());
            // A null drawable in the style leaves the progress bar's current drawable in place.
            if (commonListStyle.getSendingProgressDrawable() != null) {
                sendingPb.setProgressDrawable(commonListStyle.getSendingProgressDrawable());//设置正在发送指示图标
            }
            if (commonListStyle.getSendingIndeterminateDrawable() != null) {
                sendingPb.setIndeterminateDrawable(commonListStyle.getSendingIndeterminateDrawable());//设置正在发送指示图标
            }
        } else {
            //接收方消息气泡样式
            msgTv.setTextColor(commonListStyle.getReceiveBubbleTextColor());
            msgTv.setTextSize(commonListStyle.getReceiveBubbleTextSize());
            msgTv.setPadding(commonListStyle.getReceiveBubblePaddingLeft()
                    , commonListStyle.getReceiveBubblePaddingTop()
                    , commonListStyle.getReceiveBubblePaddingRight()
                    , commonListStyle.getReceiveBubblePaddingBottom());
        }
        // Edits the avatar's existing layout params and sets them back so the new size takes
        // effect. This relies on the view already having params, as views inflated against a
        // parent do.
        ViewGroup.LayoutParams layoutParams = avatarIv.getLayoutParams();
        layoutParams.width = commonListStyle.getAvatarWidth();
        layoutParams.height = commonListStyle.getAvatarHeight();
        avatarIv.setLayoutParams(layoutParams);
    }

    /**
     * @param message 要绑定显示的消息
     */
    @Override
    public void onBind(final MESSAGE message) {
        Object[] os = {message};
        ChangeQuickRedirect changeQuickRedirect = TextViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9889981)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9889981);
            return;
        }
        processPv(message);
        String msg = message.getMessageBody();
        if (msg != null) {
            // Turns literal backslash-n pairs in the body into real line breaks, so the stored
            // text a\nb shows on two lines. A null body stays null.
            msg = msg.replace("\\n", "\n");
        }
        // Resets the row to the text bubble first, because a recycled holder may still be in the
        // sticker state from the message it showed before.
        bubbleLayout.setVisibility(View.VISIBLE);
        stickerContainer.setVisibility(View.GONE);
        // The sticker path runs only when realType is non-null and the type matches the sticker
        // type. Any other non-empty type is rendered as text, and a null realType or an empty type
        // shows a fixed not-supported notice instead of the body.
        if (message.getRealType() != null && !TextUtils.isEmpty(message.getType())) {
            if (message.getType().equals(DefaultMessageType.SEND_STICKER_TEXT.getType())) {//判断消息类型
                //设置表情显示
                stickerContainer.setVisibility(View.VISIBLE);//显示表情
                bubbleLayout.setVisibility(View.GONE);//隐藏普通消息气泡布局
                // Uses the body as the key into the sticker tag map; a body with no entry gives a
                // null resName, which is passed on as it is.
                String resName = EmojiManager.getmTtickerTagMap().get(msg);
                // Stickers use the platform LinkMovementMethod, while text bubbles below use
                // LinkMovementClickMethod.
                stickerContainer.setMovementMethod(LinkMovementMethod.getInstance());
                MoonUtils.identifyFaceExpressionAndATags(stickerContainer.getContext(), stickerContainer
                        , resName, 0);
            } else {
                //设置文本显示
                msgTv.setMovementMethod(LinkMovementClickMethod.getInstance());
                MoonUtils.identifyFaceExpressionAndATags(msgTv.getContext(), msgTv
                        , msg, 0);
            }
        } else {
            //当为空或者不支持的消息类型时候
            //设置文本显示
            msgTv.setMovementMethod(LinkMovementClickMethod.getInstance());
            MoonUtils.identifyFaceExpressionAndATags(msgTv.getContext(), msgTv, "[当前版本不支持此类消息]", 0);
        }
        // Hides the date when it is empty, so a recycled row does not keep showing the previous
        // message's date.
        if (!TextUtils.isEmpty(message.getDateTime())) {
            dateTv.setVisibility(View.VISIBLE);
            dateTv.setText(message.getDateTime());
        } else {
            dateTv.setVisibility(View.GONE);
        }
        // The avatar URL depends on the side: your own avatar for sent rows and the peer's for
        // received ones. With no loader, the avatar is made INVISIBLE and still keeps its space in
        // the layout.
        if (imageLoader != null) {
            if (mIsSender) {
                imageLoader.loadAvatarImage(context, avatarIv, message.getSelfAvatar(), mIsSender);
            } else {
                imageLoader.loadAvatarImage(context, avatarIv, message.getPeerAvatar(), mIsSender);
            }
        } else if (imageLoader == null) {
            avatarIv.setVisibility(View.INVISIBLE);
        }
        if (mIsSender) {
            if (TextUtils.isEmpty(message.getShopAccountName())) {
                nickName.setVisibility(View.GONE);
            } else {
                nickName.setVisibility(View.VISIBLE);
                // The admin label is shown only when the account type is 1; any other type sets an
                // empty string.
                shopType.setText(message.getShopAccountType() == 1 ? "管理员" :"");
                shopName.setText(message.getShopAccountName());
            }
            // msgResendListener is checked when the click happens, not at bind time, so a listener
            // set after binding is still used; the click reports Sender.TXT together with this
            // message.
            resendIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgResendListener != null) {
                        msgResendListener.onMessageResend(Sender.TXT, message);
                    }
                }
            });
            // SUCCEED shows the read label and nothing else; GOING shows only the progress bar;
            // FAILED and BLACKBLOCK show the error icon; ILLEGAL loads the image at the illicit
            // URL into resendIb; SENSITIVE hides all three views. Any other status leaves these
            // views as the previous bind set them.
            switch (message.getSendStatus()) {
                case SEND_SUCCEED: {
                    if (message.isRead()){
                        isRead.setText("已读");
                    }else {
                        isRead.setText("未读");
                    }
                    isRead.setVisibility(View.VISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setVisibility(View.INVISIBLE);
                    break;
                }
                case SEND_GOING: {
                    isRead.setVisibility(View.INVISIBLE);
                    sendingPb.setVisibility(View.VISIBLE);
                    resendIb.setVisibility(View.INVISIBLE);
                    break;
                }
                case SEND_FAILED: {
                    isRead.setVisibility(View.INVISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setImageResource(a.d(R.drawable.bell_send_msg_error));
                    resendIb.setVisibility(View.VISIBLE);
                    break;
                }
                case SEND_ILLEGAL: {
                    isRead.setVisibility(View.INVISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setVisibility(View.VISIBLE);
                    // With no image loader, resendIb becomes visible but keeps whatever image it
                    // last held.
                    if (imageLoader != null){
                        imageLoader.loadImageWithPlaceholder(context, resendIb, message.getIllicitUrl(), a.d(R.drawable.bell_send_msg_error));
                    }
                    break;
                }
                case SEND_BLACKBLOCK: {//黑名单
                    isRead.setVisibility(View.INVISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setImageResource(a.d(R.drawable.bell_send_msg_error));
                    resendIb.setVisibility(View.VISIBLE);
                    break;
                }
                case SEND_SENSITIVE: {
                    isRead.setVisibility(View.INVISIBLE);
                    sendingPb.setVisibility(View.INVISIBLE);
                    resendIb.setVisibility(View.INVISIBLE);
                    break;
                }
                default:
                    break;
            }
        }
        // The page-info key is built from the context when the message is clicked, not when the
        // row is bound.
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(message, AppUtil.generatePageInfoKey(context));
                }
            }
        });
        msgTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(message, v);
                }
                // Returns true even when there is no listener, so the long press is always
                // consumed and no ordinary click follows it.
                return true;
            }
        });
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });
    }
}

/*
 * Shows a shared contact card message: a portrait, a nickname and detail text inside a chat
 * bubble. initView builds the base view, picks a left or right bubble background by style, finds
 * the card widgets in rlContent and hooks taps and long presses to the listeners held by the base
 * class. setMessage stores a message, runs the base time, card and status steps, then draws the
 * card fields. setVCardInfo replaces the nickname, avatar and detail strings and redraws them, but
 * only when the bound message body is a ChatKitVCardInfo. The avatar corner radius comes from
 * setRectRadius and takes effect on the next redraw.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.xm.chatkit.Config;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.ChatKitVCardInfo;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.log.MLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatVCardMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {
    /**
     * Used with PatchProxy: each method first asks PatchProxy.isSupport with it. When that returns
     * true, accessDispatch handles the call and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel radius passed to RoundRectShape when the avatar loads. It stays 0 until setRectRadius
     * runs after the portrait view has been found.
     */
    private int mCornerRadius;
    public View mImgVCardPortrait;
    public TextView mTvVCardDetail;
    public TextView mTvVCardNick;
    public TextView mTvVCarType;
    /**
     * Card strings drawn by dealVCardInfo. Each constructor resets them to empty strings, and only
     * setVCardInfo changes them afterwards.
     */
    private String vCardAvatar;
    private String vCardDetail;
    private String vCardNick;

    public ChatVCardMsgView(Context context) {
        // Chains to the three-argument constructor, so the full setup has already run before this
        // PatchProxy check.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3c46f5f0b10ef7b1eead6cb217fb83a1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3c46f5f0b10ef7b1eead6cb217fb83a1", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ChatVCardMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b8b99a91a96f3f046da2ca9dc6f5059e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b8b99a91a96f3f046da2ca9dc6f5059e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ChatVCardMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "7f73f09bb5207f613077ae3ed0d91a43", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            // Widget references are cleared and the card strings reset before initView, which
            // assigns the widgets again from rlContent.
            this.mImgVCardPortrait = null;
            this.mTvVCardNick = null;
            this.mTvVCardDetail = null;
            this.mTvVCarType = null;
            this.vCardNick = "";
            this.vCardAvatar = "";
            this.vCardDetail = "";
            initView();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "7f73f09bb5207f613077ae3ed0d91a43", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public ChatVCardMsgView(Context context, int style) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "f8e7c5ff59adc315e496b15b6d40df9f", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            this.mImgVCardPortrait = null;
            this.mTvVCardNick = null;
            this.mTvVCardDetail = null;
            this.mTvVCarType = null;
            this.vCardNick = "";
            this.vCardAvatar = "";
            this.vCardDetail = "";
            // style is set before initView so the bubble background matches it: 0 picks the left
            // background, and any other value picks the right one.
            this.style = style;
            initView();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "f8e7c5ff59adc315e496b15b6d40df9f", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
    }

    /**
     * Runs the base class steps for time, card and status, then draws the card fields. setMessage
     * calls it after storing the message, so every step reads the new message.
     */
    private void dealView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c56061877627c88070dbcfe43cb7ca3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            dealTime();
            dealVCard();
            dealMessageStatues();
            dealVCardInfo();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c56061877627c88070dbcfe43cb7ca3", new Class[0], Void.TYPE);
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public int getContentLayoutResource() {
        // Content layout for the bubble; the ids that initView looks up are expected to exist in
        // it.
        return R.layout.xmui_chatmsg_vcard_content;
    }

    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db790704e9b57aca69382b27547c0ee0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The base view is built first, because every lookup and listener below goes through
            // rlContent.
            super.initBaseView();
            // Style 0 gets the left bubble background. Every other style, including 4 from
            // setStyle, gets the right one.
            switch (this.style) {
                case 0:
                    this.rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_vcard_msg_bg_left);
                    break;
                default:
                    this.rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_vcard_msg_bg_right);
                    break;
            }
            this.mImgVCardPortrait = this.rlContent.findViewById(R.id.xmui_img_chat_vcard_content_portrait);
            // With round portraits on, mRectRadius is set to UiUtils.dp2px of 45 for this context.
            // This does not change mCornerRadius, which only setRectRadius writes.
            if (this.mRoundPortrait) {
                this.mRectRadius = UiUtils.dp2px(this.mContext, 45.0f);
            }
            // The casts assume these ids are TextViews. findViewById returns null for an id that
            // is not under rlContent.
            this.mTvVCardNick = (TextView) this.rlContent.findViewById(R.id.xmui_tv_chat_vcard_content_nick);
            this.mTvVCardDetail = (TextView) this.rlContent.findViewById(R.id.xmui_chat_msg_vcard_detail);
            this.mTvVCarType = (TextView) this.rlContent.findViewById(R.id.xmui_other_msg_kind);
            // A tap is passed to ClickAspectHandler, reported with type 9 and logged as MSG_VCARD.
            // Only then is it forwarded to onMsgClickListener, if one is set, so reporting happens
            // even without a listener.
            this.rlContent.setOnClickListener(new View.OnClickListener() {
                // AspectJ join point used for click tracking
                private static JoinPoint.StaticPart ajc$tjp_0 = null;
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "beb55163fb28a2af9ae617c3b107c33b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "beb55163fb28a2af9ae617c3b107c33b", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Builds a join point for this onClick call from ajc$tjp_0 and gives it, with
                    // the view, to ClickAspectHandler.
                    ClickAspectHandler.getInstance().handleClick(Factory.makeJP(ajc$tjp_0, this, this, view), view);
                    SessionClickStatisticsContext.reportMsg(9);
                    MLog.i("session_click", "%s::onClick::%s %s", ChatVCardMsgView.this.TAG, 9, "MSG_VCARD");
                    if (ChatVCardMsgView.this.onMsgClickListener != null) {
                        ChatVCardMsgView.this.onMsgClickListener.onMsgClick(ChatVCardMsgView.this);
                    }
                }

                static {
                    // Unless PatchProxy takes over, ajc$preClinit fills ajc$tjp_0 when the
                    // listener class is first initialised, before any tap.
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0aaf0ab5615624ff3ce87f91a521198d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0aaf0ab5615624ff3ce87f91a521198d", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }

                private static void ajc$preClinit() {
                    // The enclosing class of the anonymous Object is this listener class. The
                    // Factory combines it with the file name to describe onClick.
                    Factory factory = new Factory("ChatVCardMsgView.java", new Object() { }.getClass().getEnclosingClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView$1", "android.view.View", "v", "", "void"), 86);
                }
            });
            // Long presses are handed to onMsgLongClickListener with this whole view rather than
            // rlContent.
            this.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "58f454fbd4fd54ca5b2be3ec38f1a319", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "58f454fbd4fd54ca5b2be3ec38f1a319", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // The long press is consumed only when a listener handles it, so no click
                    // follows on release.
                    if (ChatVCardMsgView.this.onMsgLongClickListener == null) {
                        return false;
                    }
                    ChatVCardMsgView.this.onMsgLongClickListener.onMsgLongClick(ChatVCardMsgView.this);
                    return true;
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db790704e9b57aca69382b27547c0ee0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only styles 0 and 4 are accepted; others leave the view unchanged. An accepted style clears
     * the children and reruns initView, which picks the background and refinds the widgets. The
     * message is not redrawn here, so call setMessage again to show its content in the rebuilt
     * view.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "42a5d0a00e246d329e01b5aafb480a5f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "42a5d0a00e246d329e01b5aafb480a5f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (style == 0 || style == 4) {
            this.style = style;
            removeAllViewsInLayout();
            initView();
        }
    }

    /**
     * A null message is ignored and the previous one stays bound. Otherwise the message is stored
     * before dealView, so every drawing step reads it.
     */
    public void setMessage(ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "845283686991026c849253fb0b462e30", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "845283686991026c849253fb0b462e30", new Class[]{ChatKitMessage.class}, Void.TYPE);
        } else if (message != null) {
            this.message = message;
            dealView();
        }
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public void setRectRadius(float radius) {
        if (PatchProxy.isSupport(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, "1b52f7256d60932f59e40b9263f1dc60", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, "1b52f7256d60932f59e40b9263f1dc60", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // The base class gets the radius first. The local copy is kept only once initView has
        // found the portrait view, and it is truncated to int, so 12.7f becomes 12. The new radius
        // applies on the next dealVCardInfo, not to an image already loaded.
        super.setRectRadius(radius);
        if (this.mImgVCardPortrait == null) {
            return;
        }
        this.mCornerRadius = (int) radius;
    }

    public void setVCardInfo(String nick, String avatar, String detail) {
        // Ignored unless a message is bound and its body is a ChatKitVCardInfo, so card data
        // cannot be applied before setMessage. When accepted, the three strings replace the stored
        // ones and the card is redrawn at once.
        if (PatchProxy.isSupport(new Object[]{nick, avatar, detail}, this, changeQuickRedirect, false, "5067e93a10e7ea7a9c4a633c38b5e1e5", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nick, avatar, detail}, this, changeQuickRedirect, false, "5067e93a10e7ea7a9c4a633c38b5e1e5", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (this.message != null && this.message.body instanceof ChatKitVCardInfo) {
            this.vCardNick = nick;
            this.vCardAvatar = avatar;
            this.vCardDetail = detail;
            dealVCardInfo();
        }
    }

    private void dealVCardInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6700172edae23bb208ac9d1357645e2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6700172edae23bb208ac9d1357645e2a", new Class[0], Void.TYPE);
            return;
        }
        // The left default avatar serves both as the placeholder while loading and as the fallback
        // on error, whichever side the bubble is on.
        int defaultResource = Config.get().getAvatarConfig().getDefaultAvatarResourceLeft();
        // The avatar is clipped with the current mCornerRadius and loaded into the portrait view
        // found in initView.
        ImageLoader.load(this.vCardAvatar).shape(new RoundRectShape(this.mCornerRadius)).placeHolderId(defaultResource).errorId(defaultResource).into(this.mImgVCardPortrait);
        // Null or empty text clears the field to an empty string, so a reused view never keeps a
        // previous card's nickname or detail.
        if (!TextUtils.isEmpty(this.vCardNick)) {
            this.mTvVCardNick.setText(this.vCardNick);
        } else {
            this.mTvVCardNick.setText("");
        }
        if (!TextUtils.isEmpty(this.vCardDetail)) {
            this.mTvVCardDetail.setText(this.vCardDetail);
        } else {
            this.mTvVCardDetail.setText("");
        }
    }
}

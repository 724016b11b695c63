/*
 * Renders a chat message that carries a contact card: an avatar, a nickname and a detail line
 * inside the layout given by getContentLayoutResourceId. initViewExtra looks up the three child
 * views, and updateVCard later fills them. bindView asks IMUIManager for the card of the bound
 * message, and onUpdateVCard reacts to pushed card changes. Both paths end in updateVCard, which
 * caches the last nick, avatar and detail so that an unchanged card does not reload the image. The
 * avatar corner radius comes from a decorator that combines a caller-supplied adapter with a
 * default VCardMsgAdapter.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.imageloader.utils.ImgLoadUtils;
import com.sankuai.xm.imageloader.utils.UriHelper;
import com.sankuai.xm.imageloader.view.shape.RoundRectShape;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.ResourcesUtils;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IVCardMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.VCardMsgAdapter;

/**
 * Des：名片消息实现类
 */

public class VCardMsgView extends BaseCommonView<VCardMessage, IVCardMsgAdapter> {
    /**
     * Static hook read by PatchProxy. When isSupport reports a patch, each guarded method forwards
     * to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last values applied by updateVCard, compared on every call to skip redundant work. The
     * three-argument constructor sets them to empty strings, and the other constructors reach it
     * by chaining.
     */
    private String vCardNick;
    private String vCardAvatar;
    private String vCardDetail;

    /**
     * These views are only assigned in initViewExtra, so updateVCard depends on that lookup having
     * run first.
     */
    private TextView mTvVCardNick;
    private View mImgVCardPortrait;
    private TextView mTvVCardDetail;

    public VCardMsgView(Context context) {
        this(context, null);
        // The delegated constructor has already initialised the fields, so nothing follows this
        // guard.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f7babe1d3d77520710f027ca7fd7c6ae", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f7babe1d3d77520710f027ca7fd7c6ae", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public VCardMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3a7157c463da012182ae58b1dfa4bf54", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3a7157c463da012182ae58b1dfa4bf54", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public VCardMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "be8df66a53f3a32514b325598cadb6ad", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "be8df66a53f3a32514b325598cadb6ad", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // bindView always passes a null detail, and TextUtils.equals(null, "") is false. So the
        // first update after construction always applies, and afterwards vCardDetail holds null.
        this.vCardNick = "";
        this.vCardAvatar = "";
        this.vCardDetail = "";
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chatmsg_vcard_content;
    }

    @Override
    public void initViewExtra(View contentView, UIMessage<VCardMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{contentView, msg}, this, changeQuickRedirect, false, "0ab9450e12a753d85b9038a56ee54cb7", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView, msg}, this, changeQuickRedirect, false, "0ab9450e12a753d85b9038a56ee54cb7", new Class[]{View.class, UIMessage.class}, Void.TYPE);
            return;
        }
        // The portrait is kept as a plain View because ImgLoadUtils loads into the view it is
        // given.
        this.mImgVCardPortrait = contentView.findViewById(R.id.xm_sdk_img_chat_vcard_content_portrait);
        this.mTvVCardNick = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_vcard_content_nick);
        this.mTvVCardDetail = (TextView) contentView.findViewById(R.id.xm_sdk_chat_msg_vcard_detail);
    }

    @Override
    public IVCardMsgAdapter createExtraAdapter(IVCardMsgAdapter msgAdapter) {
        // The returned decorator answers adapter queries from msgAdapter where it can and falls
        // back to a fresh VCardMsgAdapter.
        return PatchProxy.isSupport(new Object[]{msgAdapter}, this, changeQuickRedirect, false, "a7f45025eed13f5ec1f4c592c39d6ceb", 4611686018427387904L, new Class[]{IVCardMsgAdapter.class}, IVCardMsgAdapter.class) ? (IVCardMsgAdapter) PatchProxy.accessDispatch(new Object[]{msgAdapter}, this, changeQuickRedirect, false, "a7f45025eed13f5ec1f4c592c39d6ceb", new Class[]{IVCardMsgAdapter.class}, IVCardMsgAdapter.class) : new VCardMsgAdapterDecorator(msgAdapter, new VCardMsgAdapter());
    }

    @Override
    public void bindView(UIMessage<VCardMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "e3baa63a81ff69247a830210fbdd9481", 4611686018427387904L, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "e3baa63a81ff69247a830210fbdd9481", new Class[]{UIMessage.class}, Void.TYPE);
            return;
        }
        // The superclass bind runs first, so mMsg already refers to the new message when its raw
        // message is captured here.
        super.bindView(msg);
        final VCardMessage boundRawMsg = this.mMsg.getRawMsg();
        // The card arrives through a callback and may land after this view has been rebound. The
        // captured boundRawMsg lets the callback recognise and drop such stale results.
        IMUIManager.getInstance().getVCardByMessage(boundRawMsg, new OperationUICallback<VCardInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResultOnUIThread(VCardInfo vCardInfo) {
                if (PatchProxy.isSupport(new Object[]{vCardInfo}, this, changeQuickRedirect, false, "fcbce05b358d680af192febd92cce842", 4611686018427387904L, new Class[]{VCardInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{vCardInfo}, this, changeQuickRedirect, false, "fcbce05b358d680af192febd92cce842", new Class[]{VCardInfo.class}, Void.TYPE);
                } else if (VCardMsgView.this.mContentView != null && VCardMsgView.this.mMsg != null && VCardMsgView.this.mMsg.getRawMsg() == boundRawMsg) {
                    // Only the name and avatar come from the card. The null detail clears the
                    // detail text.
                    VCardMsgView.this.updateVCard(vCardInfo.name, vCardInfo.avatarUrl, null);
                }
            }
        });
    }

    private void updateVCard(String nick, String avatar, String detail) {
        if (PatchProxy.isSupport(new Object[]{nick, avatar, detail}, this, changeQuickRedirect, false, "83d6b6e8bd8d98e3f75c600b7e1cc1fd", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nick, avatar, detail}, this, changeQuickRedirect, false, "83d6b6e8bd8d98e3f75c600b7e1cc1fd", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (TextUtils.equals(nick, this.vCardNick) && TextUtils.equals(avatar, this.vCardAvatar) && TextUtils.equals(detail, this.vCardDetail)) {
        } else {
            this.vCardNick = nick;
            this.vCardAvatar = avatar;
            this.vCardDetail = detail;
            // A non-positive radius from the adapter means no usable value. For example, a result
            // of 0 falls back to the xm_sdk_portrait_corner_radius dimension in pixels.
            int radius = this.mExtraAdapter.getVCardAvatarCornerRadius(this.mMsg);
            if (radius <= 0) {
                radius = getContext().getResources().getDimensionPixelOffset(R.dimen.xm_sdk_portrait_corner_radius);
            }
            // The same default portrait serves as placeholder and error image, so a null or empty
            // avatar URL still shows a portrait, clipped to the chosen rounded rectangle.
            ImgLoadUtils.loadImgWithPlaceHolderAndError(this.mImgVCardPortrait, UriHelper.urlToUri(this.vCardAvatar), new RoundRectShape(radius), R.drawable.xm_sdk_default_portrait, R.drawable.xm_sdk_default_portrait);
            // Both branches leave the field with text: a null or empty nick becomes an explicit
            // empty string, so a recycled view never shows the previous card's name.
            if (!TextUtils.isEmpty(this.vCardNick)) {
                this.mTvVCardNick.setText(this.vCardNick);
            } else {
                this.mTvVCardNick.setText("");
            }
            // The detail line follows the same rule as the nick.
            if (!TextUtils.isEmpty(this.vCardDetail)) {
                this.mTvVCardDetail.setText(this.vCardDetail);
            } else {
                this.mTvVCardDetail.setText("");
            }
        }
    }

    @Override
    public void onUpdateVCard(long uid, final VCardInfo vCardInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), vCardInfo}, this, changeQuickRedirect, false, "2673d2496caffb4025ebe346fdf22ca7", 4611686018427387904L, new Class[]{Long.TYPE, VCardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), vCardInfo}, this, changeQuickRedirect, false, "2673d2496caffb4025ebe346fdf22ca7", new Class[]{Long.TYPE, VCardInfo.class}, Void.TYPE);
            return;
        }
        // The superclass handling runs first; this override adds the card refresh.
        super.onUpdateVCard(uid, vCardInfo);
        // Only pushes whose infoId equals the uid of the bound message refresh this view; others
        // are ignored. For example, a card update for uid 42 only affects views bound to a message
        // with uid 42.
        if (vCardInfo != null && vCardInfo.infoId == this.mMsg.getRawMsg().getUid()) {
            // View.post runs the update on the UI thread, where the TextViews and image loading
            // are touched.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e80ab42c150999f4830b977c9781c36", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e80ab42c150999f4830b977c9781c36", new Class[0], Void.TYPE);
                    } else {
                        // Goes through the same cache check as bindView, so a push that repeats
                        // the current name and avatar changes nothing.
                        VCardMsgView.this.updateVCard(vCardInfo.name, vCardInfo.avatarUrl, null);
                    }
                }
            });
        }
    }

    /**
     * Inner class, so it can reach the outer view. It routes getVCardAvatarCornerRadius between
     * the caller's adapter and the default one.
     */
    private final class VCardMsgAdapterDecorator extends BaseCommonView<VCardMessage, IVCardMsgAdapter>.ExtraMsgAdapterDecorator<IVCardMsgAdapter> implements IVCardMsgAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getVCardAvatarCornerRadius(UIMessage<VCardMessage> msg) {
            int radius;
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "d1f59626721e2b84e5a1459f207bb019", 4611686018427387904L, new Class[]{UIMessage.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "d1f59626721e2b84e5a1459f207bb019", new Class[]{UIMessage.class}, Integer.TYPE)).intValue();
            }
            // The default adapter is asked every time, even when a target adapter exists.
            int defaultRadius = this.mDefaultAdapter.getVCardAvatarCornerRadius(msg);
            if (this.mTargetAdapter != null) {
                // The target's radius and the default are combined by
                // ResourcesUtils.getPositiveSize. Without a target adapter, the default is
                // returned unchanged.
                radius = ResourcesUtils.getPositiveSize(this.mTargetAdapter.getVCardAvatarCornerRadius(msg), defaultRadius);
            } else {
                radius = defaultRadius;
            }
            return radius;
        }

        /**
         * Hands both adapters to the base decorator, which exposes them as mTargetAdapter and
         * mDefaultAdapter for the method above. The target may be null.
         */
        public VCardMsgAdapterDecorator(IVCardMsgAdapter targetAdapter, IVCardMsgAdapter defaultAdapter) {
            super(targetAdapter, defaultAdapter);
            if (PatchProxy.isSupport(new Object[]{VCardMsgView.this, targetAdapter, defaultAdapter}, this, changeQuickRedirect, false, "6258326669acfb6e61cc69558b24054a", 4611686018427387904L, new Class[]{VCardMsgView.class, IVCardMsgAdapter.class, IVCardMsgAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{VCardMsgView.this, targetAdapter, defaultAdapter}, this, changeQuickRedirect, false, "6258326669acfb6e61cc69558b24054a", new Class[]{VCardMsgView.class, IVCardMsgAdapter.class, IVCardMsgAdapter.class}, Void.TYPE);
            }
        }
    }
}

/*
 * Renders public-notice chat messages as a card with a title, up to three lines of content and a
 * picture shown only from a local file, and opens the notice's link on tap. getMessageLayoutConfig
 * chooses the notice layout and a position by comparing the sender uid with its second argument.
 * newView inflates the card, stores a holder of its child views as the tag and records the style
 * in mStyle; bindView passes that tag and the NoticeMessage to dealView, which fills the views.
 * onMsgClick starts WebViewActivity with the notice's title and link, and each method first yields
 * to PatchProxy when a redirect is registered.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.NoticeMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.ui.R;

import java.io.File;

public class PubNoticeMsgProvider extends BaseMsgProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all views of this provider and overwritten by each newView call, so it holds only
     * the style of the view created last.
     */
    private int mStyle;

    public PubNoticeMsgProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "297ddc1bc296fcc231f57563754bca1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "297ddc1bc296fcc231f57563754bca1a", new Class[0], Void.TYPE);
        }
    }

    /**
     * sessionId is compared with the message's sender uid: equal gives position 4, different gives
     * 0, e.g. fromUid 42 with sessionId 42 gives 4. item must be an IMMessage for the cast.
     */
    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object item, long sessionId) {
        MessageLayoutConfig mMessageLayoutConfig;
        if (PatchProxy.isSupport(new Object[]{item, new Long(sessionId)}, this, changeQuickRedirect, false, "6b116e8a13bd6dccff8ea56aeacd33f1", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
            return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{item, new Long(sessionId)}, this, changeQuickRedirect, false, "6b116e8a13bd6dccff8ea56aeacd33f1", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
        }
        MessageLayoutConfig mMessageLayoutConfig2 = new MessageLayoutConfig();
        mMessageLayoutConfig2.setContentResId(R.layout.xmui_chatmsg_pub_notice);
        if (((IMMessage) item).getFromUid() == sessionId) {
            mMessageLayoutConfig = mMessageLayoutConfig2;
            mMessageLayoutConfig2.setPosition(4);
        } else {
            mMessageLayoutConfig2.setPosition(0);
            mMessageLayoutConfig = mMessageLayoutConfig2;
        }
        return mMessageLayoutConfig;
    }

    @Override
    public View newView(Context context, ViewGroup mListView, int mStyle2) {
        if (PatchProxy.isSupport(new Object[]{context, mListView, new Integer(mStyle2)}, this, changeQuickRedirect, false, "99ae977adebf04a4bdb2c62857c9179d", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, mListView, new Integer(mStyle2)}, this, changeQuickRedirect, false, "99ae977adebf04a4bdb2c62857c9179d", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_pub_notice, mListView);
        PubNoticeMsgViewHolder mViewHolder = new PubNoticeMsgViewHolder();
        // Child ids come from the chatkit R class while the layout itself comes from this module's
        // R, so those ids must exist inside that layout or the lookups return null.
        mViewHolder.pic = rootView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_img_chat_pub_notice_pic);
        mViewHolder.title = (TextView) rootView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_pub_notice_title);
        mViewHolder.content = (TextView) rootView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_img_chat_pub_notice_detail);
        mViewHolder.rlContent = (RelativeLayout) rootView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_rl_chat_msg_pub_notice_content);
        // The holder goes on the tag so bindView can hand it straight to dealView.
        rootView.setTag(mViewHolder);
        this.mStyle = mStyle2;
        return rootView;
    }

    @Override
    public void bindView(View view, int position, Object item) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), item}, this, changeQuickRedirect, false, "f1664794cc3552434e2b9df7ded16baa", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), item}, this, changeQuickRedirect, false, "f1664794cc3552434e2b9df7ded16baa", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // The item must be a NoticeMessage or the cast throws; a null tag becomes a null
            // holder and dealView binds nothing.
            dealView(view, (PubNoticeMsgViewHolder) view.getTag(), (NoticeMessage) item);
        }
    }

    @Override
    public void onMsgClick(View v, Object mTag) {
        if (PatchProxy.isSupport(new Object[]{v, mTag}, this, changeQuickRedirect, false, "fb8d27c22c5b28c344a76f93dc1ee2e3", 4611686018427387904L, new Class[]{View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, mTag}, this, changeQuickRedirect, false, "fb8d27c22c5b28c344a76f93dc1ee2e3", new Class[]{View.class, Object.class}, Void.TYPE);
            return;
        }
        // The tag is cast straight to NoticeMessage and super.onMsgClick is not called. A null
        // link opens nothing, while an empty link is still passed under link_url with the title
        // under title.
        NoticeMessage message = (NoticeMessage) mTag;
        String url = message.getLink();
        if (url != null) {
            Intent intent = new Intent(v.getContext(), WebViewActivity.class);
            intent.putExtra("title", message.getTitle());
            intent.putExtra("link_url", url);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Cache of the notice card's picture, title, content and content container views, filled once
     * in newView.
     */
    class PubNoticeMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View pic = null;
        public TextView title = null;
        public TextView content = null;
        public RelativeLayout rlContent = null;

        public PubNoticeMsgViewHolder() {
        }
    }

    private void dealView(View view, PubNoticeMsgViewHolder holder, NoticeMessage msg) {
        if (PatchProxy.isSupport(new Object[]{view, holder, msg}, this, changeQuickRedirect, false, "a37e0530a1e574a5c8c4bebf3a6a1210", 4611686018427387904L, new Class[]{View.class, PubNoticeMsgViewHolder.class, NoticeMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, holder, msg}, this, changeQuickRedirect, false, "a37e0530a1e574a5c8c4bebf3a6a1210", new Class[]{View.class, PubNoticeMsgViewHolder.class, NoticeMessage.class}, Void.TYPE);
        } else if (holder != null) {
            // The content line limit is set to 3 again on each bind, so any later change to it on
            // a reused view is undone.
            holder.title.setText(msg.getTitle());
            holder.content.setMaxLines(3);
            // Empty or null content hides the text view as GONE. Visible content resets it to
            // VISIBLE, so both branches are needed for reused views.
            if (!TextUtils.isEmpty(msg.getContent())) {
                holder.content.setText(msg.getContent());
                holder.content.setVisibility(View.VISIBLE);
            } else {
                holder.content.setVisibility(View.GONE);
            }
            // The image value is treated as a file path. When no file exists there, holder.pic is
            // hidden as GONE.
            String path = msg.getImage();
            // only images already stored locally are shown
            if (new File(path).exists()) {
                // Corners use a 10 dp radius converted to pixels for the picture's context; the
                // default link picture shows while loading and the missing-image drawable replaces
                // it if the file cannot be loaded.
                holder.pic.setVisibility(View.VISIBLE);
                ImageLoader.load(path).shape(new RoundRectShape(UiUtils.dp2px(holder.pic.getContext(), 10.0f))).placeHolderId(R.drawable.xmui_chat_ic_link_default_picture).errorId(R.drawable.xm_sdk_img_no_exist).into(holder.pic);
            } else {
                holder.pic.setVisibility(View.GONE);
            }
        }
    }
}

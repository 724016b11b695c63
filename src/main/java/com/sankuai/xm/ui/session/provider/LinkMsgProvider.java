/*
 * Renders link-card chat messages in a message list and opens the link when the card is tapped.
 * getMessageLayoutConfig picks the content layout and a position by comparing the message's sender
 * uid with the given uid. newView inflates the card, stores a holder of its title, detail and
 * picture views as the view's tag, and picks a background by style; bindView reads that tag back,
 * so it depends on views built by newView. onMsgClick turns a LinkMessage's link into a
 * WebViewActivity launch, and every method first hands the call to PatchProxy when a redirect is
 * registered for it.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.util.IconDownloadUtils;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.utils.UriHelper;
import com.sankuai.xm.ui.R;

public class LinkMsgProvider extends BaseMsgProvider {
    /**
     * Static redirect hook passed to every PatchProxy.isSupport and accessDispatch call in this
     * class, so one value governs all instances; when isSupport reports a redirect, the dispatched
     * result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinkMsgProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb09f0bc664282e018bc59430e190403", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb09f0bc664282e018bc59430e190403", new Class[0], Void.TYPE);
        }
    }

    /**
     * item is cast to IMMessage, so it must be one. The config always carries the single-link
     * content layout; position is 4 when the sender uid equals uid and 0 otherwise, e.g. fromUid
     * 42 with uid 42 gives 4, with uid 7 gives 0. Both branches return the same new config.
     */
    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object item, long uid) {
        MessageLayoutConfig mMessageLayoutConfig;
        if (PatchProxy.isSupport(new Object[]{item, new Long(uid)}, this, changeQuickRedirect, false, "adebf960ce8cd6e9b9d3788d8bdb5463", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
            return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{item, new Long(uid)}, this, changeQuickRedirect, false, "adebf960ce8cd6e9b9d3788d8bdb5463", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
        }
        MessageLayoutConfig mMessageLayoutConfig2 = new MessageLayoutConfig();
        mMessageLayoutConfig2.setContentResId(R.layout.xmui_chatmsg_single_link_content);
        if (((IMMessage) item).getFromUid() == uid) {
            mMessageLayoutConfig = mMessageLayoutConfig2;
            mMessageLayoutConfig2.setPosition(4);
        } else {
            mMessageLayoutConfig2.setPosition(0);
            mMessageLayoutConfig = mMessageLayoutConfig2;
        }
        return mMessageLayoutConfig;
    }

    @Override
    public View newView(Context context, ViewGroup mListView, int mStyle) {
        if (PatchProxy.isSupport(new Object[]{context, mListView, new Integer(mStyle)}, this, changeQuickRedirect, false, "bd714dc6ab16accc59397aa907ce4a1a", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, mListView, new Integer(mStyle)}, this, changeQuickRedirect, false, "bd714dc6ab16accc59397aa907ce4a1a", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
        }
        // attachToRoot is false, so mListView only supplies layout params and the returned view is
        // still unattached for the caller to place.
        View rootView = LayoutInflater.from(context).inflate(com.sankuai.xm.chatkit.R.layout.xmui_chatmsg_single_link_content, mListView, false);
        SingleLinkMsgViewHolder mSingleLinkMsgViewHolder = new SingleLinkMsgViewHolder();
        mSingleLinkMsgViewHolder.mLinkPic = rootView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_img_chat_single_link_pic);
        mSingleLinkMsgViewHolder.mLinkTitle = (TextView) rootView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_single_link_title);
        mSingleLinkMsgViewHolder.mLinkDetail = (TextView) rootView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_img_chat_single_link_detail);
        // Storing the holder on the tag lets bindView reach the three child views on each rebind
        // without repeating findViewById.
        rootView.setTag(mSingleLinkMsgViewHolder);
        // Style 0 takes the drawable named with _left; every other value, including negatives,
        // falls to the _right drawable.
        switch (mStyle) {
            case 0:
                rootView.setBackgroundResource(com.sankuai.xm.chatkit.R.drawable.xmui_selector_chat_single_link_msg_bg_left);
                break;
            default:
                rootView.setBackgroundResource(com.sankuai.xm.chatkit.R.drawable.xmui_selector_chat_single_link_msg_bg_right);
                break;
        }
        return rootView;
    }

    @Override
    public void bindView(View view, int position, Object item) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), item}, this, changeQuickRedirect, false, "507fa7c14a783a370dafcac510ab70d6", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), item}, this, changeQuickRedirect, false, "507fa7c14a783a370dafcac510ab70d6", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // A view whose tag holds no holder skips all binding; the item is cast to LinkMessage
        // before that check, so other message types throw ClassCastException even then.
        SingleLinkMsgViewHolder holder = (SingleLinkMsgViewHolder) view.getTag();
        LinkMessage message = (LinkMessage) item;
        if (holder != null) {
            holder.mLinkTitle.setText(message.getTitle());
            // Detail shows only for non-empty content; null or "" hides it as GONE, so it
            // takes no space. Both branches set visibility, so a reused view never keeps the
            // previous state.
            if (!TextUtils.isEmpty(message.getContent())) {
                holder.mLinkDetail.setText(message.getContent());
                holder.mLinkDetail.setVisibility(View.VISIBLE);
            } else {
                holder.mLinkDetail.setVisibility(View.GONE);
            }
            // .ico favicons go through the icon downloader; scheme-less addresses get "http://"
            if (message.getImage().endsWith("favicon.ico")) {
                String url = message.getImage();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                IconDownloadUtils.showIcoImageView(view.getContext(), holder.mLinkPic, url);
                // Returning here keeps the ImageLoader call below from also loading into the same
                // picture view and replacing the icon.
                return;
            }
            // Any other image string goes through UriHelper.urlToUri before loading; the default
            // link picture shows while loading and the big default drawable replaces it if loading
            // fails.
            ImageLoader.load(UriHelper.urlToUri(message.getImage())).placeHolderId(R.drawable.xmui_chat_ic_link_default_picture).errorId(R.drawable.xmui_ic_link_default_big).into(holder.mLinkPic);
        }
    }

    @Override
    public void onMsgClick(View v, Object mTag) {
        if (PatchProxy.isSupport(new Object[]{v, mTag}, this, changeQuickRedirect, false, "738ddaa99ff644e678072c08e4ac72f2", 4611686018427387904L, new Class[]{View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, mTag}, this, changeQuickRedirect, false, "738ddaa99ff644e678072c08e4ac72f2", new Class[]{View.class, Object.class}, Void.TYPE);
            return;
        }
        // Base click handling runs first for every tag, including tags that are not link messages.
        super.onMsgClick(v, mTag);
        // A null view, a null tag or a tag of another type ends after the base handling. A null
        // link also opens nothing, but an empty link string is still passed to WebViewActivity
        // under link_url, with the title under title.
        if (mTag != null && (mTag instanceof LinkMessage) && v != null) {
            LinkMessage message = (LinkMessage) mTag;
            String url = message.getLink();
            if (url != null) {
                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                intent.putExtra("title", message.getTitle());
                intent.putExtra("link_url", url);
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Plain cache of the card's child views, filled once in newView and read on each bindView.
     */
    class SingleLinkMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView mLinkDetail;
        public View mLinkPic;
        public TextView mLinkTitle;

        public SingleLinkMsgViewHolder() {
        }
    }
}

/*
 * Renders single-link chat messages and opens their link when tapped. getMessageLayoutConfig picks
 * the link layout and a side position. newView inflates that layout and stores a
 * SingleLinkMsgViewHolder, holding the title, detail and picture views, as the view tag. bindView
 * hands LinkMessage data to dealView, which reads the holder back from the tag and fills it.
 * onMsgClick opens WebViewActivity on the message link. Every method first asks
 * PatchProxy.isSupport whether to hand the call to PatchProxy.accessDispatch, and runs its local
 * body only when that check declines.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import com.sankuai.xm.ui.session.provider.SingleLinkMsgProvider.SingleLinkMsgViewHolder;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.utils.UriHelper;
import com.sankuai.xm.ui.R;

public class SingleLinkMsgProvider extends BaseMsgProvider {
    /**
     * Static and shared by all instances; it is passed into every PatchProxy.isSupport check
     * below, and each method branches on that check's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SingleLinkMsgProvider() {
        // Beyond the PatchProxy check the constructor does nothing, so the provider holds no
        // per-instance state.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "652b16b13f7753cf32860a1c96c1949f",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "652b16b13f7753cf32860a1c96c1949f",
                    new Class[0], Void.TYPE);
        }
    }

    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object message, long sessionId) {
       // A new config is built on every call, so callers may change it freely.
       if(PatchProxy.isSupport(new Object[]{message,new Long(sessionId)},this,changeQuickRedirect,false,"3d846ce743f75bb270aa8ee83ff24272",
                4611686018427387904L, new Class[]{Object.class,long.class}, MessageLayoutConfig.class)){
           return (MessageLayoutConfig)PatchProxy.accessDispatch(new Object[]{message,new Long(sessionId)},this,changeQuickRedirect,false,"3d846ce743f75bb270aa8ee83ff24272",
                    new Class[]{Object.class,long.class}, MessageLayoutConfig.class);
       }else {
           MessageLayoutConfig config = new MessageLayoutConfig();
           config.setContentResId(R.layout.xmui_chatmsg_single_link_pub);
           // The message must be an IMMessage, or this cast throws ClassCastException.
           IMMessage msg = (IMMessage) message;
           // The sender uid is compared with the session id, not with the current user's id. For
           // example, in session 1001 a message from uid 1001 gets position 4 and one from uid
           // 2002 gets position 0.
           if (msg.getFromUid() == sessionId) {
               config.setPosition(4);
           } else {
               config.setPosition(0);
           }

           return config;
       }

    }


    @Override
    public View newView(Context context, ViewGroup parent, int bindPosition) {
       if (PatchProxy.isSupport(new Object[]{context,parent,new Integer(bindPosition)},this,changeQuickRedirect,false,"1a08426118e97dd170598b3c3b57d3c6",
                4611686018427387904L, new Class[]{Context.class,ViewGroup.class,int.class}, View.class)) {
           return (View) PatchProxy.accessDispatch(new Object[]{context,parent,new Integer(bindPosition)},this,changeQuickRedirect,false,"1a08426118e97dd170598b3c3b57d3c6",
                   new Class[]{Context.class,ViewGroup.class,int.class}, View.class);
       }else {
           View chatMsgView = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_single_link_pub, parent);
           // The holder is built once per inflated view and kept as its tag, so dealView can reuse
           // the found views instead of searching again on each bind.
           SingleLinkMsgViewHolder holder = new SingleLinkMsgViewHolder();
           // mLinkPic stays a plain View; dealView passes it to ImageLoader.into.
           holder.mLinkPic = chatMsgView.findViewById(R.id.xmui_img_chat_single_link_pic);
           holder.mLinkTitle = (TextView) chatMsgView.findViewById(R.id.xmui_tv_chat_single_link_title);
           holder.mLinkDetail = (TextView) chatMsgView.findViewById(R.id.xmui_img_chat_single_link_detail);
           chatMsgView.setTag(holder);
           return chatMsgView;
       }

    }


    @Override
    public void bindView(View viewContent, int bindPosition, Object data) {
        if (PatchProxy.isSupport(new Object[]{viewContent,new Integer(bindPosition),data},this,changeQuickRedirect,false,"c721685f772a6ef0ef2532ad4e4ce7af",
                4611686018427387904L, new Class[]{View.class,int.class,Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewContent,new Integer(bindPosition),data},this,changeQuickRedirect,false,"c721685f772a6ef0ef2532ad4e4ce7af",
                    new Class[]{View.class,int.class,Object.class}, Void.TYPE);
        } else if (viewContent != null && data != null && data instanceof LinkMessage) {
            dealView(viewContent, (LinkMessage) data);
        }
    }

    /*
          * Description:内容区域点击的响应函数
         */
    @Override
    public void onMsgClick(View view, Object holder) {
        if (PatchProxy.isSupport(new Object[]{view,holder},this,changeQuickRedirect,false,"8ea49bbe6a2fe301d155c969a1c2a229",
                4611686018427387904L, new Class[]{View.class,Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view,holder},this,changeQuickRedirect,false,"8ea49bbe6a2fe301d155c969a1c2a229",
                    new Class[]{View.class,Object.class}, Void.TYPE);
        } else {
            // The base class click handling runs first, before any link is opened.
            super.onMsgClick(view, holder);
            // Here holder is the message itself, not a view holder. A LinkMessage with a non-null
            // link starts WebViewActivity with "title" and "link_url" extras. An empty link passes
            // this check and is still opened.
            if (holder != null && holder instanceof LinkMessage) {
                LinkMessage message = ((LinkMessage) holder);
                String strLink = message.getLink();
                if(strLink != null) {
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    intent.putExtra("title", message.getTitle());
                    intent.putExtra("link_url", strLink);
                    view.getContext().startActivity(intent);
                }

            }
        }
    }

    private void dealView(View view, LinkMessage chatMessage) {
        if (PatchProxy.isSupport(new Object[]{view,chatMessage},this,changeQuickRedirect,false,"80a081560bdff8e3e936162920e1272e",
                4611686018427387904L, new Class[]{View.class,LinkMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view,chatMessage},this,changeQuickRedirect,false,"80a081560bdff8e3e936162920e1272e",
                    new Class[]{View.class,LinkMessage.class}, Void.TYPE);
        } else {
            // This depends on the tag set in newView. A view without that tag is skipped and keeps
            // its old content.
            SingleLinkMsgViewHolder holder = (SingleLinkMsgViewHolder) view.getTag();
            if (holder != null) {
                holder.mLinkTitle.setText(chatMessage.getTitle());
                String detail = chatMessage.getContent();
                // Empty or null content hides the detail line with GONE so it takes no space. The
                // VISIBLE call in the other branch shows it again when a view hidden on an earlier
                // bind is reused.
                if (!TextUtils.isEmpty(detail)) {
                    holder.mLinkDetail.setText(detail);
                    holder.mLinkDetail.setVisibility(View.VISIBLE);
                } else {
                    holder.mLinkDetail.setVisibility(View.GONE);
                }

                // The placeholder drawable shows while the image loads and the error drawable
                // replaces it if loading fails. The image reference is first turned into a Uri by
                // UriHelper.
                ImageLoader.load(UriHelper.urlToUri(chatMessage.getImage()))
                         .placeHolderId(R.drawable.xmui_chat_ic_link_default_picture)
                           .errorId(R.drawable.xmui_ic_link_default_big)
                        .into(holder.mLinkPic);
            }
        }
    }


    /**
     * Its fields are set once in newView and afterwards only read, in dealView.
     */
    class SingleLinkMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView mLinkTitle;
        public TextView mLinkDetail;
        public View mLinkPic;
    }


}

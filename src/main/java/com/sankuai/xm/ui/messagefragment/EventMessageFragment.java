/*
 * Builds the chat-list row for event messages. getContentView reuses any ChatEventMsgView the list
 * hands back, or otherwise creates one from the channel template registered in IMKit or from
 * EventMsgProvider. It then binds the converted ChatKitMessage and tags the view with a
 * SessionAdapter.EventView. Whether the row shows a timestamp is decided by a boolean resource,
 * not by the message. The lifecycle overrides only delegate to the superclass, onCreate also
 * stores a MarkupParser for the host activity, and each method defers to PatchProxy.accessDispatch
 * whenever PatchProxy.isSupport reports a redirect on changeQuickRedirect.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatEventMsgView;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.EventMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class EventMessageFragment extends MessageFragment implements MessageInterface {
    /**
     * Shared redirect slot that PatchProxy.isSupport checks before the static block, the
     * constructor and each overridden method run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code returned by getMessageTypeCode and written into every EventView tag. It is set
     * only on the no-redirect path of the static block.
     */
    public static int TYPE;
    /**
     * Stays null until onCreate runs, and is then filled from MarkupParser.getInstance with the
     * attached activity.
     */
    public MarkupParser markupParser;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "179626fe8b7b9382df2232e01fb1e5b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "179626fe8b7b9382df2232e01fb1e5b0", new Class[0], Void.TYPE);
        } else {
            TYPE = 12;
        }
    }

    public EventMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52778d8e17cfd6242d25a67764ffc59b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52778d8e17cfd6242d25a67764ffc59b", new Class[0], Void.TYPE);
        }
    }

    /**
     * onDetach and onStart add nothing beyond the redirect check; without a redirect they simply
     * call the superclass.
     */
    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed5a8063dab2a1ba8181383a287bdcaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed5a8063dab2a1ba8181383a287bdcaf", new Class[0], Void.TYPE);
        } else {
            super.onDetach();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6173bd13dec8aa23aed2bc877533ac9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6173bd13dec8aa23aed2bc877533ac9f", new Class[0], Void.TYPE);
        } else {
            super.onStart();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "cd2ae0211fa788e4cd163af11703937c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "cd2ae0211fa788e4cd163af11703937c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The superclass runs first, and the parser lookup uses getActivity, which is available
        // once the fragment is attached and created.
        super.onCreate(bundle);
        this.markupParser = MarkupParser.getInstance(getActivity());
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    /**
     * Unlike the emotion row, a recycled ChatEventMsgView is reused without any layout or sender
     * check. No base styling or sender view is applied; only bindView and the timestamp handling
     * change per row.
     */
    @Override
    public View getContentView(BaseAdapter baseAdapter, View view, int i, IMMessage iMMessage) {
        if (PatchProxy.isSupport(new Object[]{baseAdapter, view, new Integer(i), iMMessage}, this, changeQuickRedirect, false, "9b77a878f53d75608cfeb271192c1267", 4611686018427387904L, new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{baseAdapter, view, new Integer(i), iMMessage}, this, changeQuickRedirect, false, "9b77a878f53d75608cfeb271192c1267", new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class);
        }
        ChatKitMessage uiMessageToChatKitMessage = ChatKitTransfer.uiMessageToChatKitMessage(iMMessage, null);
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        ChatEventMsgView chatEventMsgView;
        if (view instanceof ChatEventMsgView) {
            chatEventMsgView = (ChatEventMsgView) view;
        } else {
            // Without an active session the channel is 0, and a new view is built only when the
            // recycled one is not a ChatEventMsgView.
            short channel = SessionCenter.getInstance().getSessionId() == null ? (short) 0 : SessionCenter.getInstance().getSessionId().getChannel();
            if (IMKit.getInstance().getMessageTemplate(channel, TYPE) != null) {
                chatEventMsgView = new ChatEventMsgView(getActivity(), uiMessageToChatKitMessage, currentUid, IMKit.getInstance().getMessageTemplate(channel, TYPE));
            } else {
                chatEventMsgView = new ChatEventMsgView(getActivity(), uiMessageToChatKitMessage, currentUid, new EventMsgProvider());
            }
        }
        // bindView runs on both reused and new views, so a recycled row always shows this
        // position's message.
        chatEventMsgView.bindView(i, uiMessageToChatKitMessage);
        SessionAdapter.EventView eventView = new SessionAdapter.EventView();
        eventView.chatEventMsgView = chatEventMsgView;
        eventView.imMessage = iMMessage;
        eventView.type = TYPE;
        // When the resource is false, the stamp is hidden with 8 (View.GONE) and dealTime is
        // skipped. When it is true, dealTime decides the stamp for position i.
        if (!getResources().getBoolean(R.bool.xmui_chat_event_msg_show_stamp)) {
            chatEventMsgView.setStampVisibility(8);
        } else {
            dealTime(chatEventMsgView, iMMessage, i, baseAdapter);
        }
        // The tag is set after the stamp decision, and each call replaces the previous row's
        // EventView.
        chatEventMsgView.setTag(eventView);
        return chatEventMsgView;
    }
}

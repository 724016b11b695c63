/*
 * Renders chat rows for messages that are shown as a ChatUnKnownMsgView. getContentView converts
 * the IMMessage to a ChatKitMessage and reuses the recycled row view only while its layout still
 * matches. Otherwise getNewUnknownMsgView builds a fresh view, using the session channel's
 * registered template or a default UnknownMsgProvider. The shared MessageFragment helpers then
 * fill in the common bubble, time and sender parts, and a SessionAdapter.UNKnownMsgView tag ties
 * the view to its message.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatUnKnownMsgView;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.UnknownMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class UnKnownMessageFragment extends MessageFragment implements MessageInterface {

    /**
     * Passed to every PatchProxy.isSupport check in this class. When such a check succeeds,
     * PatchProxy.accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code returned by getMessageTypeCode and written into each row tag. The static block
     * sets it to 100 only on its non-dispatch branch; on the dispatch branch this block leaves it
     * unassigned.
     */
    public static int TYPE;

    static {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dfd84397cbf2861a9fbf69c804d946dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dfd84397cbf2861a9fbf69c804d946dc", new Class[0], Void.TYPE);
        } else {
            TYPE = 100;
        }
    }

    public UnKnownMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb808e9b873360ded51267ea6b0adfe1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb808e9b873360ded51267ea6b0adfe1", new Class[0], Void.TYPE);
        }
    }

    /**
     * The three lifecycle overrides add nothing beyond the PatchProxy check. When no replacement
     * is dispatched, they only forward to MessageFragment.
     */
    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "546c22df63489efbfb275c72669623bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "546c22df63489efbfb275c72669623bc", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e781addf4e265185e9a3969dbb3b6a67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e781addf4e265185e9a3969dbb3b6a67", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0f1e64bc6a48a772dc2fa42f05eda3c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0f1e64bc6a48a772dc2fa42f05eda3c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    /**
     * imMessage must be non-null, because its sender id is read to decide whether the bubble is
     * the current user's own.
     */
    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "2394b1cf6569d2b735c022d77feba2db", 4611686018427387904L, new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "2394b1cf6569d2b735c022d77feba2db", new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class);
        }
        ChatKitMessage chatKitMessage = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        // The current uid feeds both the provider's layout-config lookup and the own-message test
        // passed to dealMessageBase.
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        ChatUnKnownMsgView chatUnKnownMsgView;
        if (convertView instanceof ChatUnKnownMsgView) {
            chatUnKnownMsgView = (ChatUnKnownMsgView) convertView;
            MessageLayoutConfig messageLayoutConfig = chatUnKnownMsgView.getMessageProvider().getMessageLayoutConfig(chatKitMessage.rawMessage, currentUid);
            // A recycled view is kept only if its provider returns a config for this message whose
            // position equals the view's style and whose content resource equals the view's. For
            // example, a matching type but a different position still forces a new view, and so
            // does a null config.
            if (messageLayoutConfig == null || messageLayoutConfig.getPosition() != chatUnKnownMsgView.style || messageLayoutConfig.getContentResId() != chatUnKnownMsgView.messageContentResId) {
                chatUnKnownMsgView = getNewUnknownMsgView(chatKitMessage, currentUid);
            }
        } else {
            chatUnKnownMsgView = getNewUnknownMsgView(chatKitMessage, currentUid);
        }

        // The message is bound before the shared helpers run, so they work on a view that already
        // holds this row's data.
        chatUnKnownMsgView.bindView(position, chatKitMessage);
        dealMessageBase(chatUnKnownMsgView, imMessage.getFromUid() == currentUid);
        dealTime(chatUnKnownMsgView, imMessage, position, adapter);
        // A fresh tag replaces the one left on a recycled view, so anything reading it sees this
        // message and TYPE rather than the previous row's.
        SessionAdapter.UNKnownMsgView unknownMsgView = new SessionAdapter.UNKnownMsgView();
        unknownMsgView.chatUnKnownMsgView = chatUnKnownMsgView;
        unknownMsgView.imMessage = imMessage;
        unknownMsgView.type = TYPE;
        chatUnKnownMsgView.setTag(unknownMsgView);
        dealSenderView(chatUnKnownMsgView, imMessage);
        return chatUnKnownMsgView;
    }

    /**
     * The channel comes from SessionCenter's current session id, or is 0 when no session id is
     * set. If IMKit has a message template for that channel and TYPE, it becomes the view's
     * provider; otherwise a new UnknownMsgProvider is used.
     */
    private ChatUnKnownMsgView getNewUnknownMsgView(ChatKitMessage message, long uid) {
        if (PatchProxy.isSupport(new Object[]{message, new Long(uid)}, this, changeQuickRedirect, false, "d64d13b916cce4f468d572b0336aa9a0", 4611686018427387904L, new Class[]{ChatKitMessage.class, Long.TYPE}, ChatUnKnownMsgView.class)) {
            return (ChatUnKnownMsgView) PatchProxy.accessDispatch(new Object[]{message, new Long(uid)}, this, changeQuickRedirect, false, "d64d13b916cce4f468d572b0336aa9a0", new Class[]{ChatKitMessage.class, Long.TYPE}, ChatUnKnownMsgView.class);
        }
        short channel = SessionCenter.getInstance().getSessionId() == null ? 0 : SessionCenter.getInstance().getSessionId().getChannel();
        if (IMKit.getInstance().getMessageTemplate(channel, TYPE) != null) {
            return new ChatUnKnownMsgView(getActivity(), message, uid, IMKit.getInstance().getMessageTemplate(channel, TYPE));
        } else {
            return new ChatUnKnownMsgView(getActivity(), message, uid, new UnknownMsgProvider());
        }
    }
}

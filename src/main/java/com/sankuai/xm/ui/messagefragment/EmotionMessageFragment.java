/*
 * Builds the chat-list row for emotion messages. getContentView converts the IMMessage into a
 * ChatKitMessage and reuses the recycled ChatEmotionMsgView only when its layout still fits;
 * otherwise getNewEmotionMsgView builds a new one. It then binds the data and applies the shared
 * MessageFragment helpers for base styling, timestamp and sender. The row is tagged with a
 * SessionAdapter.EmotionView holding the view, the message and TYPE, so later callbacks can
 * recover them. Each method first asks PatchProxy.isSupport about a redirect on
 * changeQuickRedirect and, when one is reported, returns through PatchProxy.accessDispatch instead
 * of running its own body.
 */
package com.sankuai.xm.ui.messagefragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatEmotionMsgView;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.EmotionMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class EmotionMessageFragment extends MessageFragment implements MessageInterface {
    /**
     * Shared by all instances and consulted by the PatchProxy check at the top of the static
     * block, the constructor and the non-trivial methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code returned by getMessageTypeCode and stored in each row tag. The static block
     * assigns it only when no redirect is taken; otherwise it keeps Java's default of 0 unless the
     * dispatched code sets it.
     */
    public static int TYPE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "44c77e04a7c979b64a1e8252fcecfad0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "44c77e04a7c979b64a1e8252fcecfad0", new Class[0], Void.TYPE);
        } else {
            TYPE = 11;
        }
    }

    public EmotionMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "325675961eb2fb538cf18d79fd83650d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "325675961eb2fb538cf18d79fd83650d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    /**
     * The current uid decides which layout config applies. A new view is built when the recycled
     * one is another class, or when its position or content resource differ from that config.
     */
    @Override
    public View getContentView(BaseAdapter baseAdapter, View view, int i, IMMessage iMMessage) {
        if (PatchProxy.isSupport(new Object[]{baseAdapter, view, new Integer(i), iMMessage}, this, changeQuickRedirect, false, "3f94db9f83d018a4043ff832554a28d9", 4611686018427387904L, new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{baseAdapter, view, new Integer(i), iMMessage}, this, changeQuickRedirect, false, "3f94db9f83d018a4043ff832554a28d9", new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class);
        }
        // Converted once and used by both the constructor path and bindView, so a new view and a
        // reused one receive the same data.
        ChatKitMessage uiMessageToChatKitMessage = ChatKitTransfer.uiMessageToChatKitMessage(iMMessage, null);
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        ChatEmotionMsgView newEmotionMsgView;
        if (view instanceof ChatEmotionMsgView) {
            newEmotionMsgView = (ChatEmotionMsgView) view;
            // A recycled view is only reused when its layout still matches this message
            MessageLayoutConfig messageLayoutConfig = newEmotionMsgView.getMessageProvider().getMessageLayoutConfig(iMMessage, currentUid);
            // A null config also forces a new view. For example, a config position that differs
            // from view.style leads to a rebuild rather than binding into a mismatched layout.
            if (messageLayoutConfig == null || messageLayoutConfig.getPosition() != newEmotionMsgView.style || messageLayoutConfig.getContentResId() != newEmotionMsgView.messageContentResId) {
                newEmotionMsgView = getNewEmotionMsgView(uiMessageToChatKitMessage, currentUid);
            }
        } else {
            newEmotionMsgView = getNewEmotionMsgView(uiMessageToChatKitMessage, currentUid);
        }
        newEmotionMsgView.bindView(i, uiMessageToChatKitMessage);
        // Passes true only when the message's sender uid equals the current uid, so
        // dealMessageBase can tell own messages from received ones.
        dealMessageBase(newEmotionMsgView, iMMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid());
        dealTime(newEmotionMsgView, iMMessage, i, baseAdapter);
        // A fresh tag object on every call replaces whatever a recycled view carried, so the tag
        // always names the message just bound.
        SessionAdapter.EmotionView emotionView = new SessionAdapter.EmotionView();
        emotionView.chatEmotionMsgView = newEmotionMsgView;
        emotionView.imMessage = iMMessage;
        emotionView.type = TYPE;
        newEmotionMsgView.setTag(emotionView);
        dealSenderView(newEmotionMsgView, iMMessage);
        return newEmotionMsgView;
    }

    /**
     * Takes the template IMKit registers for the current session's channel and TYPE, and falls
     * back to a new EmotionMsgProvider when none is registered, so the result is never null.
     */
    @NonNull
    private ChatEmotionMsgView getNewEmotionMsgView(ChatKitMessage message, long uid) {
        ChatEmotionMsgView chatEmotionMsgView;
        if (PatchProxy.isSupport(new Object[]{message, new Long(uid)}, this, changeQuickRedirect, false, "126707b812df86c0a5bc94a26b2bf219", 4611686018427387904L, new Class[]{ChatKitMessage.class, Long.TYPE}, ChatEmotionMsgView.class)) {
            return (ChatEmotionMsgView) PatchProxy.accessDispatch(new Object[]{message, new Long(uid)}, this, changeQuickRedirect, false, "126707b812df86c0a5bc94a26b2bf219", new Class[]{ChatKitMessage.class, Long.TYPE}, ChatEmotionMsgView.class);
        }
        // With no active session the channel falls back to 0, so the template lookup still runs
        // with a defined key.
        short channel = SessionCenter.getInstance().getSessionId() == null ? (short) 0 : SessionCenter.getInstance().getSessionId().getChannel();
        if (IMKit.getInstance().getMessageTemplate(channel, TYPE) != null) {
            chatEmotionMsgView = new ChatEmotionMsgView(getActivity(), message, uid, IMKit.getInstance().getMessageTemplate(channel, TYPE));
        } else {
            chatEmotionMsgView = new ChatEmotionMsgView(getActivity(), message, uid, new EmotionMsgProvider());
        }
        return chatEmotionMsgView;
    }
}

/*
 * Builds list-row views for link messages of type code 6 and chooses between two view classes for
 * each row. getContentView sends messages that a public account sent in its own session to the
 * single-link layout, and sends every other message to the link layout. Both paths convert the
 * IMMessage to a ChatKitMessage and reuse the recycled row while its layout still fits. They then
 * bind the row and tag it with a new SessionAdapter.SingleLinkView holder. New views use a
 * provider registered for the session channel and this type, or a built-in provider when none is
 * registered.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.LinkMsgProvider;
import com.sankuai.xm.ui.session.provider.SingleLinkMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class SingleLinkMessageFragment extends MessageFragment implements MessageInterface {

    /**
     * Type code that getMessageTypeCode returns, that goes into each row holder, and that keys the
     * template provider lookup; the static block sets it to 6.
     */
    public static int TYPE;

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    static {
        TYPE = 6;
    }

    public SingleLinkMessageFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        // In a public-account session, messages sent by the account itself use the single-link layout
        return SessionCenter.getInstance().isPub() && imMessage.getFromUid() == imMessage.getChatId()
                ? getChatPubLinkMsgView(adapter, convertView,  position,  imMessage)
                : getChatSingleLinkMsgView(adapter, convertView,  position,  imMessage);
    }

    /**
     * Builds the public-account row: it makes no sender-card lookup and always shows the stamp.
     */
    public ChatSingleLinkMsgView getChatPubLinkMsgView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        ChatSingleLinkMsgView chatSingleLinkMsgView;
        ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        // A recycled row is reused only if it is a ChatSingleLinkMsgView and its provider's layout
        // config, recomputed for this message, keeps the same position and content resource. A
        // null config or any mismatch builds a fresh view instead.
        if (!(convertView instanceof ChatSingleLinkMsgView)) {
            chatSingleLinkMsgView = getNewSingleLinkMsgView(message, currentUid);
        } else {
            chatSingleLinkMsgView = (ChatSingleLinkMsgView) convertView;
            MessageLayoutConfig messageLayoutConfig = chatSingleLinkMsgView.getMessageProvider().getMessageLayoutConfig(imMessage, currentUid);
            if (messageLayoutConfig == null || messageLayoutConfig.getPosition() != chatSingleLinkMsgView.style || messageLayoutConfig.getContentResId() != chatSingleLinkMsgView.messageContentResId) {
                chatSingleLinkMsgView = getNewSingleLinkMsgView(message, currentUid);
            }
        }
        // Binding comes after the reuse decision, so the view this method returns, new or
        // recycled, shows this message; dealMessageBase gets true only when the current user sent
        // it.
        chatSingleLinkMsgView.bindView(position, message);
        dealMessageBase(chatSingleLinkMsgView, imMessage.getFromUid() == currentUid);
        dealTime(chatSingleLinkMsgView, imMessage, position, adapter);
        chatSingleLinkMsgView.setStampVisibility(View.VISIBLE);
        // Each bind makes a fresh holder that fills only the single-link field and sets isPubMsg
        // to true, so readers of the tag know which of the two view fields to use.
        SessionAdapter.SingleLinkView singleLinkView = new SessionAdapter.SingleLinkView();
        singleLinkView.chatSingleLinkMsgView = chatSingleLinkMsgView;
        singleLinkView.chatLinkMsgView = null;
        singleLinkView.isPubMsg = true;   //公众号消息
        singleLinkView.imMessage = imMessage;
        singleLinkView.type = TYPE;
        chatSingleLinkMsgView.setTag(singleLinkView);
        return chatSingleLinkMsgView;
    }

    public ChatLinkMsgView getChatSingleLinkMsgView(BaseAdapter adapter, View convertView, int position, final IMMessage imMessage) {
        ChatLinkMsgView chatLinkMsgView;
        ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        // Same reuse rule as the public-account path, checked against ChatLinkMsgView.
        if (!(convertView instanceof ChatLinkMsgView)) {
            chatLinkMsgView = getNewLinkMsgView(message, currentUid);
        } else {
            chatLinkMsgView = (ChatLinkMsgView) convertView;
            MessageLayoutConfig messageLayoutConfig = chatLinkMsgView.getMessageProvider().getMessageLayoutConfig(imMessage, currentUid);
            if (messageLayoutConfig == null || messageLayoutConfig.getPosition() != chatLinkMsgView.style || messageLayoutConfig.getContentResId() != chatLinkMsgView.messageContentResId) {
                chatLinkMsgView = getNewLinkMsgView(message, currentUid);
            }
        }
        chatLinkMsgView.bindView(position, message);
        dealMessageBase(chatLinkMsgView, imMessage.getFromUid() == currentUid);
        dealTime(chatLinkMsgView, imMessage, position, adapter);
        SessionAdapter.SingleLinkView singleLinkView = new SessionAdapter.SingleLinkView();
        singleLinkView.chatLinkMsgView = chatLinkMsgView;
        singleLinkView.chatSingleLinkMsgView = null;
        singleLinkView.isPubMsg = false;
        singleLinkView.imMessage = imMessage;
        singleLinkView.type = TYPE;
        chatLinkMsgView.setTag(singleLinkView);
        // Final copies give the callback this bind's view and holder to compare against later.
        final ChatLinkMsgView msgView = chatLinkMsgView;
        final Object boundTag = singleLinkView;
        MessageTransferManager.getInstance().getVCardByMessage(imMessage, new OperationUICallback<UIInfo>() {
            @Override
            public void onResultOnUIThread(UIInfo info) {
                // The card can arrive after the row has been recycled and rebound, and each rebind
                // sets a new holder as the tag. The identity check applies the name and avatar
                // only while the tag is still this bind's holder. For example, if a row is bound
                // to message A and then rebound to B before A's card returns, A's card is dropped.
                if (info != null && msgView.getTag() == boundTag) {
                    msgView.setSenderInfo(info.name, info.avatarUrl);
                }
            }
        });
        return chatLinkMsgView;
    }

    /**
     * The channel stays 0 when no session id is set. The template registered for that channel and
     * TYPE drives the view; if none is registered, a default SingleLinkMsgProvider is used.
     */
    @NonNull
    private ChatSingleLinkMsgView getNewSingleLinkMsgView(ChatKitMessage message, long currentUid) {
        ChatSingleLinkMsgView chatSingleLinkMsgView;
        short channel = 0;
        if (SessionCenter.getInstance().getSessionId() != null) {
            channel = SessionCenter.getInstance().getSessionId().getChannel();
        }
        if (IMKit.getInstance().getMessageTemplate(channel, TYPE) != null) {
            chatSingleLinkMsgView = new ChatSingleLinkMsgView(getActivity(), message, currentUid, IMKit.getInstance().getMessageTemplate(channel, TYPE));
        } else {
            chatSingleLinkMsgView = new ChatSingleLinkMsgView(getActivity(), message, currentUid, new SingleLinkMsgProvider());
        }
        return chatSingleLinkMsgView;
    }

    /**
     * Same provider choice as getNewSingleLinkMsgView, falling back to LinkMsgProvider.
     */
    @NonNull
    private ChatLinkMsgView getNewLinkMsgView(ChatKitMessage message, long currentUid) {
        ChatLinkMsgView chatLinkMsgView;
        short channel = 0;
        if (SessionCenter.getInstance().getSessionId() != null) {
            channel = SessionCenter.getInstance().getSessionId().getChannel();
        }
        if (IMKit.getInstance().getMessageTemplate(channel, TYPE) != null) {
            chatLinkMsgView = new ChatLinkMsgView(getActivity(), message, currentUid, IMKit.getInstance().getMessageTemplate(channel, TYPE));
        } else {
            chatLinkMsgView = new ChatLinkMsgView(getActivity(), message, currentUid, new LinkMsgProvider());
        }
        return chatLinkMsgView;
    }

}

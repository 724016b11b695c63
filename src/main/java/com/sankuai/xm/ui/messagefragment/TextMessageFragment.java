/*
 * Builds list-row views for plain text messages of type code 1. getContentView converts the
 * IMMessage to a ChatKitMessage and reuses the recycled ChatTextMsgView only while its provider's
 * layout config still matches. It then binds the message, applies the inherited base, time and
 * sender handling, and tags the row with a SessionAdapter.TextMsgView holder. New views take the
 * provider registered for the session channel and this type, or a default TextMsgProvider.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatTextMsgView;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.TextMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class TextMessageFragment extends MessageFragment implements MessageInterface {

    /**
     * Type code 1, set in the static block. getMessageTypeCode returns it, each holder stores it,
     * and it keys the template lookup.
     */
    public static int TYPE;
    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    static {
        TYPE = 1;
    }

    public TextMessageFragment(){
        super();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        View view;
        ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        ChatTextMsgView chatTextMsgView;
        // Reuse requires the same view class and an unchanged layout. A null config forces a new
        // view, and so does a position or content resource that differs from the view's style and
        // messageContentResId.
        if (!(convertView instanceof  ChatTextMsgView)) {
            chatTextMsgView = getNewTextMsgView(message, currentUid);
        } else {
            chatTextMsgView = (ChatTextMsgView) convertView;
            MessageLayoutConfig messageLayoutConfig = chatTextMsgView.getMessageProvider().getMessageLayoutConfig(imMessage, currentUid);
            if (messageLayoutConfig == null || messageLayoutConfig.getPosition() != chatTextMsgView.style || messageLayoutConfig.getContentResId() != chatTextMsgView.messageContentResId){
                chatTextMsgView = getNewTextMsgView(message, currentUid);
            }
        }
        chatTextMsgView.bindView(position, message);
        // dealMessageBase gets true only when the current user sent the message.
        dealMessageBase(chatTextMsgView, imMessage.getFromUid() == currentUid);
        dealTime(chatTextMsgView, imMessage, position, adapter);
        // A new holder on every bind ties the row to this message and type, so the tag never
        // points at a message the row showed before.
        SessionAdapter.TextMsgView textMsgView = new SessionAdapter.TextMsgView();
        textMsgView.chatTextMsgView = chatTextMsgView;
        textMsgView.imMessage = imMessage;
        textMsgView.type = TYPE;
        chatTextMsgView.setTag(textMsgView);
        // Sender details are applied to the same view that is returned, after it has been bound
        // and tagged for this message.
        dealSenderView(chatTextMsgView, imMessage);
        view = chatTextMsgView;
        return view;
    }

    /**
     * The channel defaults to 0 without a session id. The provider is looked up once and reused
     * for construction, falling back to TextMsgProvider when none is registered for the channel
     * and TYPE.
     */
    @NonNull
    private ChatTextMsgView getNewTextMsgView(ChatKitMessage message, long currentUid) {
        ChatTextMsgView chatTextMsgView;
        short channel = 0;
        if (SessionCenter.getInstance().getSessionId() != null) {
            channel = SessionCenter.getInstance().getSessionId().getChannel();
        }
        IMessageProvider messageProvider = IMKit.getInstance().getMessageTemplate(channel, TYPE);
        if (messageProvider != null) {
            chatTextMsgView = new ChatTextMsgView(getActivity(), message, currentUid, messageProvider);
        } else {
            chatTextMsgView = new ChatTextMsgView(getActivity(), message, currentUid, new TextMsgProvider());
        }
        return chatTextMsgView;
    }
}

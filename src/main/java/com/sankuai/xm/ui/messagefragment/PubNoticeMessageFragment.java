/*
 * Renders public-notice messages in the chat list. getContentView reuses a recycled
 * ChatPubNoticeMsgView only when the layout config its provider reports still matches the view.
 * Otherwise getNewPubNoticeMsgView builds one from the channel's registered template or a default
 * PubNoticeMsgProvider. The view is then bound, given its time and a visible stamp, and tagged
 * with the message.
 */
package com.sankuai.xm.ui.messagefragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatPubNoticeMsgView;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.PubNoticeMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class PubNoticeMessageFragment extends MessageFragment implements MessageInterface {
    public static int TYPE = 14;

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        final ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long uid = MessageTransferManager.getInstance().getCurrentUid();

        ChatPubNoticeMsgView chatPubNoticeMsgView;
        if (convertView instanceof ChatPubNoticeMsgView) {
            // Reuse requires the layout config computed for this message and user to match the
            // view's style and content resource; a null config or any mismatch forces a new view.
            MessageLayoutConfig layoutConfig = ((ChatPubNoticeMsgView) convertView).getMessageProvider()
                    .getMessageLayoutConfig(imMessage, uid);
            if (layoutConfig == null
                    || layoutConfig.getPosition() != ((ChatPubNoticeMsgView) convertView).style
                    || layoutConfig.getContentResId() != ((ChatPubNoticeMsgView) convertView).messageContentResId) {
                chatPubNoticeMsgView = getNewPubNoticeMsgView(message, uid);
            } else {
                chatPubNoticeMsgView = (ChatPubNoticeMsgView) convertView;
            }
        } else {
            chatPubNoticeMsgView = getNewPubNoticeMsgView(message, uid);
        }
        chatPubNoticeMsgView.bindView(position, message);
        dealTime(chatPubNoticeMsgView, imMessage, position, adapter);
        // The stamp is made visible on every bind, whether the view is new or recycled.
        chatPubNoticeMsgView.setStampVisibility(View.VISIBLE);
        SessionAdapter.PubNoticeView pubNoticeView = new SessionAdapter.PubNoticeView();
        pubNoticeView.chatPubNoticeMsgView = chatPubNoticeMsgView;
        pubNoticeView.imMessage = imMessage;
        pubNoticeView.type = TYPE;
        chatPubNoticeMsgView.setTag(pubNoticeView);

        return chatPubNoticeMsgView;
    }

    @NonNull
    private ChatPubNoticeMsgView getNewPubNoticeMsgView(ChatKitMessage message, long uid) {
        ChatPubNoticeMsgView chatPubNoticeMsgView;
        // Without an active session the channel defaults to 0.
        short channel = SessionCenter.getInstance().getSessionId() == null ? 0 : SessionCenter.getInstance()
                .getSessionId().getChannel();
        // A template registered for this channel and type code takes precedence over the default
        // provider.
        if (IMKit.getInstance().getMessageTemplate(channel, TYPE) != null) {
            chatPubNoticeMsgView = new ChatPubNoticeMsgView(getActivity(), message, uid,
                    IMKit.getInstance().getMessageTemplate(channel, TYPE));
        } else {
            chatPubNoticeMsgView = new ChatPubNoticeMsgView(getActivity(), message, uid, new PubNoticeMsgProvider());
        }
        return chatPubNoticeMsgView;
    }
}

/*
 * Renders chat messages of type code 17 as ChatGeneralMsgView rows and handles long clicks on
 * them. getContentView converts the IMMessage to a ChatKitMessage and reuses the recycled row only
 * when its provider's layout config still matches. Otherwise it builds a new view through
 * getNewChatGeneralMsgView. It then binds the message, applies the shared base, time and sender
 * handling from MessageFragment, and stores a SessionAdapter.GeneralMsgView tag that pairs the
 * view with its message and type.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatGeneralMsgView;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.GeneralMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class GeneralMessageFragment extends MessageFragment implements MessageInterface {
    /**
     * Type code returned by getMessageTypeCode, written into each row tag and used as the key for
     * the template lookup.
     */
    public static int TYPE;

    static {
        TYPE = 17;
    }

    public GeneralMessageFragment() {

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
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter mAdapter, View convertView, int position, IMMessage imMessage) {
        // The second argument is passed as null.
        ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long mUid = MessageTransferManager.getInstance().getCurrentUid();
        ChatGeneralMsgView chatGeneralMsgView;
        if (convertView instanceof ChatGeneralMsgView) {
            chatGeneralMsgView = (ChatGeneralMsgView) convertView;
            // The layout config is computed for the current user, so the same view can need a
            // different style depending on who sent the message; a null config always forces a new
            // view.
            MessageLayoutConfig msgLayoutConfig = chatGeneralMsgView.getMessageProvider().getMessageLayoutConfig(message.rawMessage, mUid);
            // Reuse the recycled view only when its layout still matches the message
            if (null != msgLayoutConfig && msgLayoutConfig.getPosition() == chatGeneralMsgView.style && msgLayoutConfig.getContentResId() == chatGeneralMsgView
                    .messageContentResId) {

            } else {
                // A mismatch in either the position style or the content resource id means the
                // recycled view cannot be reused.
                chatGeneralMsgView = getNewChatGeneralMsgView(message, mUid);
            }
        } else {
            chatGeneralMsgView = getNewChatGeneralMsgView(message, mUid);
        }
        // Binding runs on both reused and new views, so a recycled row never keeps the previous
        // message's content.
        chatGeneralMsgView.bindView(position, message);
        // The flag is true only when the message was sent by the current user.
        dealMessageBase(chatGeneralMsgView, imMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid());
        dealTime(chatGeneralMsgView, imMessage, position, mAdapter);
        // A new tag is built on every call, so a reused view's tag always points at the message
        // now shown rather than the old one.
        SessionAdapter.GeneralMsgView generalMsgView = new SessionAdapter.GeneralMsgView();
        generalMsgView.chatGeneralMsgView = chatGeneralMsgView;
        generalMsgView.imMessage = imMessage;
        generalMsgView.type = TYPE;
        chatGeneralMsgView.setTag(generalMsgView);
        dealSenderView(chatGeneralMsgView, imMessage);
        return chatGeneralMsgView;
    }

    @NonNull
    private ChatGeneralMsgView getNewChatGeneralMsgView(ChatKitMessage message, long mUid) {
        ChatGeneralMsgView chatGeneralMsgView;
        // With no active session the channel falls back to 0 for the template lookup.
        short channelId = SessionCenter.getInstance().getSessionId() != null ? SessionCenter.getInstance().getSessionId().getChannel() : 0;
        IMessageProvider messageProvider = IMKit.getInstance().getMessageTemplate(channelId, TYPE);
        // A template registered in IMKit for this channel and type takes precedence; otherwise the
        // default GeneralMsgProvider is used.
        if (messageProvider != null) {
            chatGeneralMsgView = new ChatGeneralMsgView(getActivity(), message, mUid, messageProvider);
        } else {
            chatGeneralMsgView = new ChatGeneralMsgView(getActivity(), message, mUid, new GeneralMsgProvider());
        }
        return chatGeneralMsgView;
    }

    @Override
    public void onMsgLongClick(View view) {
        // Only views of this fragment's view class react; the message is read from the view's tag
        // and passed on with TYPE.
        if (view instanceof ChatGeneralMsgView) {
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder) view.getTag();
            msgLongClick(viewHolder.imMessage, TYPE);
        }

    }
}

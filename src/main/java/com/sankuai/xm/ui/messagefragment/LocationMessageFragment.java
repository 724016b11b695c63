/*
 * Renders chat messages of type code 9 as ChatLocationMsgView rows. getContentView converts the
 * IMMessage and keeps a recycled row only when its provider's layout config still matches.
 * Otherwise it builds a new view with a channel-specific or default provider. It then binds the
 * message, runs MessageFragment's base, time and sender handling, and tags the view with a
 * SessionAdapter.GPSView holding the view, message and type.
 */
package com.sankuai.xm.ui.messagefragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatLocationMsgView;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.LocationMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class LocationMessageFragment extends MessageFragment implements MessageInterface {

    /**
     * Type code returned by getMessageTypeCode, stored in each row tag and used to look up a
     * channel template.
     */
    public static int TYPE;

    static {
        TYPE = 9;
    }


    public LocationMessageFragment() {

    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter mAdapter, View convertView, int position, IMMessage imMessage) {
        ChatKitMessage message = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long mUid = MessageTransferManager.getInstance().getCurrentUid();
        ChatLocationMsgView chatLocationMsgView;
        if (convertView instanceof ChatLocationMsgView) {
            chatLocationMsgView = (ChatLocationMsgView) convertView;
            // The config is computed from the IMMessage itself and the current user id; a null
            // result always leads to a new view.
            MessageLayoutConfig msgLayoutConfig = chatLocationMsgView.getMessageProvider().getMessageLayoutConfig(imMessage, mUid);
            // Reuse the recycled view only when its layout still matches the message
            if (null != msgLayoutConfig && msgLayoutConfig.getPosition() == chatLocationMsgView.style && msgLayoutConfig.getContentResId() == chatLocationMsgView
                    .messageContentResId) {

            } else {
                // A mismatch in either the position style or the content resource id means the
                // recycled view cannot be reused.
                chatLocationMsgView = getNewLocationMsgView(message, mUid);
            }
        } else {
            chatLocationMsgView = getNewLocationMsgView(message, mUid);
        }
        // Binding runs for reused and new views alike, so recycled rows show the current message.
        chatLocationMsgView.bindView(position, message);
        // True only when the current user sent the message.
        dealMessageBase(chatLocationMsgView, imMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid());
        dealTime(chatLocationMsgView, imMessage, position, mAdapter);
        // The tag is rebuilt each call so a reused view refers to the message it now displays.
        SessionAdapter.GPSView gpsView = new SessionAdapter.GPSView();
        gpsView.chatLocationMsgView = chatLocationMsgView;
        gpsView.imMessage = imMessage;
        gpsView.type = TYPE;
        chatLocationMsgView.setTag(gpsView);
        dealSenderView(chatLocationMsgView, imMessage);
        return chatLocationMsgView;
    }

    @NonNull
    private ChatLocationMsgView getNewLocationMsgView(ChatKitMessage message, long mUid) {
        ChatLocationMsgView chatLocationMsgView;
        // Channel 0 is used when no session is active.
        short channelId = SessionCenter.getInstance().getSessionId() != null ? SessionCenter.getInstance().getSessionId().getChannel() : 0;
        IMessageProvider messageProvider = IMKit.getInstance().getMessageTemplate(channelId, TYPE);
        // When a template exists it is looked up a second time for the constructor; otherwise
        // LocationMsgProvider is the default.
        if (messageProvider != null) {
            chatLocationMsgView = new ChatLocationMsgView(getActivity(), message, mUid, IMKit.getInstance().getMessageTemplate(channelId, TYPE));
        } else {
            chatLocationMsgView = new ChatLocationMsgView(getActivity(), message, mUid, new LocationMsgProvider());
        }
        return chatLocationMsgView;
    }
}

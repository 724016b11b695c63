/*
 * Renders contact-card messages as ChatVCardMsgView rows and handles taps on them. getContentView
 * picks a view by sender side, binds the message, and maps the card's type and subtype to a card
 * kind stored in finalType. It then asks MessageTransferManager for the card's name and avatar,
 * and an async callback writes them back on the UI thread if the view still shows the same
 * message. onMsgClick lets a channel's MessageClickListener take the tap first; otherwise it
 * routes the tap to the avatar listener method that matches finalType. onMsgLongClick passes the
 * tagged message on to msgLongClick.
 */
package com.sankuai.xm.ui.messagefragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class VCardMessageFragment extends MessageFragment implements MessageInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code set to 10 by the static block on its non-dispatch branch. It is returned by
     * getMessageTypeCode, stored in each row tag and passed to msgLongClick.
     */
    public static int TYPE;

    static {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2c6779da7e4aab030421afeefbbb844a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2c6779da7e4aab030421afeefbbb844a", new Class[0], Void.TYPE);
        } else {
            TYPE = 10;
        }
    }

    // 1 = user card, 2 = group card, 3 = public account card
    public short finalType;

    public VCardMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb9fbc9fc799e32095b378f7fcc326f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb9fbc9fc799e32095b378f7fcc326f3", new Class[0], Void.TYPE);
        } else {
            finalType = 1;
        }
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMessage) {
        if (PatchProxy.isSupport(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "08cc5d432b252c882317fdddd28cd99b", 4611686018427387904L, new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, convertView, new Integer(position), imMessage}, this, changeQuickRedirect, false, "08cc5d432b252c882317fdddd28cd99b", new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class);
        }
        ChatKitMessage chatKitMessage = ChatKitTransfer.uiMessageToChatKitMessage(imMessage, null);
        long currentUid = MessageTransferManager.getInstance().getCurrentUid();
        // Style 4 marks a message sent by the current user and 0 any other. A recycled view is
        // reused only when its style is equal, so a view built for one side never shows a card
        // from the other side.
        int style = imMessage.getFromUid() == currentUid ? 4 : 0;
        ChatVCardMsgView chatVCardMsgView;
        if (convertView instanceof ChatVCardMsgView && style == ((ChatVCardMsgView) convertView).style) {
            chatVCardMsgView = (ChatVCardMsgView) convertView;
        } else {
            chatVCardMsgView = new ChatVCardMsgView(getActivity(), style);
        }
        // The message is set and the shared bubble and time helpers run before the card-specific
        // lookup starts.
        chatVCardMsgView.setMessage(chatKitMessage);
        dealMessageBase(chatVCardMsgView, imMessage.getFromUid() == currentUid);
        dealTime(chatVCardMsgView, imMessage, position, adapter);
        VCardMessage vCardMessage = (VCardMessage) imMessage;
        // Maps the (type, subtype) pair to the card kind. For example, (1,1) gives 1, (1,2) gives
        // 2, (2,1) and (2,2) give 3, and (2,3) gives 1. Any other pair, such as type 3 or (1,5),
        // keeps the default 1.
        short type = 1;
        switch (vCardMessage.getType()) {
            case 1:
                switch (vCardMessage.getSubType()) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                }
                break;
            case 2:
                switch (vCardMessage.getSubType()) {
                    case 1:
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 1;
                        break;
                }
                break;
        }
        // This is a single fragment-wide value shared by all rows, not a per-row one. Each bind
        // overwrites it, and onMsgClick reads whatever the most recent getContentView call left,
        // starting from the 1 set in the constructor.
        finalType = type;
        ChatVCardMsgView finalChatVCardMsgView = chatVCardMsgView;
        // The lookup is keyed by the card's own uid, the mapped kind and the card's channel, not
        // by the message sender. Its result arrives later through the callback below.
        MessageTransferManager.getInstance().getVCard(vCardMessage.getUid(),
                type,
                vCardMessage.getChannel(),
                new OperationUICallback<UIInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResultOnUIThread(UIInfo uiInfo) {
                        if (PatchProxy.isSupport(new Object[]{uiInfo}, this, changeQuickRedirect, false, "44fc3621b5f5346b3036e73f198fd2a4", 4611686018427387904L, new Class[]{UIInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{uiInfo}, this, changeQuickRedirect, false, "44fc3621b5f5346b3036e73f198fd2a4", new Class[]{UIInfo.class}, Void.TYPE);
                            return;
                        }
                        // A null result leaves the card unchanged, and so does a result for a
                        // message the recycled view no longer shows.
                        if (uiInfo != null && finalChatVCardMsgView.getTag() instanceof SessionAdapter.ViewHolder
                                && ((SessionAdapter.ViewHolder) finalChatVCardMsgView.getTag()).imMessage == imMessage)
                            finalChatVCardMsgView.setVCardInfo(uiInfo.name, uiInfo.avatarUrl, null);
                    }
                });
        // The tag is set right after the request is issued. Because the callback compares the
        // tag's message with imMessage by identity, a later bind of this view to another message
        // makes a late result be ignored.
        SessionAdapter.VCardView viewHolder = new SessionAdapter.VCardView();
        viewHolder.chatVCardMsgView = chatVCardMsgView;
        viewHolder.imMessage = imMessage;
        viewHolder.type = TYPE;
        chatVCardMsgView.setTag(viewHolder);
        dealSenderView(chatVCardMsgView, imMessage);
        return chatVCardMsgView;
    }

    @Override
    public void onMsgLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9435991e2d63a0229a5bc7e67bcc2dcd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9435991e2d63a0229a5bc7e67bcc2dcd", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view instanceof ChatVCardMsgView) {
            // Only a ChatVCardMsgView is handled. Its tag, set in getContentView, supplies the
            // message that goes with TYPE to msgLongClick.
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder) view.getTag();
            msgLongClick(viewHolder.imMessage, TYPE);
        }
    }

    @Override
    public void onMsgClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "82e384314571f4a71f478a6b989b1209", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "82e384314571f4a71f478a6b989b1209", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view instanceof ChatVCardMsgView) {
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder) view.getTag();
            // The avatar listeners receive the card's uid and name, not those of the message
            // sender.
            VCardMessage imMessage = (VCardMessage) viewHolder.imMessage;
            MessageClickListener messageClickListener = ActionManager.getInstance().getMessageClickListeners(imMessage.getChannel());
            // a registered listener that handles the click takes over
            if (messageClickListener != null && messageClickListener.onClick(view.getContext(), imMessage)) {
                return;
            }
            // With no avatar listener for the channel the tap ends here. With one, finalType
            // selects the user, group or public-account handler, and any other value does nothing.
            AvatarClickListener avatarClickListener = ListenerManager.getInstance().getAvatarClickListener(imMessage.getChannel());
            if (avatarClickListener != null) {
                switch (finalType) {
                    case 1:
                        avatarClickListener.avatarInfoClick(getActivity(), imMessage.getUid(), imMessage.getName());
                        break;
                    case 2:
                        avatarClickListener.avatarGroupInfoClick(getActivity(), imMessage.getUid(), imMessage.getName());
                        break;
                    case 3:
                        avatarClickListener.avatarPubInfoClick(getActivity(), imMessage.getUid(), imMessage.getName());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

/*
 * Configures chat message views for a conversation screen and handles their click callbacks. The
 * list adapter calls dealMessageBase, dealTime and dealSenderView while binding each view; these
 * register this fragment as every listener and set nickname, time stamp and unread visibility from
 * the shared SessionCenter and SessionSetting singletons. Taps on an avatar or on the failed-send
 * button find their message through a SessionAdapter.ViewHolder stored as the view's tag. A long
 * press can build a menu dialog from the items configured for the session category and the message
 * channel.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.chatbridge.callback.OnMsgMenuListener;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.SessionParam;
import com.sankuai.xm.ui.session.SessionSetting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements BaseChatMsgView.OnAvatarClickListener, BaseChatMsgView.OnAvatarLongClickListener, BaseChatMsgView.OnMsgClickListener, BaseChatMsgView.OnMsgLongClickListener, BaseChatMsgView.OnSendFailedBtnClickListener {

    public static final int DEFAULT_LONG_CLICK_DIALOG_ITEM_ID;
    /**
     * The value is in milliseconds, 300000, and dealTime compares with a strict greater-than, so a
     * gap of exactly five minutes still hides the stamp.
     */
    public static final int MSG_TIME_SHOW_SEPARATE = 5 * 60 * 1000;//显示时间间隔，如果大于5分钟就显示

    static {
        // This is the id of a string array resource, not a position within that array.
        DEFAULT_LONG_CLICK_DIALOG_ITEM_ID = R.array.message_items_long_click_default;
    }

    /**
     * Static and not final, so assigning it changes the code that getMessageTypeCode returns for
     * every instance at once.
     */
    public static int TYPE = 0;
    protected LayoutInflater mInflater;

    public MessageFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the host activity here, so mInflater is null until onCreate has run.
        mInflater = LayoutInflater.from(getActivity());
    }

    public int getMessageTypeCode() {
        return TYPE;
    }

    /**
     * Call on every bind. Nickname visibility is decided in a fixed order: view style 8 hides it
     * no matter what; otherwise the DEFAULT state falls back to rules per session category; any
     * other state is applied as given.
     */
    public void dealMessageBase(BaseChatMsgView view, boolean isSelf) {
        view.setOnAvatarClickListener(this);
        view.setOnAvatarLongClickListener(this);
        view.setOnSendFailedBtnClickListener(this);
        view.setOnMsgClickListener(this);
        view.setOnMsgLongClickListener(this);
        if (view.style == 8) {
            view.setNickVisibility(View.GONE);
        } else {
            // In category 2, only messages from other users show a nick. In category 3 the nick
            // shows only when a customer uid is set, meaning nonzero. Every other category hides
            // it.
            if (SessionCenter.getInstance().getSenderNameState() == SessionParam.SenderNameState.DEFAULT) {
                switch (SessionCenter.getInstance().getCategory()) {
                    case 2:
                        if (isSelf) {
                            view.setNickVisibility(View.GONE);
                        } else {
                            view.setNickVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (SessionCenter.getInstance().getCustomerUid() == 0) {
                            view.setNickVisibility(View.GONE);
                        } else {
                            view.setNickVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        view.setNickVisibility(View.GONE);
                        break;
                }
            } else {
                SessionParam.SenderNameState senderNameState = SessionCenter.getInstance().getSenderNameState();
                // DEFAULT cannot reach this switch because the branch above handles it, and a
                // value with no case here leaves visibility as it already was.
                switch (senderNameState) {
                    case HIDE:
                        view.setNickVisibility(View.GONE);
                        break;
                    case SHOW:
                        view.setNickVisibility(View.VISIBLE);
                        break;
                    case LEFT_HIDE:
                        view.setNickVisibility(isSelf ? View.VISIBLE : View.GONE);
                        break;
                    case RIGHT_HIDE:
                        view.setNickVisibility(isSelf ? View.GONE : View.VISIBLE);
                        break;
                }
            }
        }

        // Not every message view has this checkbox, so it is null-checked; when present it is
        // hidden on each bind.
        if (view.mFowardCheckBox != null) {
            view.mFowardCheckBox.setVisibility(View.GONE);
        }
        // Recomputed on each bind, so a change to the session's read-status setting shows up the
        // next time a view is bound.
        view.setSupportUnread(supportUnread());
    }

    /**
     * Compares the creation time of this message with the adapter item just before it, which
     * requires the adapter to hold IMMessage items. For example, a gap of 10:00:00 to 10:06:00 is
     * 360000 ms, which shows the stamp, while a gap of 4 minutes hides it. Position 0 always shows
     * the stamp, and a null previous item leaves the visibility unchanged.
     */
    public void dealTime(BaseChatMsgView view, IMMessage imMessage, int position, BaseAdapter adapter) {
        if (position >= 1) {
            IMMessage preMessage = (IMMessage) adapter.getItem(position - 1);
            if (preMessage != null) {
                long relative = imMessage.getCts() - preMessage.getCts();
                if (relative > MSG_TIME_SHOW_SEPARATE) {
                    view.setStampVisibility(View.VISIBLE);
                } else {
                    view.setStampVisibility(View.GONE);
                }
            }
        } else {
            view.setStampVisibility(View.VISIBLE);
        }
    }

    public void msgLongClick(IMMessage imMessage, int category) {
        try {
            // If nothing is configured for this category and channel, no dialog opens.
            if (!SessionSetting.getInstance().hasMsgLongClickItems(category, imMessage.getChannel())) {
                return;
            }
            ChatMsgMenuType[] menus = SessionSetting.getInstance().getMsgLongClickItems(category, imMessage.getChannel());
            List<String> items = new ArrayList<>();
            List<ChatMsgMenuType> menuList = new ArrayList<>();
            // The items and menuList lists grow in step, so the dialog row index maps straight
            // onto finalMenus. For example, configured menus [A, CANCEL, B] on a message from
            // another user give two rows, and tapping row 1 runs B.
            for (int i = 0; i < menus.length; i++) {
                // CANCEL is offered only on the current user's own messages, and never on messages
                // whose category is 3, 4 or 5.
                if (menus[i] == ChatMsgMenuType.CANCEL) {
                    if (imMessage.getFromUid() != MessageTransferManager.getInstance().getCurrentUid()) {
                        continue;
                    } else if (imMessage.getCategory() == 4
                            || imMessage.getCategory() == 5
                            || imMessage.getCategory() == 3) {
                        continue;
                    }
                }
                menuList.add(menus[i]);
                items.add(SessionSetting.getInstance().getMenuContext(menus[i], imMessage.getChannel()).getName());
            }
            String[] strings = new String[items.size()];
            items.toArray(strings);
            final ChatMsgMenuType[] finalMenus = new ChatMsgMenuType[menuList.size()];
            menuList.toArray(finalMenus);
            SafeDialog.Builder builder = new SafeDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setItems(strings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener is looked up when the row is tapped, not when the menu is
                    // built. If none is registered, the tap does nothing.
                    OnMsgMenuListener onMsgMenuListener = SessionSetting.getInstance().getMenuContext(finalMenus[which], imMessage.getChannel()).getListener();
                    if (onMsgMenuListener != null) {
                        onMsgMenuListener.onClick(getActivity(), finalMenus[which], imMessage.getMsgUuid(), imMessage);
                    }
                }
            });
            builder.setCancelable(true);
            builder.show();
        } catch (Resources.NotFoundException e) {
            UILog.e("MessageFragment.msgLongClick,getMsgLongClickItems,设置的长按事件的id无效，取消长按事件,ex=" + e.toString());
            ExceptionStatisticsContext.reportDaily("imkit", "MessageFragment::msgLongClick", e);
        }
    }

    /**
     * Empty hooks that subclasses can override for taps and long presses on message bodies.
     */
    @Override
    public void onMsgClick(View view) {
    }

    @Override
    public void onMsgLongClick(View view) {

    }

    @Override
    public void avatarClick(View view) {
        // Nothing happens unless a listener is registered for the current session's channel and
        // the tapped view carries a ViewHolder tag.
        AvatarClickListener listener = ListenerManager.getInstance().getAvatarClickListener(SessionCenter.getInstance().getSessionId().getChannel());
        if (listener != null && view.getTag() != null && view.getTag() instanceof SessionAdapter.ViewHolder) {
            SessionAdapter.ViewHolder holder = (SessionAdapter.ViewHolder) view.getTag();
            IMMessage imMessage = holder.imMessage;
            // Three cases are checked in order. If the chat id equals the sender in category 3
            // with no customer uid, the public info callback runs. If the sender differs from both
            // the chat id and the current user in category 3, the chat id is passed as well.
            // Otherwise the plain avatar callback runs.
            if (imMessage.getChatId() == imMessage.getFromUid() &&  //公众号
                    SessionCenter.getInstance().getCategory() == 3 &&
                    SessionCenter.getInstance().getCustomerUid() == 0) {
                listener.avatarPubInfoClick(getActivity(), imMessage.getFromUid(), imMessage.getFromName());
            } else if (imMessage.getChatId() != imMessage.getFromUid() &&
                    imMessage.getFromUid() != MessageTransferManager.getInstance().getCurrentUid() && SessionCenter.getInstance().getCategory() == 3) { //公众号消息-坐席
                listener.avatarPubKFInfoClick(getActivity(), imMessage.getChatId(), imMessage.getFromUid(), imMessage.getFromName());
            } else {
                listener.avatarInfoClick(getActivity(), imMessage.getFromUid(), imMessage.getFromName());
            }
        }
    }

    @Override
    public boolean avatarLongClick(View view) {
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onSendFailedBtnClick(View view) {
        // The same message object from the holder is handed back to sendSimpleMessage with the
        // flag true; without a ViewHolder tag, nothing is resent.
        if (view.getTag() != null && view.getTag() instanceof SessionAdapter.ViewHolder) {
            SessionAdapter.ViewHolder holder = (SessionAdapter.ViewHolder) view.getTag();
            IMMessage imMessage = holder.imMessage;
            MessageTransferManager.getInstance().sendSimpleMessage(imMessage, true);
        }
    }

    public void dealSenderView(BaseChatMsgView view, IMMessage imMessage) {
        // The view is held weakly so the pending lookup does not keep a discarded view alive. If
        // the view has been collected by the time the result arrives, the result is dropped.
        final WeakReference<BaseChatMsgView> reference = new WeakReference<>(view);
        MessageTransferManager.getInstance().getVCardByMessage(imMessage, new OperationUICallback<UIInfo>() {
            @Override
            public void onResultOnUIThread(UIInfo uiInfo) {
                // A null result leaves the view's current sender info untouched.
                if (uiInfo != null) {
                    if (uiInfo.status == 3) {
                        // This overwrites the name on the returned object itself rather than on a
                        // copy.
                        uiInfo.name = "此用户已离职";
                    }
                    BaseChatMsgView view = reference.get();
                    if (view != null) {
                        view.setSenderInfo(uiInfo.name, uiInfo.avatarUrl);
                    }
                }
            }
        });
    }

    /**
     * Both the IM client's opposite-channel support for the session's channel and the session's
     * read-status setting must be on for this to return true.
     */
    private boolean supportUnread() {
        if (IMClient.getInstance().supportOppositeChannel(SessionCenter.getInstance().getSessionId().getChannel()) &&
                SessionCenter.getInstance().enableReadStatus()) {
            return true;
        }
        return false;
    }

}

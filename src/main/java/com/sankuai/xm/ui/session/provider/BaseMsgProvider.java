/*
 * Default message provider for the chat message list: it supplies no layout, view or binding of
 * its own and handles taps and long presses on messages. A tap goes to the click listener that
 * ActionManager keeps for the message's channel. A long press builds a menu from the items
 * SessionSetting configures for the message type and channel, drops the CANCEL entry when it does
 * not apply, and shows the remaining entries in a dialog. When an entry is chosen, it looks the
 * message up through IMClient before calling that item's listener.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.provider.IMessageProvider;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.ui.chatbridge.callback.OnMsgMenuListener;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.SessionSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面会话消息ListView消息展示 ViewProvider 基类
 */
public class BaseMsgProvider implements IMessageProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseMsgProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f001fee959f2d5f22a9207ee95353c4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f001fee959f2d5f22a9207ee95353c4e", new Class[0], Void.TYPE);
        }
    }

    /**
     * These three defaults return null or do nothing, which leaves layout config, view creation
     * and binding to subclasses that override them.
     */
    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object value, long category) {
        return null;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup, int position) {
        return null;
    }

    @Override
    public void bindView(View view, int position, Object object) {
    }

    @Override
    public void onMsgClick(View v, Object o) {
        if (PatchProxy.isSupport(new Object[]{v, o}, this, changeQuickRedirect, false, "e679c5c805ff7c9cc03658d2c5faa163", 4611686018427387904L, new Class[]{View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, o}, this, changeQuickRedirect, false, "e679c5c805ff7c9cc03658d2c5faa163", new Class[]{View.class, Object.class}, Void.TYPE);
        } else {
            // o must be a non-null IMMessage, because it is cast and its channel is read before
            // any check, while v is checked only afterwards. If no listener is registered for the
            // channel, or the view is null, the tap is ignored.
            MessageClickListener listener = ActionManager.getInstance().getMessageClickListeners(((IMMessage) o).getChannel());
            if (listener != null && v != null) {
                IMMessage msg = (IMMessage) o;
                listener.onClick(v.getContext(), msg);
            }
        }
    }

    @Override
    public void onMsgLongClick(View v, final Object message) {
        if (PatchProxy.isSupport(new Object[]{v, message}, this, changeQuickRedirect, false, "487f23a7d7b413ec68310a448f91ffd1", 4611686018427387904L, new Class[]{View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, message}, this, changeQuickRedirect, false, "487f23a7d7b413ec68310a448f91ffd1", new Class[]{View.class, Object.class}, Void.TYPE);
        } else if (v != null) {
            //如果应用层代码在获取资源id时异常
            try {
                // The menu setup runs inside the try so that a Resources.NotFoundException cancels
                // the menu instead of propagating. A value that is not an IMMessage still throws
                // ClassCastException out of this method.
                final IMMessage imMessage = (IMMessage) message;
                // If no items are configured for this message type and channel, the long press
                // does nothing.
                if (SessionSetting.getInstance().hasMsgLongClickItems(((IMMessage) message).getMsgType(), ((IMMessage) message).getChannel())) {
                    //获取当前消息的长按事件的列表
                    ChatMsgMenuType[] array = SessionSetting.getInstance().getMsgLongClickItems(((IMMessage) message).getMsgType(), ((IMMessage) message).getChannel());
                    // nameList and tempList are appended together, so label i in the dialog always
                    // matches entry i of realMenuTypes; the dialog's which index depends on this.
                    List<String> nameList = new ArrayList<>();
                    final List<ChatMsgMenuType> tempList = new ArrayList<>();
                    //遍历事件列表，通过事件类型获取到事件名称,过滤事件类型，排除对方消息撤回
                    for (int i = 0; i < array.length; i++) {
                        // Every item other than CANCEL is kept. CANCEL is kept only when the
                        // current user sent the message and its category is not 3, 4 or 5.
                        // Example: configured items [A, CANCEL, B] on a message from another user
                        // give the labels for A and B, and choosing which = 1 runs B.
                        if (ChatMsgMenuType.CANCEL != array[i] || ((imMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid()
                                && (imMessage.getCategory() != 4 && imMessage.getCategory() != 5 && imMessage.getCategory() != 3)))) {
                            tempList.add(array[i]);
                            // The label comes from the menu context registered for this item and
                            // channel; a null context would throw NullPointerException before the
                            // dialog is built.
                            nameList.add(SessionSetting.getInstance().getMenuContext(array[i], imMessage.getChannel()).getName());
                        }
                    }
                    String[] items = new String[nameList.size()];
                    nameList.toArray(items);

                    final ChatMsgMenuType[] realMenuTypes = new ChatMsgMenuType[tempList.size()];
                    tempList.toArray(realMenuTypes);
                    //通过事件名称生成列表对话框
                    new SafeDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b2ff1d994abfe9ac55dfdd3f71f8adee", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b2ff1d994abfe9ac55dfdd3f71f8adee", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                    } else {
                                        // The choice does not act at once. The message is first
                                        // fetched by the current session's category and its uuid,
                                        // and the item's listener runs in the callback on the UI
                                        // thread. The listener receives the message captured at
                                        // the long press, not resultMessage.
                                        IMClient.getInstance().getMessage(SessionCenter.getInstance().getCategory(), ((IMMessage) message).getMsgUuid(), new OperationUICallback<IMMessage>() {
                                            @Override
                                            public void onResultOnUIThread(IMMessage resultMessage) {
                                                if (PatchProxy.isSupport(new Object[]{resultMessage}, this, changeQuickRedirect, false, "a9d41a67a1b6d3723fa8f9a136e4b722", 4611686018427387904L, new Class[]{IMMessage.class}, Void.TYPE)) {
                                                    PatchProxy.accessDispatch(new Object[]{resultMessage}, this, changeQuickRedirect, false, "a9d41a67a1b6d3723fa8f9a136e4b722", new Class[]{IMMessage.class}, Void.TYPE);
                                                } else {
                                                    // The listener is looked up again at choice time for
                                                    // the chosen type and channel; if none is set, the
                                                    // choice is dropped without feedback.
                                                    OnMsgMenuListener listener = SessionSetting.getInstance().getMenuContext(realMenuTypes[which], imMessage.getChannel()).getListener();
                                                    if (listener != null) {
                                                        listener.onClick(v.getContext(), realMenuTypes[which], imMessage.getMsgUuid(), imMessage);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            })
                            .setCancelable(true).show();
                }
            } catch (Resources.NotFoundException ex) {
                // Logs the invalid resource id and reports it to the daily exception statistics
                // under the imkit tag. No menu is shown, and exception types other than this one
                // are not caught here.
                UILog.e("MessageFragment.msgLongClick,getMsgLongClickItems,设置的长按事件的id无效，取消长按事件,ex=" + ex.toString());
                ExceptionStatisticsContext.reportDaily("imkit", "BaseMsgProvider::onMsgLongClick", ex);
            }
        }
    }
}

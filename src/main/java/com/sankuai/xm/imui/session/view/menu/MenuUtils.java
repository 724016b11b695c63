package com.sankuai.xm.imui.session.view.menu;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.session.entity.UIMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The long-press menu of a message: which items it has (keyed by MsgViewMenuType) and what the
 * kit does for copy, delete and recall when the adapter leaves an item to it.
 */
public class MenuUtils {

    /** A menu item was chosen; true when the listener handled it (the kit then does nothing). */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(DialogInterface dialog, int which, IMMessage msg);
    }

    /** Copy for texts, recall for one's own sent messages, delete for all. */
    public static Map<Integer, String> createMsgLongClickMenus(Context context, UIMessage message) {
        Map<Integer, String> menus = new LinkedHashMap<>();
        if (message == null || message.getRawMsg() == null || context == null) {
            return menus;
        }
        IMMessage raw = message.getRawMsg();
        if (raw instanceof TextMessage) {
            menus.put(MsgViewMenuType.COPY, context.getString(R.string.xm_sdk_msg_menu_copy));
        }
        if (raw.getFromUid() == IMUIManager.getInstance().getCurrentUid()
                && raw.getMsgStatus() == IMUIManager.MSG_STATUS_SEND_SUCCESS) {
            menus.put(MsgViewMenuType.CANCEL, context.getString(R.string.xm_sdk_msg_menu_cancel));
        }
        menus.put(MsgViewMenuType.DELETE, context.getString(R.string.xm_sdk_msg_menu_delete));
        return menus;
    }

    /** Shows menus for msg; a choice goes to listener first, else the kit carries it out. */
    public static void showMsgLongClickMenu(final View view, final IMMessage msg, Map<Integer, String> menus,
            final OnMenuItemClickListener listener) {
        if (view == null || msg == null || menus == null || menus.isEmpty()) {
            return;
        }
        final List<Integer> keys = new ArrayList<>(menus.keySet());
        String[] labels = new String[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            labels[i] = menus.get(keys.get(i));
        }
        new AlertDialog.Builder(view.getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int type = keys.get(which);
                        if (listener != null && listener.onMenuItemClick(dialog, type, msg)) {
                            return;
                        }
                        onDefaultMenuItem(view.getContext(), type, msg);
                    }
                })
                .show();
    }

    private static void onDefaultMenuItem(final Context context, int type, IMMessage msg) {
        switch (type) {
            case MsgViewMenuType.COPY:
                if (msg instanceof TextMessage) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", ((TextMessage) msg).getText()));
                    }
                }
                break;
            case MsgViewMenuType.DELETE:
                IMClient.getInstance().deleteMessage(msg, null);
                IMUIManager.getInstance().deleteMessage(msg);
                break;
            case MsgViewMenuType.CANCEL:
            case MsgViewMenuType.ADMIN_CANCEL:
                // A recall is the server's to carry out; refused without a connection.
                if (IMClient.getInstance().sendCancelMessage(msg, null) != 0) {
                    Toast.makeText(context, R.string.xm_sdk_session_msg_error_not_login, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}

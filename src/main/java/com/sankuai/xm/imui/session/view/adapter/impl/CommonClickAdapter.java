/*
 * Handles clicks on chat message items. Plain clicks are left unconsumed, while long clicks build
 * a menu map and show it, sending each chosen item back to onMenuItemClick. That method blocks
 * menu ids 12 and 7 with a timeout toast when adminCancelable or cancelable rejects the message.
 * Both checks compare the server-adjusted current time with the message's sts against a limit
 * taken from SessionParams.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.DialogInterface;
import android.view.View;

import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonClickAdapter;
import com.sankuai.xm.imui.session.view.menu.MenuUtils;

import java.util.Map;

/**
 * 常用点击监听实现
 * 自定义点击菜单
 * 自定义菜单创建：对特定类型消息实现createMenus()
 * 自定义菜单点击处理: onMenuItemClick()
 */
public class CommonClickAdapter extends BaseMsgAdapter implements ICommonClickAdapter {

    @Override
    public boolean onClick(View view, UIMessage message) {
        // Returning false leaves the click unconsumed, so other handling may still act on it.
        return false;
    }

    @Override
    public boolean onLongClick(View view, UIMessage message) {
        showMsgLongClickMenu(view, message, createMenus(message));
        // Returns true so the long press counts as consumed once the menu is shown.
        return true;
    }

    //复写可自定义菜单
    protected Map<Integer, String> createMenus(UIMessage message) {
        return MenuUtils.createMsgLongClickMenus(getContext(), message);
    }

    public void showMsgLongClickMenu(View view, UIMessage message, Map<Integer, String> menus) {
        MenuUtils.showMsgLongClickMenu(view, message.getRawMsg(), menus, new MenuUtils.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(DialogInterface dialog, int which, IMMessage msg) {
                // Routes the menu callback into this adapter's overridable onMenuItemClick, so
                // subclasses see every choice.
                return CommonClickAdapter.this.onMenuItemClick(dialog, which, msg);
            }
        });
    }

    /**
     * 可重写处理某项menu回调
     *
     * @return: true自行处理不在调用onMenuItemClick
     */
    public boolean onMenuItemClick(DialogInterface dialog, int which, IMMessage msg) {
        //处理删除/撤回限时
        if ((which == 12 && !adminCancelable(msg))
                || (which == 7 && !cancelable(msg))) {
            ToastUtils.showToast(getContext(), R.string.xm_sdk_session_msg_cancel_time_out);
            // Returning true marks the choice as handled, so it is not processed further.
            return true;//不再回调onMenuItemClick()
        }
        return false;
    }

    /**
     * 判断管理员是否可以撤回该消息
     */
    public boolean adminCancelable(IMMessage message) {
        SessionContext sessionContext = SessionContext.obtain(getContext());

        // Admin recall needs a message whose status is not 4 and whose category is 2, plus a
        // session whose extra bundle flags the user as group admin; any failed condition returns
        // false.
        if (message == null || message.getMsgStatus() == 4
                || message.getCategory() != 2 || sessionContext == null
                || !sessionContext.getExtraInfoBundle().getBoolean("key_bool_is_group_admin", false)) {
            return false;
        }

        SessionParams sessionParams = sessionContext.getParams();
        if (sessionParams == null || !sessionParams.isEnableMsgAdminCancel()) {
            return false;
        }

        // Math.abs makes a message stamp ahead of the adjusted clock count as elapsed time too,
        // e.g. an sts 1000 ms ahead gives a duration of 1000.
        long duration = Math.abs(IMClient.getInstance().getLoginSDK().adjustByServerStamp(System.currentTimeMillis()) - message.getSts());
        // 默认7天
        long limit = sessionParams.getAdminCancelTimeSlot() > 0 ? sessionParams.getAdminCancelTimeSlot() : 604800000L;

        // The bound is inclusive: with the default 604800000 ms limit, a message exactly 7 days
        // old still passes.
        return duration <= limit;
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean cancelable(IMMessage message) {
        // Only the current user's own messages with a status other than 4 qualify; unlike
        // adminCancelable, a null message is dereferenced here.
        if (message.getMsgStatus() == 4
                || message.getFromUid() != IMUIManager.getInstance().getCurrentUid()) {
            return false;
        }

        long duration = Math.abs(IMClient.getInstance().getLoginSDK().adjustByServerStamp(System.currentTimeMillis()) - message.getSts());
        // 默认10分钟
        long limit = 600000L;

        // Without a session or a positive cancel slot, the 600000 ms default stays; a slot of
        // 120000 narrows the window to two minutes.
        SessionContext sessionContext = SessionContext.obtain(getContext());
        if (sessionContext != null) {
            SessionParams sessionParams = sessionContext.getParams();
            if (sessionParams != null && sessionParams.getCancelTimeSlot() > 0) {
                limit = sessionParams.getCancelTimeSlot();
            }
        }

        return duration <= limit;
    }
}

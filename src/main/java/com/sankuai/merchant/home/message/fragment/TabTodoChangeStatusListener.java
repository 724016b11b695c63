package com.sankuai.merchant.home.message.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.message.data.MessageTodoChangeResult;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

/**
 * SuccessListener implementation for changeTodoStatus
 */
public final class TabTodoChangeStatusListener implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TabTodoFragment fragment;
    private final int status;
    private final String todoId;

    public TabTodoChangeStatusListener(TabTodoFragment fragment, int status, String todoId) {
        this.fragment = fragment;
        this.status = status;
        this.todoId = todoId;
    }

    @Override
    public void onSuccess(Object response) {
        Object[] objArray = new Object[]{response};
        ChangeQuickRedirect changeQuickRedirect = TabTodoChangeStatusListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false, "25bac271cb328721f28c4167804cef8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false, "25bac271cb328721f28c4167804cef8f");
            return;
        }
        // The cast throws ClassCastException for any other response type; a null response passes
        // through.
        fragment._lambda$changeTodoStatus$8$TabTodoFragment(status, todoId, (MessageTodoChangeResult) response);
    }
}

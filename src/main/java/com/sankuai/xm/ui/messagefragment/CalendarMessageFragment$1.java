/*
 * Forwards a dialog item choice to the long-click item listener held by ActionManager, passing the
 * view's context, the message, the chosen item position and the view's id.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.DialogInterface;
import android.view.View;

import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.adapter.UIMessage;

class CalendarMessageFragment$1 implements DialogInterface.OnClickListener {
    final CalendarMessageFragment this$0;
    final UIMessage val$message;
    final View val$v;

    CalendarMessageFragment$1(CalendarMessageFragment this$0, View view, UIMessage uIMessage) {
        this.this$0 = this$0;
        this.val$v = view;
        this.val$message = uIMessage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // When no listener is registered, the choice is dropped silently and nothing else happens.
        if (ActionManager.getInstance().getOnMsgLongClickItemListener() != null) {
            ActionManager.getInstance().getOnMsgLongClickItemListener().onLongClickItemChoosed(this.val$v.getContext(), this.val$message, position, this.val$v.getId());
        }
    }
}

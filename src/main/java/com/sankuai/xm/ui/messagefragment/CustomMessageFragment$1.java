/*
 * Handles a tap on a message's resend control. A message sent by the current user is resent by its
 * UUID and has its msgStatus set to 3 and its fileStatus set to 2. The adapter is then refreshed.
 */
package com.sankuai.xm.ui.messagefragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.service.MessageTransferManager;

class CustomMessageFragment$1 implements View.OnClickListener {
    final CustomMessageFragment this$0;
    final BaseAdapter val$adapter;
    final UIMessage val$message;

    CustomMessageFragment$1(CustomMessageFragment this$0, UIMessage uIMessage, BaseAdapter baseAdapter) {
        this.this$0 = this$0;
        this.val$message = uIMessage;
        this.val$adapter = baseAdapter;
    }

    @Override
    public void onClick(View view) {
        // Messages from other senders are not resent, but the adapter still refreshes.
        if (this.val$message.sender == MessageTransferManager.getInstance().getCurrentUid()) {
            MessageTransferManager.getInstance().resendMessage(this.val$message.msgUuid, this.val$message.isGroup);
            // The statuses are changed locally on the message so that the notifyDataSetChanged
            // call below redraws the row with them.
            this.val$message.msgStatus = 3;
            this.val$message.fileStatus = 2;
        }
        this.val$adapter.notifyDataSetChanged();
    }
}

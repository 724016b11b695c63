/*
 * Opens the link text of a custom message in WebViewActivity, titled with the message's content
 * title. When the message came from someone else, the click is also reported through
 * MessageTransferManager.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.adapter.UICustomInfo;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.service.MessageTransferManager;

class CustomMessageFragment$2 implements View.OnClickListener {
    final CustomMessageFragment this$0;
    final UICustomInfo val$uiCustomInfo;
    final UIMessage val$message;

    CustomMessageFragment$2(CustomMessageFragment this$0, UIMessage uIMessage, UICustomInfo uICustomInfo) {
        this.this$0 = this$0;
        this.val$message = uIMessage;
        this.val$uiCustomInfo = uICustomInfo;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored, and the view with this id must be a
        // TextView for the cast to succeed.
        if (v.getId() == R.id.xmui_tv_chat_custom_link) {
            // The URL is the displayed text itself, not a separate field of uiCustomInfo.
            String url = ((TextView) v).getText().toString();
            // The click is reported only for messages not sent by the current user and whose
            // status is not 11.
            if (this.val$message.sender != MessageTransferManager.getInstance().getCurrentUid() && this.val$message.msgStatus != 11) {
                MessageTransferManager.getInstance().notifyCustomMsgClick(this.val$message.msgUuid);
            }
            if (url != null) {
                Intent intent = new Intent(this.this$0.getActivity(), WebViewActivity.class);
                intent.putExtra("title", this.val$uiCustomInfo.contentTitle);
                intent.putExtra("link_url", url);
                this.this$0.startActivity(intent);
            }
        }
    }
}

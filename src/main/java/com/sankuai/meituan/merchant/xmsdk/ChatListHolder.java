package com.sankuai.meituan.merchant.xmsdk;

import android.content.Context;

import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.xm.pub.PubChatList;

/**
 * The newest unread account-manager chat that XMsgService found, with the account manager it
 * belongs to; both stay null while none is found.
 */
public class ChatListHolder {

    public final Context context;
    public MessageWithAM.AMInfo amInfo;
    public PubChatList chatList;

    public ChatListHolder(Context context) {
        this.context = context;
    }
}

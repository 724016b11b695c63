/*
 * Callback that receives the chat list a query returned.
 */
package com.sankuai.xm.pub;

import java.util.ArrayList;

public interface IQueryChatListListener {
    void onQueryChatList(ArrayList<PubChatList> chatList);
}

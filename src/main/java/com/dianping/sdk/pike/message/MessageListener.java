/*
 * Listener that receives messages in batches, as a list of MessageEntry items.
 */
package com.dianping.sdk.pike.message;

import java.util.List;

public interface MessageListener {
    void onMessages(List<MessageEntry> messageEntryList);
}

/*
 * Callback that receives the list of messages a query returned.
 */
package com.sankuai.xm.pub;

import java.util.ArrayList;

public interface IQueryMessageListener {
    void onQueryMessage(ArrayList<PubMessage> resultList);
}

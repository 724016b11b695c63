/*
 * Declares listener registration keyed by a short type, callback-based MsgAddition queries for
 * message ids with offset and no arguments, and a support check over three codes.
 */
package com.sankuai.xm.im.message.api;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.List;

public interface MsgAdditionService {

    void registerListener(final short type, MsgAdditionListener listener);

    void unregisterListener(final short type, MsgAdditionListener listener);

    void queryMsgAdditions(List<Long> msgIds, short type, int offset, int no, Callback<List<MsgAddition>> callback);

    boolean support(int mtype, short style, int type);

    /**
     * Listeners receive a reason code and the affected additions.
     */
    interface MsgAdditionListener {
        void onAdditionChange(int reason, List<MsgAddition> msgAdditions);
    }
}

/*
 * Declares handling a DataMessage with an ack flag, returning a boolean.
 */
package com.sankuai.xm.coredata.processor;

import com.sankuai.xm.coredata.bean.DataMessage;

public interface IDataMessageHandler {
    public boolean handle(DataMessage message, boolean isAck);
}

/*
 * Contract for handlers that prepare an IMMessage and return an int result.
 */
package com.sankuai.xm.im.message.handler;

import com.sankuai.xm.im.message.bean.IMMessage;

public interface IMsgHandler {
    int prepare(IMMessage iMMessage);
}

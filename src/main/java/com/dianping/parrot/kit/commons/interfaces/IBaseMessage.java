/*
 * Lets a message supply its MessageTranslator through getTranslate.
 */
package com.dianping.parrot.kit.commons.interfaces;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

public interface IBaseMessage {
    /**
     * 获取消息转换器
     * @return 消息转换器
     */
    public MessageTranslator getTranslate();
}

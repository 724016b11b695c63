package com.sankuai.xm.ui.processors;

/**
 * 文本处理接口，用于解析聊天文本
 */
public interface Processor {

    /**
     * 对文本进行处理，返回处理后的文本
     **/
    CharSequence process(CharSequence input);
}

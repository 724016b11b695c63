package com.sankuai.xm.ui.messagefragment;

/**
 * 消息交互UI 创建工厂
 */
public interface MessageInteractFragmentFactory {

    /**
     * Each call returns a new fragment for one message kind.
     */
    public MessageFragment create();

}

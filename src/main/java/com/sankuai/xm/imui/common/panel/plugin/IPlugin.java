/*
 * Contract for a panel plugin: event listeners that can be added or removed, one-time setup
 * against a SendPanel, an option view, opening and closing, and queries for focus, click-closing
 * and keyboard-height behaviour.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.view.View;

import com.sankuai.xm.imui.common.panel.SendPanel;

/**
 * 用于扩展更多功能，甚至可扩展自定义功能
 *
 */

public interface IPlugin {

    /**
     * @deprecated 替换为{@link #addEventListener(EventListener)}
     */
    @Deprecated
    void setEventListener(EventListener listener);

    /**
     * Replaces the deprecated setter; paired with removeEventListener, so a plugin can hold
     * several listeners.
     */
    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    /**
     * 初始化一些内部成员，这个方法会在与{@link SendPanel}关联的时候调用。
     *
     * @param adjacentPanel 与此Plugin关联的SendPanel
     */
    void init(SendPanel adjacentPanel);

    /**
     * 返回被panel调起的{@link View}
     *
     * @return 被panel调起的{@link View}
     */
    View getOptionView();

    void open();

    void close();

    boolean isDefaultFocused();

    boolean isPluginFocusable();

    boolean isPluginClickClosable();

    int getNextFocusId();

    boolean isUseKeyboardHeight();

    boolean isOpen();

    /**
     * Receives the Plugin, an int event code and an extra object, and returns a boolean.
     */
    interface EventListener {
        boolean onEvent(Plugin plugin, int event, Object extra);
    }
}

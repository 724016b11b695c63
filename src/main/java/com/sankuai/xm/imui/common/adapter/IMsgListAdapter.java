package com.sankuai.xm.imui.common.adapter;

/**
 * The message list of a session page, as an ISessionExtension supplies it.
 */
public interface IMsgListAdapter {
}

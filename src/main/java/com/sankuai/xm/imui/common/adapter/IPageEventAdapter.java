package com.sankuai.xm.imui.common.adapter;

/**
 * The page events (lifecycle of a session page), as an ISessionExtension supplies them.
 */
public interface IPageEventAdapter {
}

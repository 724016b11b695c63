package com.sankuai.xm.imui.common.adapter;

/**
 * The banner shown above a session page's message list, as an ISessionExtension supplies it.
 */
public interface IBannerAdapter {
}

/*
 * Handles a router page request and returns a boolean result.
 */
package com.meituan.doraemon.api.router;

/**
 * @Description 页面事件处理器
 *
 */
public interface IPageHandler {

    boolean handle(RouterPageRequest routerPageRequest);

}

package com.meituan.doraemon.router;

/**
 * Opens the page of a request that passed the filters; false when it could not be opened.
 */
public interface IPageHandler {

    boolean handle(RouterPageRequest routerPageRequest);
}

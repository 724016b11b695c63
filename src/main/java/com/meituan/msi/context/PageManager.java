/*
 * Looks up IPage objects, either the top one or one by integer id, and reports the current page
 * path.
 */
package com.meituan.msi.context;

import com.meituan.msi.page.IPage;

public interface PageManager {
    /**
     * 获取应用里当前显示的页面。
     */
    IPage getTopPage();

    /**
     * 获取页面path
     */
    String getCurrentPagePath();

    /**
     * 获取应用里指定id的页面
     *
     * @param pageId 页面id
     */
    IPage getPageById(int pageId);
}

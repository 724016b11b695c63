/*
 * Looks up pages: the top page of the stack, the current page's path, or a page by its id.
 */
package unnamed;

import com.meituan.msi.page.IPage;

public interface PageNavigator2 {

    /**
     * 获取栈顶页面
     */
    IPage getTopPage();

    /**
     * 获取当前页面路径
     */
    String getCurrentPagePath();

    /**
     * 根据id获取页面
     */
    IPage getPageById(int pageId);
}

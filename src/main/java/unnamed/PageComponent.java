/*
 * Abstract base holding the PageHost that owns it, with lifecycle hooks for subclasses to
 * override.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 挂载在Host上的页面组件。
 */
public abstract class PageComponent {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 所属的Host
     */
    public PageHost host;

    /**
     * 初始化组件，默认不做任何事。
     */
    public void init() {

    }

    /**
     * 销毁组件，默认不做任何事。
     */
    public void destroy() {

    }

}

/*
 * Base class whose subclasses receive outside events as plain strings through onEvent.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class EventHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 回调外界事件
     */
    public abstract void onEvent(String event);

}

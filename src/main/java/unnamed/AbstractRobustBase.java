/*
 * Generic abstract base whose only member is a static ChangeQuickRedirect field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbstractRobustBase<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
}

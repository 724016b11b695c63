/*
 * Empty abstract generic base with two type parameters and a patch hook.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseEntity<T, D> {
    public static ChangeQuickRedirect changeQuickRedirect;
}

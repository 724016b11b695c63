/*
 * Abstract base with three type parameters whose only member is a static ChangeQuickRedirect.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class GenericBase<V, T, R> {

    public static ChangeQuickRedirect changeQuickRedirect;
}

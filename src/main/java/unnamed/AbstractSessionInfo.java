/*
 * Abstract type whose subclasses supply reset, a key, flag-dependent name and description, and an
 * active state.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbstractSessionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void reset();

    public abstract String getKey();

    public abstract String getName(boolean z);

    public abstract String getDescription(boolean z);

    public abstract boolean isActive();
}

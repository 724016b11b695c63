/*
 * Abstract base whose subclasses each report an integer environment value through
 * getEnvironment().
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class IndexedItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract int getEnvironment();
}

/*
 * Abstract task description: subclasses supply its name, type and enabled flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class TaskConfig {
    public static ChangeQuickRedirect changeQuickRedirect;


    public abstract String getName();

    public abstract int getType();

    public abstract boolean isEnabled();
}

/*
 * Base for named lifecycle tasks whose subclasses supply a name plus start and stop.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbstractLifecycleTask implements Lifecycle4 {
    public static ChangeQuickRedirect changeQuickRedirect;


    public abstract String getName();

    public abstract void start();

    public abstract void stop();

}

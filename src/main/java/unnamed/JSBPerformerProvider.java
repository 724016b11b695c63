/*
 * Abstract source of an AbstractJSBPerformer and a HostConfig2 factory, each built however a
 * subclass chooses.
 */
package unnamed;

import com.dianping.titansadapter.AbstractJSBPerformer;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class JSBPerformerProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract AbstractJSBPerformer getJsbPerformer();

    public abstract HostConfig2 getPerformerFactory();
}

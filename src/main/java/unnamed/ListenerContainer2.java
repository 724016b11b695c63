/*
 * Pairs a ListenerList of SimpleNameBase entries with a ListenerHelper, and both are created by
 * the constructor.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListenerContainer2 extends SimpleNameBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListenerHelper listenerHelper;
    public ListenerList<SimpleNameBase> listenerList;

    /**
     * Nested helper with its own redirect field; it declares nothing beyond what
     * AbstractRobustBase provides.
     */
    public static class ListenerHelper extends AbstractRobustBase<SimpleNameBase> {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        com.meituan.android.paladin.a.c(469580314416274152L);
    }

    public ListenerContainer2() {
        Object[] defaultArgs = new Object[0];
        ChangeQuickRedirect defaultRedirect = changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the call is handed to it and
        // both fields stay null.
        if (PatchProxy.isSupport(defaultArgs, this, defaultRedirect, 6622508)) {
            PatchProxy.accessDispatch(defaultArgs, this, defaultRedirect, 6622508);
            return;
        }
        listenerList = new ListenerList<>();
        listenerHelper = new ListenerHelper();
    }
}

/*
 * An event dispatcher for MSC list components that releases itself when the host is destroyed.
 * Event handling is inherited from BaseEventDispatcher.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.uimanager.events.BaseEventDispatcher;
import com.meituan.msc.uimanager.list.MSCListEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListEventDispatcher extends BaseEventDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(3938356135164621814L);
    }

    @Override
    public void onHostDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ListEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13143829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13143829);
            return;
        }
        super.onHostDestroy();
        // release() runs only after the superclass has finished its own host-destroy handling.
        release();
    }

    public ListEventDispatcher(ReactApplicationContext reactApplicationContext, MSCListEventEmitter emitter) {
        // Java requires the super call first, so even when PatchProxy redirects this constructor,
        // the superclass is already initialized with the context and emitter.
        super(reactApplicationContext, emitter);
        Object[] objArr = {reactApplicationContext, emitter};
        ChangeQuickRedirect changeQuickRedirect = ListEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6384995)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6384995);
        }
    }
}

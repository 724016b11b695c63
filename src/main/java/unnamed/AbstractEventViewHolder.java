/*
 * Base for WeakViewHolder subclasses that passes its int and view to the superclass and leaves
 * dispatch to an RCTEventEmitter empty for subclasses to override.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractEventViewHolder<T extends WeakViewHolder<T>> extends WeakViewHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractEventViewHolder(int i, View view) {
        super(i, view);
        Object[] args = {Integer.valueOf(i), view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Only when PatchProxy reports support for this constructor is the call routed through
        // accessDispatch.
        if (PatchProxy.isSupport(args, this, redirect, 8480385)) {
            PatchProxy.accessDispatch(args, this, redirect, 8480385);
        }
    }

    @Override
    public void dispatch(RCTEventEmitter eventEmitter) {}
}

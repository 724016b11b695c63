/*
 * Abstract subclass of the monitor base a that pins containerType() to 2. Its constructor passes
 * the context, the int and the string unchanged to the super constructor.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseMonitorContainer extends com.dianping.monitor.impl.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseMonitorContainer(Context context, int i, String str) {
        super(context, i, str);
        Object[] objArr = {context, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Java requires super() to come first, so this redirect check can only run after the base
        // constructor has already run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4481448)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4481448);
        }
    }

    @Override // com.dianping.monitor.impl.a
    public final int containerType() {
        // The method is final, so no subclass can report a value other than 2.
        return 2;
    }
}

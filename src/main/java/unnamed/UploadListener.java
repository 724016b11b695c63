/*
 * Abstract PlayerListener2 base whose only state is a JS-bridge handler delegate, read and
 * replaced through the getter and setter and null until setDelegate runs.
 */
package unnamed;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class UploadListener implements PlayerListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IJSHandlerDelegate<JsBridgeResult> delegate;

    public IJSHandlerDelegate<JsBridgeResult> getDelegate() {
        return this.delegate;
    }

    public void setDelegate(IJSHandlerDelegate<JsBridgeResult> iJSHandlerDelegate) {
        this.delegate = iJSHandlerDelegate;
    }

    public UploadListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7630066)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7630066);
        } else {
            // When PatchProxy dispatches the constructor this assignment is skipped, but the field
            // is null by default either way.
            this.delegate = null;
        }
    }
}

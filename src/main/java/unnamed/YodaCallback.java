/*
 * Base YodaResult callback whose subclasses must supply the FragmentActivity; it keeps the latest
 * non-empty request code passed to setRequestCode.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class YodaCallback implements ResultCallback27<YodaResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first non-empty setRequestCode call.
     */
    public String pendingRequestCode;

    public abstract FragmentActivity getActivity();

    public void setRequestCode(String requestCode) {
        Object[] objArr = {requestCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13070933)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13070933);
        } else if (TextUtils.isEmpty(requestCode)) {
            // An empty code leaves the current one in place.
        } else {
            // TextUtils.isEmpty treats null the same as "", so this field can move from one
            // non-empty code to another but is never set back to null here.
            this.pendingRequestCode = requestCode;
        }
    }
}

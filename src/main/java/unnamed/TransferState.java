/*
 * Mutable holder for a label, an enabled flag, an array of keys, and two completion callbacks. One
 * callback receives a JSONObject and the other receives Void. A new TransferState starts disabled.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class TransferState {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-3274314655030532634L);
    }

    public String label;
    public boolean enabled;
    public String[] keys;
    public CompleteCallback<JSONObject> primary;
    public CompleteCallback<Void> secondary;

    public TransferState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TransferState.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2528137)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2528137);
        } else {
            // A boolean field already defaults to false, so this assignment only makes the
            // disabled starting state explicit.
            enabled = false;
        }
    }
}

/*
 * Base for trackers that compare a current value with a previous one and react only to an
 * increase. It also provides helpers that read strings under the name Epassport from
 * KeyValueStore. Subclasses override the two getters and the two hooks. Every default returns 0 or
 * does nothing, so checkUpdate on a subclass that overrides nothing never fires.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ValueChangeTracker implements CacheBuffer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int getCurrentValue() {
        return 0;
    }

    public int getPreviousValue() {
        return 0;
    }

    public void onNewValue(int value) {
    }

    public void onValueChanged(int oldValue, int newValue) {
    }

    public void checkUpdate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5077938)) {

            PatchProxy.accessDispatch(args, this, redirect, 5077938);
            return;
        }

        int previousValue = getPreviousValue();
        int currentValue = getCurrentValue();
        // Only a strict increase counts. For example, previous 3 and current 5 calls
        // onValueChanged(3, 5) and then onNewValue(5). Equal or smaller values call neither hook.
        if (currentValue > previousValue) {
            onValueChanged(previousValue, currentValue);
            onNewValue(currentValue);
        }
    }

    public String getEpassportString(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12801001)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 12801001);
        }
        String value = KeyValueStore.getString("Epassport", key);
        // Null and empty results both come back as the empty string, so callers never receive
        // null.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String getEpassportValue(String key) {
        Object[] args = {key};
        ChangeQuickRedirect sysChange = changeQuickRedirect;

        if (PatchProxy.isSupport(args, this, sysChange, 4368207)) {
            return (String) PatchProxy.accessDispatch(args, this, sysChange, 4368207);
        }
        String value = KeyValueStore.getValue("Epassport", key);
        // Same null-to-empty rule as getEpassportString, but the lookup goes through
        // KeyValueStore.getValue instead of getString.
        return TextUtils.isEmpty(value) ? "" : value;
    }
}

/*
 * Mutable holder for a key, label, value, ratio and timestamp. Only the ratio and timestamp
 * setters go through the Robust patch check; the other accessors read or write the fields
 * directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigItem {
    /**
     * Robust patch hook shared by all instances; when it reports support for a method id, the
     * patch runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String label;
    public double ratio;
    public long timestamp;
    public String value;

    static {
        com.meituan.android.paladin.a.c(-3896228394037592839L);
    }

    public String getLabel() {
        return this.label;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setRatio(double d) {
        Object[] objArr = {new Double(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch covers this method, the field is left untouched and the patch decides what
        // happens to the ratio.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12622629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12622629);
        } else {
            this.ratio = d;
        }
    }

    /**
     * Plain setters with no patch check, so they cannot be redirected the way setRatio and
     * setTimestamp can.
     */
    public void setKey(String str) {
        this.key = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setValue(String str) {
        this.value = str;
    }

    public void setTimestamp(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3459860)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3459860);
        } else {
            this.timestamp = j;
        }
    }
}

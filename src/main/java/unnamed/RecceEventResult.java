/*
 * Carries the outcome of an event as either a RecceException or a String result, depending on
 * which constructor is used; the other field stays null. Both fields are public and mutable, and
 * toString prints them both.
 */
package unnamed;

import com.meituan.android.recce.exception.RecceException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecceEventResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    public RecceException recceException;
    public String result;

    static {
        com.meituan.android.paladin.a.c(-5232930350692259024L);
    }

    /**
     * A call with a bare null argument matches both constructors and is ambiguous, so the caller
     * must cast it.
     */
    public RecceEventResult(RecceException recceException) {
        if (PatchProxy.isSupport(new Object[]{recceException}, this, changeQuickRedirect, 15733604)) {
            PatchProxy.accessDispatch(new Object[]{recceException}, this, changeQuickRedirect, 15733604);
            return;
        }
        this.recceException = recceException;
    }

    public RecceEventResult(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 1731265)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 1731265);
            return;
        }
        this.result = result;
    }

    public RecceException getRecceException() {
        return this.recceException;
    }

    public String getResult() {
        return this.result;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3039430)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3039430);
        }
        // A missing value prints as null: a result "ok" with no exception gives
        // RecceEventResult{recceException=null, result='ok'}.
        return "RecceEventResult{recceException=" + this.recceException + ", result='" + this.result + "'}";
    }
}

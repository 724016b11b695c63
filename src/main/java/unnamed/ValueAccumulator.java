/*
 * Adds up non-negative ints, and flush hands the running total to a listener and then starts again
 * from zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueAccumulator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ValueListener listener;
    /**
     * The running total since the last flush; int addition wraps on overflow, so Integer.MAX_VALUE
     * plus 1 becomes Integer.MIN_VALUE.
     */
    public int pendingValue;

    public interface ValueListener {
        void onAdd(int i);
    }

    static {
        com.meituan.android.paladin.a.c(-2829857014961479332L);
    }

    public ValueAccumulator(ValueListener valueListener) {
        Object[] objArr = {valueListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6408556)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6408556);
            return;
        }
        this.pendingValue = 0;
        this.listener = valueListener;
    }

    // Hands the accumulated value to the listener and resets it
    public void flush() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3827968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3827968);
            return;
        }
        ValueListener valueListener = this.listener;
        // With a null listener, flush does nothing and the total keeps growing.
        if (valueListener != null) {
            valueListener.onAdd(this.pendingValue);
            // The reset comes after the callback, so a listener that reads getValue during onAdd
            // still sees the flushed total.
            this.pendingValue = 0;
        }
    }

    public void add(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14032484)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14032484);
        } else if (i > -1) {
            this.pendingValue += i;
        }
    }

    /**
     * Reads the total without resetting it.
     */
    public int getValue() {
        return this.pendingValue;
    }
}

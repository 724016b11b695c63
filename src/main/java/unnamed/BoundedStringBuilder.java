/*
 * Wraps a StringBuilder so that append and insert take effect only when the result stays at or
 * below 4096 characters, and report this with a boolean instead of throwing. Each method first
 * asks PatchProxy whether a replacement is registered on changeQuickRedirect for its id; if so,
 * the dispatched result is returned and the local body is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// StringBuilder wrapper that refuses any change growing it beyond 4096 chars
public class BoundedStringBuilder {
    /**
     * Shared by all instances; when PatchProxy.isSupport accepts a method id, that call goes
     * through accessDispatch instead of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public StringBuilder buffer;

    public BoundedStringBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15784634)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15784634);
        } else {
            // The buffer is created only on the non-dispatched path, so every other method relies
            // on this branch having run.
            this.buffer = new StringBuilder();
        }
    }

    public boolean append(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 10904336)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 10904336)).booleanValue();
        }
        // Both sizes are widened to long so their sum cannot overflow int. For example, 4000 chars
        // plus a 97-char str gives 4097, which is rejected with the buffer untouched, while 96
        // chars gives exactly 4096 and is accepted; a null str throws at str.length().
        long length = (long) this.buffer.length();
        if (length > 4096 || length + ((long) str.length()) > 4096) {
            return false;
        }
        this.buffer.append(str);
        return true;
    }

    public boolean insert(int i, CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), charSequence}, this, changeQuickRedirect, 8882481)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), charSequence}, this, changeQuickRedirect, 8882481)).booleanValue();
        }
        // Same limit as append, checked before the index is used; an out-of-range i is left to
        // StringBuilder.insert, which throws, and a null charSequence throws at length().
        long length = (long) this.buffer.length();
        if (length > 4096 || length + ((long) charSequence.length()) > 4096) {
            return false;
        }
        this.buffer.insert(i, charSequence);
        return true;
    }

    /**
     * Reported as a long to match the widened sums used in append and insert.
     */
    public long length() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16724873) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16724873)).longValue() : (long) this.buffer.length();
    }

    public void setLength(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, 15197044)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, 15197044);
        } else {
            this.buffer.setLength(i);
        }
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2074810) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2074810) : this.buffer.toString();
    }
}

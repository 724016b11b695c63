/*
 * Reads a title string and four 64-bit values (create, expire and modify times and a version) out
 * of the byte buffer held by FlatTable. Each getter asks offset() for its own fixed slot. A result
 * of 0 means the field is absent, which gives null for the title and 0 for the numbers. Otherwise
 * the value is read at that offset plus bbPos.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {Paladin.c(-2754793997448984588L);}
    public String getTitle() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5496656)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5496656);
        }
        // Slot 4 holds the title; a zero offset yields null, not an empty string.
        int offset = offset(4);
        return offset != 0 ? string(offset + bbPos) :null;
    }

    public long getCreateTime() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11165049)) {
            // The dispatched result comes back boxed, so it is cast to Long and unboxed on return.
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11165049);
        }
        int offset = offset(6);
        // Slot 6 holds the creation time. An absent field reads as 0, so a stored 0 cannot be told
        // apart from a missing one.
        return offset != 0 ? bb.getLong(offset + bbPos) : 0;
    }
    public long getExpireTime() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12756981)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12756981);
        }
        int offset = offset(8);
        return offset != 0 ? bb.getLong(offset + bbPos) : 0;
    }

    public long getModifyTime() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12511594)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12511594);
        }
        int offset = offset(10);
        return offset != 0 ? bb.getLong(offset + bbPos) : 0;
    }

    public long getVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 209386)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 209386);
        }
        int offset = offset(12);
        return offset != 0 ? bb.getLong(offset + bbPos) : 0;
    }

}

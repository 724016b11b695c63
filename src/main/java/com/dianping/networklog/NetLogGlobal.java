/*
 * Holds a process-wide on/off flag, read through isOpen and changed through setOpen, and a
 * deprecated init entry point that hands the context to Logan.init. The flag starts true through
 * the static initializer. All working members are static; the constructor does nothing beyond its
 * patch check.
 */
package com.dianping.networklog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetLogGlobal {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared static state, written only by the static initializer and setOpen.
     */
    private static boolean isOpen;

    static {
        // If this initializer is redirected, isOpen keeps Java's default of false instead of true.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "035ef055d16fce7a291ac872d4253a5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "035ef055d16fce7a291ac872d4253a5d", new Class[0], Void.TYPE);
        } else {
            isOpen = true;
        }
    }

    public NetLogGlobal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be5644a966d28ab6e413cc4c01e55d36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be5644a966d28ab6e413cc4c01e55d36", new Class[0], Void.TYPE);
        }
    }

    @Deprecated
    public static void init(Context context, UnionidCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, null, changeQuickRedirect, true, "7eb7fd2e0d7bbc4861ae5eb989aa70d5", 4611686018427387904L, new Class[]{Context.class, UnionidCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, null, changeQuickRedirect, true, "7eb7fd2e0d7bbc4861ae5eb989aa70d5", new Class[]{Context.class, UnionidCallback.class}, Void.TYPE);
        } else {
            // Only the context is passed on; the callback is not read in this branch.
            Logan.init(context);
        }
    }

    public static boolean isOpen() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "94983b6aa1febe016f7a94bc8255c7c9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "94983b6aa1febe016f7a94bc8255c7c9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return isOpen;
    }

    public static void setOpen(boolean open) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch check's argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "614261fdb8281672416f72011309019b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "614261fdb8281672416f72011309019b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            isOpen = open;
        }
    }

    /**
     * Single-method supplier of a union id string, taken as a parameter by init.
     */
    public interface UnionidCallback {
        String unionid();
    }
}

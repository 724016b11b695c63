/*
 * Abstract base for a key/value attribute that also carries a weak link to a HelperMode, a type
 * code and a mutable status. Each convenience constructor funnels through this(...) into the Pair
 * constructor, which stores the fields and then calls the subclass's init(). Only after that
 * delegation returns does each convenience constructor run its own PatchProxy check. When
 * PatchProxy reports support for a call, the arguments are dispatched through it instead of
 * running the normal body.
 */
package com.meituan.android.uitool.biz.attr.dialog.mode;

import android.util.Pair;

import com.meituan.android.uitool.helper.mode.HelperMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * Desc: 属性基类
 */

public abstract class PxeBaseAttr<K, V> {

    /**
     * Shared static handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*属性类型*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface AttrType {
    }

    /**
     * Weak, so this attribute does not keep the helper reachable; the helper may already be gone
     * when it is read.
     */
    private WeakReference<HelperMode> helperRef;

    private Pair<K, V> pair;

    /**
     * Starts at 0 and changes only through setStatus.
     */
    private int status = 0;

    private int attrType = 0;

    public PxeBaseAttr(Pair<K, V> pair, HelperMode helper, @AttrType int attrType) {
        Object[] args = {pair, helper, new Integer(attrType)};
        ChangeQuickRedirect redirect = PxeBaseAttr.changeQuickRedirect;
        // If PatchProxy reports support, the arguments are dispatched to it and the fields stay
        // unset, so getKey and getValue then return null and init is not called.
        if (PatchProxy.isSupport(args, this, redirect, false, "57b37535e4f6253aa4c2bb461366b437",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "57b37535e4f6253aa4c2bb461366b437");
            return;
        }
        this.pair = pair;
        helperRef = new WeakReference<>(helper);
        this.attrType = attrType;
        // Runs after the fields are set so init can read them, but before any subclass field
        // initializers, which have not run yet when the superclass constructor calls it.
        init();
    }

    public PxeBaseAttr(K key, HelperMode helper) {
        // Delegates with a null value and type 0, so getValue returns null for attributes built
        // this way.
        this(key, null, helper, 0);
        Object[] args = {key, helper};
        ChangeQuickRedirect redirect = PxeBaseAttr.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "598dc4fee7a12193898b3b1390161001",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "598dc4fee7a12193898b3b1390161001");
            return;
        }
    }

    public PxeBaseAttr(K key, V value, HelperMode helper) {
        this(key, value, helper, 0);
        Object[] args = {key, value, helper};
        ChangeQuickRedirect redirect = PxeBaseAttr.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cd33c5ca61e3ed6451946d1912af13eb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cd33c5ca61e3ed6451946d1912af13eb");
            return;
        }
    }

    public PxeBaseAttr(K key, V value, HelperMode helper, @AttrType int attrType) {
        // Wraps key and value in a new Pair, so pair is non-null on this path even when key and
        // value are both null.
        this(new Pair<>(key, value), helper, attrType);
        Object[] args = {key, value, helper, new Integer(attrType)};
        ChangeQuickRedirect redirect = PxeBaseAttr.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "613c915e19e6841a07c591f3f40dd4ce",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "613c915e19e6841a07c591f3f40dd4ce");
            return;
        }
    }

    public K getKey() {
        // Null only when the Pair constructor received a null pair or its body was skipped by
        // dispatch.
        return pair != null ? pair.first : null;
    }

    public V getValue() {
        return pair != null ? pair.second : null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public abstract void init();
}

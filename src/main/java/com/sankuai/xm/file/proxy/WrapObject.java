/*
 * A mutable holder for one value of type T, given through a constructor or setObject and read back
 * with getObject; each constructor first asks PatchProxy whether a patch handles the call.
 */
package com.sankuai.xm.file.proxy;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapObject<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null by the no-argument constructor or to the argument of the one-argument
     * constructor; null is accepted everywhere.
     */
    private T mObject;

    static {
        b.a("a5dd267217e13a735014d18c1e4419f3");
    }

    public WrapObject(){
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WrapObject.changeQuickRedirect;
        // a hot patch may replace this constructor
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "59c928ff458dad4f4c935c39a2f70161",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "59c928ff458dad4f4c935c39a2f70161");
            // Returning here skips the assignment below, so the dispatched code alone decides
            // mObject.
            return;
        }
        mObject = null;
    }
    public WrapObject(T obj){
        Object[] args = {obj};
        ChangeQuickRedirect changeQuickRedirect = WrapObject.changeQuickRedirect;
        // a hot patch may replace this constructor
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1096f0491b1a6b4718fa11f209e3aee7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1096f0491b1a6b4718fa11f209e3aee7");
            // As in the other constructor, obj is stored only when no patch takes over.
            return;
        }
        mObject = obj;
    }
    public T getObject(){
        return mObject;
    }
    public void setObject(T object){
        mObject = object;
    }
}

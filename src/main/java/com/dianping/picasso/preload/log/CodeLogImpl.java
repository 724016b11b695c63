/*
 * Default CodeLog sink that CodeLogProxy creates when no other logger has been set. Each method
 * first asks PatchProxy whether a hot patch is installed for that method. If one is, the arguments
 * go to the patch instead. Otherwise the error and info methods do nothing more, and print writes
 * one line to standard output.
 */
package com.dianping.picasso.preload.log;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodeLogImpl implements CodeLog {
    /**
     * Public tag constant; print does not include it, so a printed line starts with the given
     * name.
     */
    public static final String TAG = "PicassoPreload";
    /**
     * Patch hook passed to every PatchProxy check in this class; each method's own body runs only
     * when isSupport reports no patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6093580951859765881L);
    }

    /**
     * This method has no body beyond the patch check, so without a patch the call produces no
     * output.
     */
    @Override
    public void e(Class clazz, String error) {
        Object[] objArr = {clazz, error};
        ChangeQuickRedirect changeQuickRedirect = CodeLogImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13194446)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13194446);
        }
    }

    @Override
    public void e(Class clazz, String error, String detail) {
        Object[] objArr = {clazz, error, detail};
        ChangeQuickRedirect changeQuickRedirect = CodeLogImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4993403)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4993403);
        }
    }

    @Override
    public void i(Class clazz, String info) {
        Object[] objArr = {clazz, info};
        ChangeQuickRedirect changeQuickRedirect = CodeLogImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1112520)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1112520);
        }
    }

    @Override
    public void i(Class clazz, String info, String detail) {
        Object[] objArr = {clazz, info, detail};
        ChangeQuickRedirect changeQuickRedirect = CodeLogImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5429430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5429430);
        }
    }

    /**
     * Joins the two strings with a single space, e.g. ("Loader", "done") prints "Loader done"; a
     * null argument prints as "null".
     */
    @Override
    public void print(String SimpleName, String info) {
        Object[] objArr = {SimpleName, info};
        ChangeQuickRedirect changeQuickRedirect = CodeLogImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 412472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 412472);
        } else {
            System.out.println(SimpleName+" " + info);
        }
    }
}

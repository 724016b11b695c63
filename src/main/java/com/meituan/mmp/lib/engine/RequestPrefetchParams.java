/*
 * Plain holder for the path, query and scene of a prefetch request; unless a PatchProxy redirect
 * takes the call, the constructor only copies its arguments into the public fields.
 */
package com.meituan.mmp.lib.engine;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class RequestPrefetchParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-549401812343790097L);
    }

    /**
     * Fields are public and mutable, so any holder of the object can change them after
     * construction.
     */
    public String path;
    public String query;
    public int scene;

    public RequestPrefetchParams(String path, String query, int scene) {
        Object[] args = {path, query, new Integer(scene)};
        ChangeQuickRedirect redirect = RequestPrefetchParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8647537)) {
            PatchProxy.accessDispatch(args, this, redirect, 8647537);
            return;
        }
        this.path = path;
        this.query = query;
        this.scene = scene;
    }
}

/*
 * Holds the request options shared by the GET and POST bins, which read these public fields in
 * getRequest. needPicasso decides whether the picasso cache header is added.
 */
package com.dianping.apimodel;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.InstanceFactory;

public abstract class BaseRequestBin<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public InstanceFactory<T> decoder;
    public boolean isFabricate;
    public boolean isFailOver;
    public boolean isSignature;
    public String[] picasso_array;
    public String picasso_group;
    public String picasso_name;
    public int protocolType;

    public abstract CacheableResource getRequest();

    /**
     * True when picasso_name or picasso_group is non-empty or picasso_array is non-null. An empty
     * array still counts, so name "", group null and array new String[0] give true.
     */
    public boolean needPicasso() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1669076)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 1669076)).booleanValue();
        } else if (!TextUtils.isEmpty(this.picasso_name) || !TextUtils.isEmpty(this.picasso_group) || this.picasso_array != null) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Hands every caller one lazily created HttpClient.Builder, built by ChannelFactories from a fresh
 * OkHttpClient.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.OkHttpClient;

import unnamed.ChannelFactories;
import unnamed.HttpClient;

public class RawCallFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3629264541377839042L);
    }

    public static volatile HttpClient.Builder sCallFactory;

    public static HttpClient.Builder getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3582638)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3582638);
        }
        // This is double-checked locking: the volatile field publishes the instance to other
        // threads, and the second null check under the class lock stops two threads from each
        // creating one. A value assigned to the public field beforehand is returned as is.
        if (sCallFactory == null) {
            synchronized (RawCallFactory.class) {
                if (sCallFactory == null) {
                    sCallFactory = ChannelFactories.create(new OkHttpClient());
                }
            }
        }
        return sCallFactory;
    }
}

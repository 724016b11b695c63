/*
 * Supplies an activity base whose compat delegate is built on first request and then reused,
 * unless a patch takes over the lookup.
 */
package com.dianping.judas;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * {@link AppCompatActivity} whose delegate is created lazily by {@link AppCompatDelegate#create}, with the
 * activity as its callback.
 */
public class GAAppCompatActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8484476179890245995L);
    }

    /**
     * Holds the cached delegate; getDelegate fills it only while it is null, so a value stored
     * here beforehand is returned as is.
     */
    public AppCompatDelegate delegate;

    @Override
    public AppCompatDelegate getDelegate() {
        ChangeQuickRedirect changeQuickRedirect = GAAppCompatActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9025476)) {
            return (AppCompatDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9025476);
        }
        if (delegate == null)
            delegate = AppCompatDelegate.create(this, this);
        return delegate;
    }
}

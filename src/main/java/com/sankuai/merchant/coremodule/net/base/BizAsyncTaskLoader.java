/*
 * Starts a fresh load every time the loader starts and cancels any running load every time it
 * stops, so a restart never hands back an earlier result. Subclasses must still supply
 * loadInBackground. Each override calls the superclass step first, then forceLoad or cancelLoad.
 * The constructor and both overrides first ask PatchProxy whether a patch covers them. If one
 * does, the call goes to the patch and the two overrides return without running their own body.
 */
package com.sankuai.merchant.coremodule.net.base;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public abstract class BizAsyncTaskLoader<T> extends AsyncTaskLoader<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // The map is created here only when no patch takes over the static initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "049764f47ef3296af4549bcefdfea529", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "049764f47ef3296af4549bcefdfea529", new Class[0], Void.TYPE);
        } else {
            cache = new HashMap();
        }
    }

    /**
     * A single plain HashMap per process, shared by every instance of every subclass; this class
     * only hands it out through b() and never reads or writes it itself.
     */
    private static Map<String, Object> cache;

    /** The results the loaders keep between starts, by key (shared by all loaders). */
    public static Map<String, Object> b() {
        return cache;
    }

    public BizAsyncTaskLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d4f7dfe83dba00cc49792a66c1c3eb27", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d4f7dfe83dba00cc49792a66c1c3eb27", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void onStartLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0356f00318e58ac0763a39cbfe767ebe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0356f00318e58ac0763a39cbfe767ebe", new Class[0], Void.TYPE);
            return;
        }
        super.onStartLoading();
        // Forces a new load on every start, even when a result was already delivered, instead of
        // reusing it.
        forceLoad();
    }

    @Override
    public void onStopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d7c606ce0167af145f467e7d660024d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d7c606ce0167af145f467e7d660024d", new Class[0], Void.TYPE);
            return;
        }
        super.onStopLoading();
        // Cancels any load still running when the loader stops; the next start loads again from
        // scratch through forceLoad.
        cancelLoad();
    }
}

/*
 * Passes an advert event to the one registered listener, along with whatever View the public view
 * field holds at that moment. Call setListener before notifyAdvert, because notifyAdvert calls the
 * listener without checking it. notifyAdvert first offers the call to the hot-patch hook, and
 * reaches the listener only when no patch takes it.
 */
package com.meituan.adview;

import android.view.View;

import com.meituan.adview.bean.Advert;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdvertEventDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AdvertListener listener;

    public View view;

    static {
        com.meituan.android.paladin.b.a("3efd254eeba485cf8c370f148a7e8718");
    }

    public interface AdvertListener {
        void onAdvert(View view, int id, Advert advert);
    }

    public void setListener(AdvertListener listener) {
        this.listener = listener;
    }

    public void notifyAdvert(final int id, final Advert advert) {
        Object[] args = {new Integer(id), advert};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hot-patch hook: a loaded patch replaces this method's body
        if (PatchProxy.isSupport(args, this, redirect, false, "10f7526872acf72f23d28cad48f99a13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "10f7526872acf72f23d28cad48f99a13");
            return;
        }
        // The view argument is read at call time, so it stays null until a caller assigns the
        // field.
        this.listener.onAdvert(this.view, id, advert);
    }
}

package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.CompositeDisposable;

public class PresenterHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CompositeDisposable subscription;

    static {
        com.meituan.android.paladin.a.c(-4951854337456253940L);
    }

    /**
     * When a patch handles construction, subscription is never created and stays null, which is
     * why release() checks for null.
     */
    public PresenterHolder2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4549238)) {
            PatchProxy.accessDispatch(args, this, redirect, 4549238);
        } else {
            this.subscription = new CompositeDisposable();
        }
    }

    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4318159)) {
            PatchProxy.accessDispatch(args, this, redirect, 4318159);
            return;
        }
        // The field is not cleared, so a second release() disposes the same CompositeDisposable
        // again.
        CompositeDisposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

}

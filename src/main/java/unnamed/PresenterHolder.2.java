package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PresenterHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Subscription subscription;

    static {
        com.meituan.android.paladin.a.c(-4951854337456253940L);
    }

    /**
     * When a patch handles construction, subscription is never created and stays null, which is
     * why release() checks for null.
     */
    public PresenterHolder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4549238)) {
            PatchProxy.accessDispatch(args, this, redirect, 4549238);
        } else {
            this.subscription = new Subscription();
        }
    }

    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4318159)) {
            PatchProxy.accessDispatch(args, this, redirect, 4318159);
            return;
        }
        // The field is not cleared, so a second release() unsubscribes the same Subscription
        // again.
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}

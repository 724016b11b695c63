/*
 * Adapts the Location2 interface onto a ResultCallback22 delegate. stop maps to the delegate's
 * onComplete. locate hands the delegate a LocationCallback together with the map type. Results
 * reported to that callback are forwarded unchanged to the caller's LocationCallback3, so the
 * delegate decides when and how often the caller hears back.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msi.api.location.MsiLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationCallbackWrapper implements Location2 {

    static {
        com.meituan.android.paladin.a.c(-3824488985629591431L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public ResultCallback22 delegate;

    public LocationCallbackWrapper(ResultCallback22 delegate) {
        Object[] args = {delegate};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2222968)) {
            PatchProxy.accessDispatch(args, this, redirect, 2222968);
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public void stop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5905608)) {
            PatchProxy.accessDispatch(args, this, redirect, 5905608);
        } else {
            // Completion is left entirely to the delegate; nothing else is released here.
            delegate.onComplete();
        }
    }

    @Override
    public void locate(@NonNull LocationCallback3 callback, @NonNull String mapType) {
        Object[] args = {callback, mapType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10212879)) {
            PatchProxy.accessDispatch(args, this, redirect, 10212879);
        } else {
            delegate.onResult(new LocationCallback() {
                @Override
                public void onLocation(int code, MsiLocation location, String errorMessage) {
                    // Code, location and error message pass through as they are, with no filtering
                    // or mapping in between.
                    callback.onLocationResult(code, location, errorMessage);
                }
            }, mapType);
        }
    }
}

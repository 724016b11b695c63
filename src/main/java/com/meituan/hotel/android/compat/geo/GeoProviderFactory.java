/*
 * Lazily creates one shared GeoCityProvider and hands it out. The provider built here answers 0
 * for both city ids and null for every city lookup. The context argument is passed only to the
 * patch dispatch and does not affect the provider.
 */
package com.meituan.hotel.android.compat.geo;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.hotel.android.compat.bean.City2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GeoProviderFactory {

    /**
     * Volatile so that a thread which sees a non-null value from the unlocked first check also
     * sees a fully constructed object.
     */
    private static volatile GeoCityProvider provider;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("ae302650e3c78d1c38a1aa81549eebfd");
    }

    public static GeoCityProvider getProvider(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call goes to the redirect, and
        // the value it returns replaces the cached provider.
        if (PatchProxy.isSupport(args, null, redirect, true, "d318d55ef1b6caabc4566c4a47cbd841",
                4611686018427387904L)) {
            return (GeoCityProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "d318d55ef1b6caabc4566c4a47cbd841");
        }
        // Double-checked locking: the outer check skips the lock once the provider exists, and the
        // inner check makes sure that threads racing for the lock create only one instance.
        if(provider == null) {
            synchronized (GeoProviderFactory.class) {
                if (provider == null) {
                    provider = new GeoCityProvider() {
                        @Override
                        public long getSelectedCityID() {
                            return 0;
                        }

                        @Override
                        public long getLocationCityID() {
                            return 0;
                        }

                        @Override
                        public City2 getCity(long cityId) {
                            return null;
                        }
                    };
                }
            }
        }

        return provider;
    }
}

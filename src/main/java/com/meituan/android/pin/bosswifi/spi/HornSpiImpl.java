/*
 * Adapts the Horn remote-config client to IHornSpi. register subscribes an IHornCallback to a
 * config key through Horn.register, and accessCache returns Horn's cached string for a key. No
 * state is kept in this class.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.spi.model.IHornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HornSpiImpl implements IHornSpi {

    static {
        com.meituan.android.paladin.b.a(6948475703694807652L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void register(String key, IHornCallback callback) {
        if (PatchProxy.isSupport(new Object[]{key, callback}, this, changeQuickRedirect, 2555668)) {
            PatchProxy.accessDispatch(new Object[]{key, callback}, this, changeQuickRedirect, 2555668);
            return;
        }
        // callback::onChanged is a bound method reference, so a null callback throws
        // NullPointerException here, at registration, not later when Horn reports a change.
        // WifiHornConfig.buildExtraMap() is called again for every registration.
        Horn.register(key, callback::onChanged, WifiHornConfig.buildExtraMap());
    }

    @Override
    public String accessCache(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 14028890)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 14028890);
        }
        return Horn.accessCache(key);
    }
}

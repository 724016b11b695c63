/*
 * Keeps one provider per short channel in a map and uses it to transform VCardInfo results before
 * they reach a caller's callback. A single instance, built by the HOLD holder class, owns the map.
 * Registration, removal and lookup all lock on that instance, so providers can be swapped from any
 * thread. desensitizationVCardInfo picks the provider by the query's channel and hands the info
 * through unchanged when there is none. It reports a provider's exception as a failure. In every
 * method, if PatchProxy.isSupport accepts the call, PatchProxy.accessDispatch runs in place of the
 * body.
 */
package com.sankuai.xm.im.desensitization;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.CallbackHelper;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.vcard.InfoQueryParams;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

import java.util.HashMap;
import java.util.Map;

public class DesensitizationController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are boxed Short values, so lookups must pass a short: an int argument would box to
     * Integer and never match.
     */
    public Map<Short, VCardDesensitizationProvider> mProviderMap;

    static {
        Paladin.record(-3003298382177651460L);
    }

    public static DesensitizationController getInstance() {
        ChangeQuickRedirect changeQuickRedirect = DesensitizationController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14537952)) {
            return (DesensitizationController) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, 14537952);
        }
        // INS is created once, when the JVM first initializes HOLD on the first read of HOLD.INS,
        // so no lock is needed here.
        return HOLD.INS;
    }

    private DesensitizationController() {
        ChangeQuickRedirect changeQuickRedirect = DesensitizationController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14691042)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14691042);
        } else {
            mProviderMap = new HashMap<>();
        }
    }

    private static class HOLD {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static DesensitizationController INS = new DesensitizationController();

        public HOLD() {}
    }

    private synchronized VCardDesensitizationProvider getVCardDesensitizationProvider(
            short channel) {
        ChangeQuickRedirect changeQuickRedirect = DesensitizationController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] {new Short(channel)}, this, changeQuickRedirect,
                11735108)) {
            return (VCardDesensitizationProvider) PatchProxy.accessDispatch(
                    new Object[] {new Short(channel)}, this, changeQuickRedirect, 11735108);
        }
        return mProviderMap.get(channel);
    }

    public synchronized void registerVCardDesensitizationProvider(short channel,
            VCardDesensitizationProvider provider) {
        ChangeQuickRedirect changeQuickRedirect = DesensitizationController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] {new Short(channel), provider}, this, changeQuickRedirect,
                12228564)) {
            PatchProxy.accessDispatch(new Object[] {new Short(channel), provider}, this, changeQuickRedirect,
                    12228564);
            return;
        }
        // A second registration for the same channel replaces the earlier provider. A null
        // provider leaves lookups returning null, which makes desensitizationVCardInfo pass the
        // info through.
        mProviderMap.put(channel, provider);
    }

    public synchronized void unregisterVCardDesensitizationProvider(short channel) {
        ChangeQuickRedirect changeQuickRedirect = DesensitizationController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] {new Short(channel)}, this, changeQuickRedirect, 7655932)) {
            PatchProxy.accessDispatch(new Object[] {new Short(channel)}, this, changeQuickRedirect,
                    7655932);
            return;
        }
        // Removing a channel that has no provider does nothing.
        mProviderMap.remove(channel);
    }

    public void desensitizationVCardInfo(VCardInfo vCardInfo, @NonNull InfoQueryParams params,
            Callback<VCardInfo> callback) {
        ChangeQuickRedirect changeQuickRedirect = DesensitizationController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{vCardInfo, params, callback}, this, changeQuickRedirect,
                343129)) {
            PatchProxy.accessDispatch(new Object[]{vCardInfo, params, callback}, this, changeQuickRedirect,
                    343129);
            return;
        }
        DesensitizationProvider vCardDesensitizationProvider =
                getVCardDesensitizationProvider(params.getChannel());
        // With no provider for the channel, or no info to work on, the callback receives vCardInfo
        // as it came, so these cases always end in a success.
        if (vCardDesensitizationProvider == null || vCardInfo == null) {
            callback.onSuccess(vCardInfo);
            return;
        }
        try {
            // The provider is expected to call the callback itself; this method does not call it
            // after a normal return.
            vCardDesensitizationProvider.desensitization(vCardInfo, params, callback);
        } catch (Throwable th) {
            // Any Throwable from the provider, Errors included, becomes a failure with code -1 and
            // the message appended; e.g. an exception whose getMessage() is null yields "custom
            // provider desensitize failed: null".
            CallbackHelper.fail(callback, -1, "custom provider desensitize failed: " + th.getMessage());
        }
    }
}

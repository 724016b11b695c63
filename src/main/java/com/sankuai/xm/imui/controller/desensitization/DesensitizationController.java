/*
 * Keeps a registry of providers that mask VCard info, keyed by a short channel, and routes a card
 * through the provider registered for the query's channel. Providers are added and removed under
 * the instance lock. desensitizationVCardInfo looks up the provider for
 * infoQueryParams.getChannel() and either hands it the card and callback, or, when none is
 * registered, returns the card unchanged through callback.onSuccess. One shared instance is built
 * lazily in the nested holder class. Every method first asks PatchProxy.isSupport and, when it
 * reports support, forwards to accessDispatch instead of running its own body.
 */
package com.sankuai.xm.imui.controller.desensitization;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.imui.controller.vcard.InfoQueryParams;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

import java.util.HashMap;
import java.util.Map;

public class DesensitizationController {
    /**
     * Hook read by PatchProxy.isSupport in each method; when a call is supported there,
     * accessDispatch handles it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps channel to provider; a second registration for the same channel replaces the first.
     */
    private Map<Short, VCardDesensitizationProvider> mProviderMap;

    public DesensitizationController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d2a681965a1d113332e00b1d56f4ef4",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d2a681965a1d113332e00b1d56f4ef4", new Class[0], Void.TYPE);
        } else {
            // A plain HashMap, so concurrent use relies on register, unregister and the private
            // lookup all being synchronized on this instance.
            this.mProviderMap = new HashMap();
        }
    }

    /**
     * The holder class is initialized on the first call, so the controller is created lazily and
     * only once.
     */
    public static DesensitizationController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f0176fa5aa4fb8b9550c4de68ef4ad85", 4611686018427387904L, new Class[0], DesensitizationController.class)) {
            return (DesensitizationController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f0176fa5aa4fb8b9550c4de68ef4ad85", new Class[0], DesensitizationController.class);
        }
        return HOLD.INS;
    }

    /**
     * A null provider is stored as given, and lookup then returns null just as for an unregistered
     * channel, so cards on that channel pass through unmasked.
     */
    public synchronized void registerVCardDesensitizationProvider(short s, VCardDesensitizationProvider vCardDesensitizationProvider) {
        if (PatchProxy.isSupport(new Object[]{new Short(s), vCardDesensitizationProvider}, this, changeQuickRedirect, false, "8ad4ac77e902d9af4d8efcea5753fa90", 4611686018427387904L, new Class[]{Short.TYPE, VCardDesensitizationProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(s), vCardDesensitizationProvider}, this, changeQuickRedirect, false, "8ad4ac77e902d9af4d8efcea5753fa90", new Class[]{Short.TYPE, VCardDesensitizationProvider.class}, Void.TYPE);
        } else {
            this.mProviderMap.put(Short.valueOf(s), vCardDesensitizationProvider);
        }
    }

    /**
     * Removing a channel that was never registered leaves the map unchanged.
     */
    public synchronized void unregisterVCardDesensitizationProvider(short s) {
        if (PatchProxy.isSupport(new Object[]{new Short(s)}, this, changeQuickRedirect, false, "8e1d68f922a021afeaee7cbd67e4563a", 4611686018427387904L, new Class[]{Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(s)}, this, changeQuickRedirect, false, "8e1d68f922a021afeaee7cbd67e4563a", new Class[]{Short.TYPE}, Void.TYPE);
        } else {
            this.mProviderMap.remove(Short.valueOf(s));
        }
    }

    /**
     * infoQueryParams must be non-null because its channel is read first. Only the lookup holds
     * the lock; the provider runs outside it. Without a provider the callback fires synchronously
     * on the caller's thread; with one, timing and outcome are up to the provider.
     */
    public void desensitizationVCardInfo(VCardInfo vCardInfo, InfoQueryParams infoQueryParams, Callback<VCardInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{vCardInfo, infoQueryParams, callback}, this, changeQuickRedirect, false, "f43331567cc8473213fb7885bcbf39e4", 4611686018427387904L, new Class[]{VCardInfo.class, InfoQueryParams.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vCardInfo, infoQueryParams, callback}, this, changeQuickRedirect, false, "f43331567cc8473213fb7885bcbf39e4", new Class[]{VCardInfo.class, InfoQueryParams.class, Callback.class}, Void.TYPE);
            return;
        }
        // Example: with a provider registered for channel 1, params with channel 1 send the card
        // to it, while params with channel 2 and nothing registered get the same card back at
        // once.
        VCardDesensitizationProvider vCardDesensitizationProvider = getVCardDesensitizationProvider(infoQueryParams.getChannel());
        if (vCardDesensitizationProvider == null) {
            callback.onSuccess(vCardInfo);
        } else {
            vCardDesensitizationProvider.desensitization(vCardInfo, infoQueryParams, callback);
        }
    }

    /**
     * Returns null when no provider is registered for s.
     */
    private synchronized VCardDesensitizationProvider getVCardDesensitizationProvider(short s) {
        if (PatchProxy.isSupport(new Object[]{new Short(s)}, this, changeQuickRedirect, false, "aa56e5592f8c8f0d64809afb6c3212cd", 4611686018427387904L, new Class[]{Short.TYPE}, VCardDesensitizationProvider.class)) {
            return (VCardDesensitizationProvider) PatchProxy.accessDispatch(new Object[]{new Short(s)}, this, changeQuickRedirect, false, "aa56e5592f8c8f0d64809afb6c3212cd", new Class[]{Short.TYPE}, VCardDesensitizationProvider.class);
        }
        return this.mProviderMap.get(Short.valueOf(s));
    }

    /**
     * Lazy holder: the JVM runs its static block once, on the first read of INS from getInstance.
     */
    private static class HOLD {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static DesensitizationController INS;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1f107abf347c8af457e9b3ea3593bc2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1f107abf347c8af457e9b3ea3593bc2d", new Class[0], Void.TYPE);
            } else {
                INS = new DesensitizationController();
            }
        }

        public HOLD() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfc42b110c383aced209b624015d70b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfc42b110c383aced209b624015d70b6", new Class[0], Void.TYPE);
            }
        }
    }
}

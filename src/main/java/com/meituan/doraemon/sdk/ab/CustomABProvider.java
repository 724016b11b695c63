/*
 * Answers A/B lookups by handing each key to the custom provider registered in MCEnviroment, and
 * returns null when no provider is set. A holder class lazily creates the one shared instance.
 */
package com.meituan.doraemon.sdk.ab;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomABProvider implements IMCCustomAB {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
		a.c(-320981378821788385L);
	}

    @Override
    public String getAB(String abKey) {
        Object[] objArr = {abKey};
        ChangeQuickRedirect changeQuickRedirect = CustomABProvider.changeQuickRedirect;
        // When a patch redirect is installed for this method, its result is returned and the
        // lookup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15412603)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15412603);
        }
        // With no registered provider, every key yields null, whether or not it is known.
        if (MCEnviroment.getCustomABProvider() != null) {
            return MCEnviroment.getCustomABProvider().getAB(abKey);
        }
        return null;
    }

    /**
     * The holder class creates instance only when instance() first touches it, so creation is lazy
     * and needs no explicit locking; the JVM runs class initialization once.
     */
    private static class SingletonInstance {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final CustomABProvider instance = new CustomABProvider();

        public SingletonInstance() {
        }
    }

    public static CustomABProvider instance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomABProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4388235)) {
            return (CustomABProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4388235);
        }
        return SingletonInstance.instance;
    }
}

/*
 * Extends the base factory with merchant and speech support. getMethodsMap registers five extra
 * method names on top of the base table. getMCBaseModuleList appends the two matching module
 * instances after the base modules, and the inherited createModules then indexes them by name.
 */
package com.meituan.doraemon.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.modules.MCMerchantModule;
import com.meituan.doraemon.api.modules.MCSpeechModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DefaultModulesFactory extends DefaultBaseModulesFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1013000782013672259L);
    }

    /**
     * Hides rather than overrides the base getMethodsMap, so which table-building code runs
     * depends on the class named at the call site.
     */
    public static Map<String, Class<? extends MCBaseModule>> getMethodsMap() {
        synchronized (DefaultModulesFactory.class) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8203689)) {
                return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8203689);
            }
            // The base call takes its own class lock to build the shared table. The five additions
            // below run only under this class's lock and go into the same map object that is
            // returned.
            Map<String, Class<? extends MCBaseModule>> methodsMap = DefaultBaseModulesFactory.getMethodsMap();
            // addMethod throws on a name already in the map, so none of these five names may be
            // present when this block runs.
            DefaultBaseModulesFactory.addMethod("getMerchantInfo", MCMerchantModule.class);
            DefaultBaseModulesFactory.addMethod("initSpeechRecognize", MCSpeechModule.class);
            DefaultBaseModulesFactory.addMethod("startSpeechRecognize", MCSpeechModule.class);
            DefaultBaseModulesFactory.addMethod("stopSpeechRecognize", MCSpeechModule.class);
            DefaultBaseModulesFactory.addMethod("destroySpeechRecognize", MCSpeechModule.class);
            return methodsMap;
        }
    }

    @Override // com.meituan.doraemon.api.DefaultBaseModulesFactory
    public final List<MCBaseModule> getMCBaseModuleList(MCContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3084004)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3084004);
        }
        ArrayList arrayList = new ArrayList();
        List<MCBaseModule> moduleList = super.getMCBaseModuleList(context);
        // A null or empty base list contributes nothing instead of failing.
        if (moduleList != null && !moduleList.isEmpty()) {
            arrayList.addAll(moduleList);
        }
        // The two extra modules always come last. Their module names must differ from those of the
        // base modules, or addModule in createModules throws.
        arrayList.add(new MCMerchantModule(context));
        arrayList.add(new MCSpeechModule(context));
        return arrayList;
    }
}

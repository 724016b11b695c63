/*
 * Debug modules factory: each createModules call returns a new one-element list holding an
 * MCUnitTestModule built from the given context and existing modules, and logs the load through
 * MockLog.
 */
package com.meituan.doraemon.debugpanel.mock.module;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.basic.IMCDebugModulesFactory;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MockModuleFactory implements IMCDebugModulesFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-8945277500094102837L);
    }

    @NonNull
    @Override
    public List<MCBaseModule> createModules(MCContext context, List<MCBaseModule> modules) {
        if (PatchProxy.isSupport(new Object[]{context, modules}, this, changeQuickRedirect, 5871564)) {
            return (List<MCBaseModule>) PatchProxy.accessDispatch(new Object[]{context, modules}, this, changeQuickRedirect, 5871564);
        }
        // Capacity 1 matches the single module added. The returned list holds only the new module,
        // not the incoming ones, which are handed to its constructor.
        List<MCBaseModule> list = new ArrayList<>(1);
        list.add(new MCUnitTestModule(context, modules));
        MockLog.i("加载MCUnitTestModule");
        return list;
    }
}

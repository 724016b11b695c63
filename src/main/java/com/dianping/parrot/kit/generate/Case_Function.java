/*
 * Adds the "Case" function item to a caller's list through loadFunction, which returns early when
 * the PatchProxy redirect takes over; the static block records the class with Paladin on load.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Case_Function implements IFunctionItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5734851948076915135L);
    }

    @Override
    public void loadFunction(List<FunctionItemModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = Case_Function.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1346097)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1346097);
            return;
        }
        // The class name string is passed exactly as written here, and each call appends a new
        // entry even if one already exists.
        list.add(FunctionItemModel.build("Case","com.dianping.communication.plugins.cases.CaseFuntionItem"));
    }
}

/*
 * Adds one entry to a caller's list of function items: loadFunction appends a FunctionItemModel
 * that binds the key "AddBlackList" to the class name of its implementation, unless a PatchProxy
 * redirect takes the call first.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AddBlackList_Function implements IFunctionItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4335761483209675504L);
    }

    @Override
    public void loadFunction(List<FunctionItemModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = AddBlackList_Function.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6120846)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6120846);
            return;
        }
        // The implementation is named only by a string, and the list is not checked for an
        // existing entry, so each call adds another copy.
        list.add(FunctionItemModel.build("AddBlackList", "com.dianping.communication.plugins.blacklist.AddBlackListFunctionItem"));
    }
}

/*
 * Adds the "Physician" function item to a list supplied by the caller, pairing the key with the
 * implementation class name, unless PatchProxy reports that the redirect supports the call and
 * dispatches it.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Physician_Function implements IFunctionItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1112416974566925043L);
    }

    @Override
    public void loadFunction(List<FunctionItemModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = Physician_Function.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16415205)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16415205);
            return;
        }
        // The key matches the one Physician_ViewHolder registers; the entry is appended without
        // any check for duplicates.
        list.add(FunctionItemModel.build("Physician","com.dianping.communication.plugins.physician.PhysicianFunctionItem"));
    }
}

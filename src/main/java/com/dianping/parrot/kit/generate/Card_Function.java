/*
 * Adds the "Card" function item to a list supplied by the caller; the static block records the
 * class with Paladin when it loads, and loadFunction defers to PatchProxy when the redirect
 * supports it.
 */
package com.dianping.parrot.kit.generate;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Card_Function implements IFunctionItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4126199222179832507L);
    }

    @Override
    public void loadFunction(List<FunctionItemModel> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = Card_Function.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10787085)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10787085);
            return;
        }
        // The entry holds the key and the implementation class name as a string, and it is
        // appended without checking whether the list already has one.
        list.add(FunctionItemModel.build("Card","com.dianping.communication.plugins.card.CardFunctionItem"));
    }
}

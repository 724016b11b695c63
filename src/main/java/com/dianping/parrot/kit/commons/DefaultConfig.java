/*
 * Supplies the function list for a configuration by merging locally registered BellModels with
 * extra ones from LogisticsCenter and flattening their function items. Models added through
 * addBaseModels build up in baseModels for the object's life, while getAllFunctions rebuilds
 * allFunctions from scratch on every call. In each method, when PatchProxy.isSupport reports true,
 * the call goes to PatchProxy.accessDispatch instead and the body is skipped.
 */
package com.dianping.parrot.kit.commons;

import com.dianping.parrot.kit.commons.interfaces.IConfig;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.commons.model.BellModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DefaultConfig implements IConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<IFunction> allFunctions;

    public List<BellModel> baseModels;

    static {
        a.c(2842045036265052869L);
    }

    public DefaultConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4984574)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4984574);
            return;
        }
        // baseModels must exist before addBaseModels or getAllFunctions run; if the constructor is
        // redirected by PatchProxy, the field stays null.
        baseModels = new ArrayList<>();
    }

    @Override
    public List<IFunction> getAllFunctions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3906512)) {
            return (List<IFunction>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3906512);
        }
        // Base models come first and extras second, so functions keep that order; duplicates are
        // kept, and getExtraModels must not return null or addAll fails.
        allFunctions = new ArrayList<>();
        List<BellModel> list = new ArrayList<>();
        list.addAll(baseModels);
        list.addAll(getExtraModels());

        if (list.size() > 0) {
            for (BellModel bellModel : list) {
                if (bellModel.getFunctionItems() != null && bellModel.getFunctionItems().size() > 0) {
                    for (IFunction function : bellModel.getFunctionItems()) {
                        // Items with a null name are dropped. Example: a base model with functions
                        // named "x" and null plus an extra model with "y" gives [x, y].
                        if (function.getName() != null) {
                            allFunctions.add(function);
                        }
                    }
                }
            }
        }
        return allFunctions;
    }

    @Override
    public void addBaseModels(BellModel bellModel) {
        if (PatchProxy.isSupport(new Object[]{bellModel}, this, changeQuickRedirect, 258523)) {
            PatchProxy.accessDispatch(new Object[]{bellModel}, this, changeQuickRedirect, 258523);
            return;
        }
        this.baseModels.add(bellModel);
    }

    @Override
    public List<BellModel> getExtraModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2246330)) {
            return (List<BellModel>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2246330);
        }
        return LogisticsCenter.getExtraBellModels();
    }
}

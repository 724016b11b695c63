/*
 * Builds static registries of generated view-holder and function-item models and pairs them into
 * BellModel entries. init scans class names from ClassUtils, creates each one ending in
 * _ViewHolder or _Function through its no-argument constructor, and lets it append to
 * viewHolderModels or functionItemModels; it then calls putBellModel. putBellModel matches the two
 * lists by extraName, ignoring case, and fills extraBellModels, which getExtraBellModels hands out
 * as the live list. Every method first offers the call to PatchProxy through changeQuickRedirect;
 * when support is reported, accessDispatch replaces the body.
 */
package com.dianping.parrot.kit.commons;

import com.dianping.parrot.annotation.model.FunctionItemModel;
import com.dianping.parrot.annotation.model.ViewHolderModel;
import com.dianping.parrot.kit.commons.model.BellModel;
import com.dianping.parrot.kit.template.IFunctionItem;
import com.dianping.parrot.kit.template.IViewHolder;
import com.dianping.parrot.kit.utils.ClassUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 注解处理逻辑类
 */
public class LogisticsCenter {
    static {
        a.c(-2071757871742866931L);
    }

    /**
     * Redirect passed to PatchProxy.isSupport at the top of each method here; when support is
     * reported, accessDispatch is used and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = LogisticsCenter.class.getSimpleName();
    public static final String BELL_ROOT_PACKAGE = "com.dianping.parrot.kit.generate";

    /**
     * Shared mutable registries filled by init and putBellModel and never cleared in this class,
     * so a second init call appends to the entries already present.
     */
    public static List<ViewHolderModel> viewHolderModels = new ArrayList<>();
    public static List<FunctionItemModel> functionItemModels = new ArrayList<>();
    public static List<BellModel> extraBellModels = new ArrayList<>();

    /**
     * True when some view-holder model has the same extraName as the function item, compared
     * without case, so "Card" matches "card"; a null or empty list or a null item gives false.
     */
    public static boolean hasItem(List<ViewHolderModel> viewHolderModels, FunctionItemModel functionItemModel) {
        Object[] objects = {viewHolderModels, functionItemModel};
        ChangeQuickRedirect changeQuickRedirect = LogisticsCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null,
                changeQuickRedirect, 13832207)) {
            return (Boolean) PatchProxy.accessDispatch(objects, null,
                    changeQuickRedirect, 13832207);
        }
        if (viewHolderModels != null && viewHolderModels.size() > 0 && functionItemModel != null) {
            for (ViewHolderModel viewHolderModel : viewHolderModels) {
                if (viewHolderModel.extraName.equalsIgnoreCase(functionItemModel.extraName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Init BellKit with annotation
     */
    public static synchronized void init() {
        // The method is synchronized on the class, so two concurrent calls cannot interleave their
        // appends into the shared lists.
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LogisticsCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null,
                changeQuickRedirect, 1070715)) {
            PatchProxy.accessDispatch(objects, null,
                    changeQuickRedirect, 1070715);
            return;
        }
        // A generated class that fails to load or instantiate is skipped and the scan goes on.
        // Any other exception ends the scan silently, and putBellModel is not reached.
        try {
            // Class names are tested only by suffix; a name with neither suffix is ignored.
            Set<String> classNames = ClassUtils.getFileNameByPackageName();
            for (String className : classNames) {
                try {
                if (className.endsWith("_ViewHolder")) {
                    // load viewholder models from generate class
                    ((IViewHolder) (Class.forName(className).getConstructor().newInstance()))
                            .loadViewHolder(viewHolderModels);
                } else if (className.endsWith("_Function")) {
                    // load functions from generate class
                    ((IFunctionItem) (Class.forName(className).getConstructor().newInstance()))
                            .loadFunction(functionItemModels);
                }
                } catch (Exception e) {
                }
            }
            // Pairing runs only after every generated class has had its chance to load, so both
            // lists are complete when they are matched.
            putBellModel();
        } catch (Exception e) {
        }
    }

    /**
     * making BellModels from viewHolderModels and functionItemModels
     */
    private static void putBellModel() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LogisticsCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null,
                changeQuickRedirect, 10631119)) {
            PatchProxy.accessDispatch(objects, null,
                    changeQuickRedirect, 10631119);
            return;
        }
        // Paired models are built only when both lists hold entries.
        if (viewHolderModels.size() > 0 && functionItemModels.size() > 0) {
            // For each view-holder model and each function item, a fresh list is built that holds
            // the function item only when the extraNames match ignoring case, and is otherwise
            // empty. BellModel.build decides from that list whether to return a model, and a null
            // result is dropped. With 2 view holders and 3 function items, build is called 6
            // times.
            for (ViewHolderModel viewHolderModel : viewHolderModels) {
                for (FunctionItemModel functionItemModel : functionItemModels) {
                    List<FunctionItemModel> tmpModels = new ArrayList<>();
                    if (viewHolderModel.extraName.equalsIgnoreCase(functionItemModel.getExtraName())) {
                        tmpModels.add(functionItemModel);
                    }
                    //组装实体
                    BellModel bellModel = BellModel.build(viewHolderModel, tmpModels);
                    if (bellModel != null) {
                        extraBellModels.add(bellModel);
                    }
                }
            }
        }
            // This pass runs even when the pairing above was skipped. Each function item whose
            // extraName matches no view-holder model gets its own BellModel with -1, -1 and a null
            // third argument, built from a one-element list through BellModel.parse. With no
            // view-holder models, every function item lands here.
            for (FunctionItemModel functionItemModel : functionItemModels) {
                if (!hasItem(viewHolderModels, functionItemModel)) {
                    List<FunctionItemModel> tmpModels = new ArrayList<>();
                    tmpModels.add(functionItemModel);
                    BellModel bellModel = new BellModel(-1, -1, null, BellModel.parse(tmpModels));
                    extraBellModels.add(bellModel);
                }
            }
    }

    /**
     * Returns the shared list itself, so callers see later additions and can modify it.
     */
    public static List<BellModel> getExtraBellModels() {
        return extraBellModels;
    }
}

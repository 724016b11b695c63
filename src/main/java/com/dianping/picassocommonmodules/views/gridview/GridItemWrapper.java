/*
 * Adapts GridItemModel data to a PicassoGroupView for the Picasso framework. createView builds the
 * group view, updateView refreshes it from the new model, getDecodingFactory supplies
 * GridItemModel's decoder, and getSubModels exposes model.subviews as the children. bindAction
 * tries click commands before deferring to the base class, and unbindActions turns off clicking
 * and long clicking.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.content.Context;
import android.support.annotation.Keep;

import com.dianping.jscore.model.DecodingFactory;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.PicassoGroupView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Picasso Wrapper类
 */
public class GridItemWrapper extends BaseViewWrapper<PicassoGroupView, GridItemModel> {
    /**
     * Shared redirect handle passed to the PatchProxy checks in createView, updateView, bindAction
     * and unbindActions; getDecodingFactory and getSubModels skip that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6960ef2971787a33ed1ab3c625f535eb");
    }

    @Keep
    @Override
    public PicassoGroupView createView(Context context) {
        Object[] args = {context};
        // When PatchProxy.isSupport reports true, the call goes to PatchProxy.accessDispatch and
        // its result is returned instead of running the body below; the same pattern opens the
        // other checked methods.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "613e01bf4744fef21985d67ea49b031e",
                4611686018427387904L)) {
            return (PicassoGroupView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "613e01bf4744fef21985d67ea49b031e");
        }
        return new PicassoGroupView(context);
    }

    @Keep
    @Override
    public void updateView(PicassoGroupView viewToUpdate, PicassoView pModuleRoot, GridItemModel newModel, GridItemModel oldModel) {
        Object[] args = {viewToUpdate, pModuleRoot, newModel, oldModel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "899c695d1879ef83032df7f87170cd7e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "899c695d1879ef83032df7f87170cd7e");
            return;
        }
        // Only newModel reaches reUseViewTree, together with the existing view and module root;
        // oldModel is not read here.
        PicassoUtils.reUseViewTree(newModel, viewToUpdate, pModuleRoot);
    }

    @Keep
    @Override
    public DecodingFactory<GridItemModel> getDecodingFactory() {
        return GridItemModel.DeCODER;
    }

    @Keep
    @Override
    public PicassoModel[] getSubModels(GridItemModel model) {
        // The subviews array is returned as stored, so a null model throws NullPointerException
        // here.
        return model.subviews;
    }

    @Keep
    @Override
    public boolean bindAction(PicassoGroupView view, GridItemModel model, String command) {
        Object[] args = {view, model, command};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "76140824cb0a0f93bb2153ad1c03b45c",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "76140824cb0a0f93bb2153ad1c03b45c");
        }
        // A command that bindClickAction accepts returns true at once, so the base class never
        // sees it.
        if (bindClickAction(view, model, command)) return true;

        return super.bindAction(view, model, command);
    }

    @Keep
    @Override
    public void unbindActions(PicassoGroupView view, GridItemModel model) {
        Object[] args = {view, model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0b1b14ec486f74ed3c42ff5c37fddab9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0b1b14ec486f74ed3c42ff5c37fddab9");
            return;
        }
        // Both flags are cleared so the view stops accepting taps and long presses once its
        // actions are unbound.
        view.setLongClickable(false);
        view.setClickable(false);
    }

}

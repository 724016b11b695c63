/*
 * Adapts a WaterfallItemModel, one cell of the waterfall list, to a PicassoGroupView. createView
 * builds the group view, and getSubModels hands the model's subviews to the framework as its
 * children. updateView rebuilds the child tree from the model through PicassoUtils.reUseViewTree,
 * and bindAction tries click handling before falling back to the base wrapper. createView,
 * bindAction, unbindActions and updateView first ask PatchProxy whether a replacement is
 * registered in changeQuickRedirect; if one is, they forward the call and skip their own body.
 */
package com.dianping.picassocommonmodules.views;

import android.content.Context;
import android.support.annotation.Keep;

import com.dianping.jscore.model.DecodingFactory;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.PicassoGroupView;
import com.dianping.picassocommonmodules.widget.WaterfallItemModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaterfallItemViewWrapper extends BaseViewWrapper<PicassoGroupView, WaterfallItemModel> {
    /**
     * Every PatchProxy check below reads this field; a method runs its own body unless PatchProxy
     * reports support for that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(686529393210802208L);
    }

    @Override
    @Keep
    public boolean bindAction(PicassoGroupView picassoGroupView, WaterfallItemModel model, String aciton) {
        Object[] args = {picassoGroupView, model, aciton};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16528191)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16528191);
        }
        // A click action is handled and reported as bound here; any other action string falls
        // through to the base wrapper.
        if (bindClickAction(picassoGroupView, model, aciton)) {
            return true;
        }
        return super.bindAction(picassoGroupView, model, aciton);
    }

    @Override
    @Keep
    public PicassoGroupView createView(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5970785)) {
            return (PicassoGroupView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5970785);
        }
        return new PicassoGroupView(context);
    }

    @Override
    @Keep
    public PicassoModel[] getSubModels(WaterfallItemModel model) {
        // The subview array is returned as is, so children keep its order; model must be non-null.
        return model.subviews;
    }

    @Override
    @Keep
    public void unbindActions(PicassoGroupView picassoGroupView, WaterfallItemModel model) {
        Object[] args = {picassoGroupView, model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13080511)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13080511);
            return;
        }
        // Both flags are cleared so the view stops reacting to taps and long presses once its
        // actions are unbound.
        picassoGroupView.setLongClickable(false);
        picassoGroupView.setClickable(false);
    }

    @Override
    @Keep
    public void updateView(PicassoGroupView picassoGroupView, PicassoView picassoView, WaterfallItemModel model, WaterfallItemModel model1) {
        Object[] args = {picassoGroupView, picassoView, model, model1};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2724911)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2724911);
            return;
        }
        // The child tree is rebuilt from model alone, with picassoView passed along as the host.
        PicassoUtils.reUseViewTree(model, picassoGroupView, picassoView);
    }

    @Override
    @Keep
    public DecodingFactory<WaterfallItemModel> getDecodingFactory() {
        return WaterfallItemModel.DeCODER;
    }
}

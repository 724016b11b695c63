/*
 * Tab agent that renders its modules through the Picasso mapping and reports to monitoring under
 * the PICASSOMODULE type. It extends DynamicTabAgent. It adds the mapping, an alias that
 * AliasHelper derives from the agent and its execution environment, a ShieldGAInfo created on
 * first request, and forwarding of item refreshes to the dynamic host.
 */
package com.dianping.picassomodule;

import android.support.v4.app.Fragment;

import com.dianping.picassomodule.mapping.PicassoMapping;
import com.dianping.shield.dynamic.agent.DynamicTabAgent;
import com.dianping.shield.monitor.ShieldGAType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;

import unnamed.AliasHelper;
import unnamed.DiffViewItem;
import unnamed.PageContainer2;
import unnamed.PaintingRegistry;
import unnamed.ShieldGAInfo;
import unnamed.TitleBarHost;

public class PicassoTabAgent extends DynamicTabAgent {
    static {
        com.meituan.android.paladin.a.c(-18747018901782216L);
    }

    @NotNull
    @Override
    public PaintingRegistry getDynamicMapping() {
        // Every instance returns the same PicassoMapping singleton.
        return PicassoMapping.INSTANCE;
    }

    public PicassoTabAgent(Fragment fragment, TitleBarHost titleBarHost, PageContainer2<?> pageContainer2) {
        super(fragment, titleBarHost, pageContainer2);
        Object[] objArr = {fragment, titleBarHost, pageContainer2};
        ChangeQuickRedirect changeQuickRedirect = PicassoTabAgent.changeQuickRedirect;
        // Any redirected constructor logic runs after the superclass constructor, which cannot be
        // skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1082995)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1082995);
        }
    }

    @NotNull
    @Override
    public String getAliasName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4058771)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4058771);
        } else {
            // Nothing is stored; each call asks AliasHelper again.
            return AliasHelper.getAliasName(this, getExecEnvironment());
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ShieldGAInfo getShieldGAInfo() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoTabAgent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13567400)) {
            return (ShieldGAInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13567400);
        }
        // Created lazily and cached in the field below, so the alias in the record is the one
        // current at the first call.
        if (shieldGAInfo == null) {
            shieldGAInfo = new ShieldGAInfo(ShieldGAType.PICASSOMODULE, getAliasName());
        }
        return shieldGAInfo;
    }

    public ShieldGAInfo shieldGAInfo;


    @Override
    public void refreshHostViewItem(@NotNull DiffViewItem diffViewItem) {
        Object[] objArr = {diffViewItem};
        ChangeQuickRedirect changeQuickRedirect = PicassoTabAgent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 985519)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 985519);
            return;
        }
        // If no dynamic host is attached, the refresh has no effect.
        if (getDynamicHost() != null) {
            getDynamicHost().refreshHostViewItem(diffViewItem);
        }
    }
}

/*
 * Scroll-tab agent that paints its modules through the Picasso mapping and reports to monitoring
 * under the PICASSOMODULE type. Most behaviour comes from DynamicScrollTabAgent. This class
 * supplies the mapping, an alias resolved by AliasHelper from the agent and its execution
 * environment, and a lazily built ShieldGAInfo, and it forwards item refreshes to the dynamic
 * host.
 */
package com.dianping.picassomodule;

import android.support.v4.app.Fragment;

import com.dianping.picassomodule.mapping.PicassoMapping;
import com.dianping.shield.dynamic.agent.DynamicScrollTabAgent;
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

public class PicassoScrollTabAgent extends DynamicScrollTabAgent {
    static {
        com.meituan.android.paladin.a.c(5944788409923484465L);
    }

    @NotNull
    @Override
    public PaintingRegistry getDynamicMapping() {
        // Returns the PicassoMapping singleton, so every instance shares one registry.
        return PicassoMapping.INSTANCE;
    }

    public PicassoScrollTabAgent(@NotNull Fragment fragment, @NotNull TitleBarHost titleBarHost, @NotNull PageContainer2<?> pageContainer) {
        super(fragment, titleBarHost, pageContainer);
        Object[] objArr = {fragment, titleBarHost, pageContainer};
        ChangeQuickRedirect changeQuickRedirect = PicassoScrollTabAgent.changeQuickRedirect;
        // A redirect here runs only after the superclass constructor has already finished.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9006642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9006642);
        }
    }

    @NotNull
    @Override
    public String getAliasName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11007781)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11007781);
        } else {
            // The alias is recomputed on each call and is not cached.
            return AliasHelper.getAliasName(this, getExecEnvironment());
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ShieldGAInfo getShieldGAInfo() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoScrollTabAgent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16748886)) {
            return (ShieldGAInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16748886);
        }
        // Built on the first call and reused, so the alias captured then stays in the record even
        // if getAliasName later returns something else.
        if (shieldGAInfo == null) {
            shieldGAInfo = new ShieldGAInfo(ShieldGAType.PICASSOMODULE, getAliasName());
        }
        return shieldGAInfo;
    }

    public ShieldGAInfo shieldGAInfo;

    @Override
    public void refreshHostViewItem(@NotNull DiffViewItem diffViewItem) {
        Object[] objArr = {diffViewItem};
        ChangeQuickRedirect changeQuickRedirect = PicassoScrollTabAgent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6546532)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6546532);
            return;
        }
        // Without a dynamic host the refresh is silently dropped.
        if (getDynamicHost() != null) {
            getDynamicHost().refreshHostViewItem(diffViewItem);
        }
    }
}

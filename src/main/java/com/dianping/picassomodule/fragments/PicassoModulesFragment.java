/*
 * Fragment that hosts dynamic modules painted through PicassoMapping and takes its host name from
 * the "picassojs" string parameter. It builds on DynamicModulesFragment. When page info has
 * loaded, and when the page container reports its view height, it notifies the dynamic executor if
 * that executor is a PicassoViewController.PicassoViewListener. It also reports to monitoring
 * under PICASSOMODULESVC and forwards item refreshes to the dynamic host.
 */
package com.dianping.picassomodule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.picassomodule.mapping.PicassoMapping;
import com.dianping.shield.component.widgets.PageContainerRecyclerView;
import com.dianping.shield.dynamic.fragments.DynamicModulesFragment;
import com.dianping.shield.monitor.ShieldGAType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DiffViewItem;
import unnamed.PaintingRegistry;
import unnamed.PicassoViewController;
import unnamed.ShieldGAInfo;

public class PicassoModulesFragment extends DynamicModulesFragment {

  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.a.c(-5682856690125010305L);
  }

  @Override
  public PaintingRegistry getDynamicMapping() {
    return PicassoMapping.INSTANCE;
  }

  @NotNull
  @Override
  public String getHostName() {
    // Returns null if called before onCreate has stored the parameter.
    return hostName;
  }

  public String hostName;

  @NotNull
  @Override
  public ShieldGAInfo getShieldGAInfo() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = PicassoModulesFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4805516)) {
      return (ShieldGAInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4805516);
    }
    if (shieldGAInfo == null) {
      // Created on first request and cached, so the alias captured at that point stays for the
      // fragment's lifetime.
      shieldGAInfo = new ShieldGAInfo(ShieldGAType.PICASSOMODULESVC, getAliasName());
    }
    return shieldGAInfo;
  }

  public ShieldGAInfo shieldGAInfo;

  @Override
  public void loadPageInfo() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = PicassoModulesFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9535604)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9535604);
      return;
    }
    // The superclass loads first, so onLoadPageInfo fires only after base loading; executors that
    // are not listeners get no extra call.
    super.loadPageInfo();
    if (getDynamicExecutor() != null) {
      if (getDynamicExecutor() instanceof PicassoViewController.PicassoViewListener) {
        ((PicassoViewController.PicassoViewListener)getDynamicExecutor()).onLoadPageInfo();
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    Object[] objArr = {bundle};
    ChangeQuickRedirect changeQuickRedirect = PicassoModulesFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3632344)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3632344);
      return;
    }
    super.onCreate(bundle);
    // Read after super.onCreate, so the arguments are in place; getHostName depends on this
    // assignment.
    hostName = getStringParam("picassojs");
  }

  @Nullable
  @Override
  public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    Object[] objArr = {layoutInflater, viewGroup, bundle};
    ChangeQuickRedirect changeQuickRedirect = PicassoModulesFragment.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8257219)) {
      return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8257219);
    }
    View result = super.onCreateView(layoutInflater, viewGroup, bundle);
    // Without a common page container no height callback is attached, and onViewHeightReady is
    // never sent.
    if (getCommonPageContainer() != null) {
      getCommonPageContainer().y(new PageContainerRecyclerView.i() {
        // Count completion needs no action here.
        @Override
        public void onCountFinish() {
        }

        @Override
        public void onViewHeightFinish() {
          // The executor is checked when the callback fires, not when it is attached, so an
          // executor set up later is still notified.
          if (getDynamicExecutor() != null) {
            if (getDynamicExecutor() instanceof PicassoViewController.PicassoViewListener) {
              ((PicassoViewController.PicassoViewListener)getDynamicExecutor()).onViewHeightReady();
            }
          }
        }
      });
    }
    return result;
  }

  @Override
  public void refreshHostViewItem(@NotNull DiffViewItem diffViewItem) {
    Object[] objArr = {diffViewItem};
    ChangeQuickRedirect changeQuickRedirect = PicassoModulesFragment.changeQuickRedirect;
    if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5236497)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5236497);
      return;
    }
    // The refresh is dropped when no dynamic host exists.
    if(getDynamicHost() != null) {
      getDynamicHost().refreshHostViewItem(diffViewItem);
    }
  }
}

/*
 * Hosts a web page in a screen whose title bar stays hidden unless arguments set
 * showActivityTitleBar, and tells the page when it is shown or left. fragmentResume and
 * fragmentPause run the page's DPApp.onAppear or onDisappear through loadJs. Reloads clear the
 * WebView's memory cache first. A reload requested while the fragment is not visible is held in
 * isNeedRefresh and run by the next onResume, or by onHiddenChanged when the fragment is shown
 * again; onHiddenChanged also reloads whenever tabRefreshed() is true. Launch handling mirrors the
 * other base fragment: guards, normalization, a scheme fallback to MerchantAppOpener, and logging
 * of other failures.
 */
package com.dianping.base.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dianping.base.app.JlaNovaTitansFragment;
import com.dianping.base.app.NovaActivity;
import com.dianping.base.entity.MerFragmentLifeCycle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.IntentLauncher;
import unnamed.Logger20;
import unnamed.MerchantAppOpener;

/**
 * 承载WebView页面的基础Fragment，默认隐藏宿主Activity的标题栏，并向页面通知显示/隐藏
 */
public abstract class NovaTitansBaseFragment extends JlaNovaTitansFragment implements MerFragmentLifeCycle {
    /**
     * Robust hot-patch hook; each method checks it first and runs a registered patch instead of
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only through tabRefreshed; no code in this class clears it.
     */
    public boolean tabRefresh;
    /**
     * Pending-reload flag; cleared immediately before the deferred refresh runs.
     */
    public boolean isNeedRefresh;

    private void reloadConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6367691)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6367691);
            return;
        }
        // 不可见时延迟到再次显示时刷新
        if (isVisible()) {
            // Fragment.isVisible is false when the fragment is detached, hidden or has no visible
            // view, so all of these cases defer the reload.
            refresh();
        } else {
            isNeedRefresh = true;
        }
    }

    @Override
    public void fragmentResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14792315)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14792315);
            return;
        }
        // The page is notified before the title bar is hidden; the cast has no try/catch, so a
        // host other than NovaActivity throws here.
        webViewAppear();
        ((NovaActivity) getActivity()).getTitleBar().hide();
    }

    @Override
    public void onCreate(Bundle state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 8506648)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 8506648);
            return;
        }
        super.onCreate(state);

        // 未要求显示标题栏时隐藏宿主Activity的标题栏
        if (getArguments().getBoolean("showActivityTitleBar", false)) {
            return;
        }

        // A failed cast or missing title bar is swallowed so creation completes, with the bar left
        // shown.
        try {
            ((NovaActivity) getActivity()).getTitleBar().hide();
        } catch (Exception e) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is passed to the patch as a Byte, 1 for hidden and 0 for shown.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12339389)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12339389);
            return;
        }
        super.onHiddenChanged(hidden);
        // tabRefresh is not reset here, so while it stays true every hide-then-show reloads again;
        // for example, with isNeedRefresh false and tabRefresh true, each reshow calls refresh.
        if (!hidden && (isNeedRefresh || tabRefreshed())) {
            isNeedRefresh = false;
            refresh();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7531207)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7531207);
            return;
        }
        super.onResume();
        // Only the deferred flag is consumed on resume; tabRefresh alone does not trigger a reload
        // here.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            refresh();
        }
    }

    /**
     * 清除缓存并重新加载WebView
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4324288)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4324288);
            return;
        }
        // Without a WebView the call does nothing, and no pending flag is set.
        if (webView != null) {
            //仅清除内存缓存，不删除磁盘文件
            webView.clearCache(false);
            // Reloads after the clear so the current page is fetched again rather than served from
            // memory.
            webView.reload();
        }

    }

    /**
     * 无法找到目标Activity时交由MerchantAppOpener处理
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 3877282)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 3877282);
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (intent == null) {
            return;
        }
        IntentLauncher.normalizeIntent(getContext(), intent);
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the scheme reaches the fallback opener.
            new MerchantAppOpener().openMerchantApp(intent.getScheme(), getActivity());
        } catch (Exception e) {
            // Other failures are logged, not rethrown.
            Logger20.logError(e.getMessage());
        }
    }

    /**
     * 无法找到目标Activity时交由MerchantAppOpener处理
     *
     * @param intent
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{intent, Integer.valueOf(requestCode)}, this, changeQuickRedirect, 6928879)) {
            PatchProxy.accessDispatch(new Object[]{intent, Integer.valueOf(requestCode)}, this, changeQuickRedirect, 6928879);
            return;
        }
        // Same guards, normalization and fallback as startActivity, with requestCode passed
        // through.
        if (!isAdded()) {
            return;
        }
        if (intent == null) {
            return;
        }
        IntentLauncher.normalizeIntent(getContext(), intent);
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            new MerchantAppOpener().openMerchantApp(intent.getScheme(), getActivity());
        } catch (Exception e) {
            Logger20.logError(e.getMessage());
        }
    }

    @Override
    public void fragmentPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6378178)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6378178);
            return;
        }
        // Lets the page react to being left, mirroring webViewAppear in fragmentResume.
        webViewDisappear();
    }

    /**
     * onHiddenChanged calls this method rather than reading the field, so a subclass override
     * changes when reshowing reloads.
     */
    public boolean tabRefreshed() {
        return tabRefresh;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 10177869)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 10177869);
            return;
        }
        // Only delegates, giving the patch hook an entry point.
        super.onViewCreated(view, savedInstanceState);
    }

    public void webViewAppear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8743330)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8743330);
            return;
        }
        // Each && guard stops the script quietly when DPApp or its callback is not defined on the
        // page.
        loadJs("javascript:window.DPApp && window.DPApp.onAppear && window.DPApp.onAppear()");
    }

    public void webViewDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1121064)) {
            // The else branch gives the same skip-on-patch behaviour as the early return used
            // elsewhere.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1121064);
        } else {
            loadJs("javascript:window.DPApp && window.DPApp.onDisappear && window.DPApp.onDisappear()");
        }
    }

}

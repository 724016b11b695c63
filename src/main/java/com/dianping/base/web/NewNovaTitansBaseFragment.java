/*
 * Hosts a web page inside a screen whose own title bar stays hidden, unless the fragment arguments
 * set showActivityTitleBar; fragmentResume hides that bar again. Activity launches are not
 * attempted when the fragment is detached or the intent is null. Otherwise the intent goes through
 * IntentLauncher.normalizeIntent, and when no activity handles it, only its scheme is handed to
 * MerchantAppOpener. Any other launch failure is logged rather than thrown. The public tabRefresh
 * flag is set by outside code and only read back here.
 */
package com.dianping.base.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dianping.base.app.NewJlaNovaTitansFragment;
import com.dianping.base.app.NovaActivity;
import com.dianping.base.entity.MerFragmentLifeCycle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.IntentLauncher;
import unnamed.Logger20;
import unnamed.MerchantAppOpener;

/**
 * 承载WebView页面的基础Fragment，默认隐藏宿主Activity的标题栏
 */
public abstract class NewNovaTitansBaseFragment extends NewJlaNovaTitansFragment implements MerFragmentLifeCycle {
    /**
     * Robust hot-patch hook; each method checks it first and, when a patch is registered, runs the
     * patch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never written in this class; tabRefreshed only reports it.
     */
    public boolean tabRefresh;

    @Override
    public void onCreate(Bundle state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 6813440)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 6813440);
            return;
        }
        super.onCreate(state);

        // 未要求显示标题栏时隐藏宿主Activity的标题栏
        if (getArguments().getBoolean("showActivityTitleBar", false)) {
            return;
        }

        // The cast fails if the host is not a NovaActivity; swallowing the exception lets creation
        // finish with the bar left shown.
        try {
            ((NovaActivity) getActivity()).getTitleBar().hide();
        } catch (Exception e) {
        }
    }

    /**
     * 无法找到目标Activity时交由MerchantAppOpener处理
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 15360021)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 15360021);
            return;
        }
        // Fragment.startActivity throws when the fragment is not attached, so a detached fragment
        // drops the request silently.
        if (!isAdded()) {
            return;
        }
        if (intent == null) {
            return;
        }
        // Runs before the launch attempt, so the fallback below reads its scheme from the same
        // intent that was tried.
        IntentLauncher.normalizeIntent(getContext(), intent);
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the scheme travels on; the rest of the intent (path, extras) is not passed to
            // the fallback.
            new MerchantAppOpener().openMerchantApp(intent.getScheme(), getActivity());
        } catch (Exception e) {
            // Not rethrown; getMessage() may be null, and that null is what gets logged.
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
        // Same guards and fallback as startActivity; requestCode is autoboxed into the patch
        // argument array.
        if (PatchProxy.isSupport(new Object[]{intent, requestCode}, this, changeQuickRedirect, 6417668)) {
            PatchProxy.accessDispatch(new Object[]{intent, requestCode}, this, changeQuickRedirect, 6417668);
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
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            new MerchantAppOpener().openMerchantApp(intent.getScheme(), getActivity());
        } catch (Exception e) {
            Logger20.logError(e.getMessage());
        }
    }

    /**
     * No patch hook and no work on pause.
     */
    @Override
    public void fragmentPause() {
    }

    @Override
    public void fragmentResume() {
        // Unlike onCreate, this ignores showActivityTitleBar and catches nothing, so a host that
        // is not a NovaActivity throws ClassCastException here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6677386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6677386);
            return;
        }
        ((NovaActivity) getActivity()).getTitleBar().hide();
    }

    /**
     * Reports tabRefresh unchanged and never resets it.
     */
    public boolean tabRefreshed() {
        return tabRefresh;
    }


    /**
     * Only delegates to the parent, giving the patch hook an entry point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 11053444)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 11053444);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }
}

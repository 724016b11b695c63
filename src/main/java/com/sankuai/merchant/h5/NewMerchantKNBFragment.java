/*
 * A web container fragment built on TitansFragment that adds merchant behaviour: title bar control
 * through a container adapter, login and status-bar handling driven by launch parameters, and
 * forwarding of activity and permission results to a file chooser and a web injector. The
 * constructor builds the error-forwarding wrapper, creates the injector and file chooser, and
 * installs a cookie setter on KNBWebManager. newInstance copies the arguments prepared by
 * TitansFragment.newInstance onto a fresh instance and stores the adapter in a static field shared
 * by all instances. Resume and pause are reported to the app config after the superclass handles
 * them.
 */
package com.sankuai.merchant.h5;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dianping.base.widget.TitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.MCWebInjector;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.configuration.DefaultTitleBar;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityTrace;
import unnamed.FileChooser;
import unnamed.KnbEnvironment;
import unnamed.MerchantContainerAdapter;
import unnamed.MerchantCookieSetter;
import unnamed.MenuWebViewManager;

public class NewMerchantKNBFragment extends TitansFragment {

    public static final String QUERY_NO_TITLE_BAR = "merchant_notitlebar";
    public static final String QUERY_NO_STATUS_BAR = "merchant_nostatusbar";
    public static final String KEY_NO_TITLE_BAR = "notitlebar";

    /**
     * Set from outside; receivedErrorListener is the fixed wrapper that forwards to whatever this
     * holds at call time, so it may be swapped or left null.
     */
    public TitansUIManager.ReceivedErrorListener errorListener;
    public TitansUIManager.ReceivedErrorListener receivedErrorListener;
    public MenuWebViewManager uiManager;
    public MCWebInjector mMCWebInjector;
    public FileChooser chromeClientListener;

    /**
     * Static, so one adapter is shared across all instances; each newInstance given a
     * MerchantContainerAdapter overwrites it, while any other adapter type leaves the previous one
     * in place.
     */
    public static MerchantContainerAdapter mContainerAdapter;

    public OnProgressChangeListener innerOnProgressChangeListener;

    public NewMerchantKNBFragment() {
        receivedErrorListener = new TitansUIManager.ReceivedErrorListener() {
            @Override
            public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
                // forward to the externally set listener, if any
                if (errorListener != null) {
                    errorListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        };
        mMCWebInjector = MCWebInjector.newInstance();
        chromeClientListener = new FileChooser(getActivity(), mMCWebInjector);
        // Replaces the cookie setter on KNBWebManager every time a fragment is constructed.
        KNBWebManager.setiSetCookie(new MerchantCookieSetter());

    }
    public static NewMerchantKNBFragment newInstance(Bundle arguments, IContainerAdapter containerAdapter) {
        if (containerAdapter instanceof MerchantContainerAdapter) {
            mContainerAdapter = (MerchantContainerAdapter) containerAdapter;
        }
        // This fragment is built only to reuse the arguments bundle it prepares; the new instance
        // takes over that bundle.
        Fragment tempFragment = TitansFragment.newInstance(arguments, containerAdapter);
        NewMerchantKNBFragment instance = new NewMerchantKNBFragment();
        instance.setArguments(tempFragment.getArguments());
        return instance;
    }

    /**
     * Fragment arguments take precedence over the launching intent's URI query; for example, a URL
     * query of needslogin=1 with no such argument returns "1". Returns "" when neither source
     * exists, and can return null when the query lacks the key.
     */
    private String getSchemeParam(String key) {

        if (getArguments() != null && getArguments().containsKey(key)) {
            return String.valueOf(getArguments().get(key));
        } else if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
            return getActivity().getIntent().getData().getQueryParameter(key);
        } else {
            return "";
        }
    }

    /**
     * Falls back to a fresh DefaultTitleBar because uiManager is public and is not assigned within
     * this class.
     */
    public BaseTitleBar getDefaultTitleBar() {
        BaseTitleBar titleBar;
        if (uiManager != null) {
            titleBar = uiManager.getDefaultTitleBar();
        } else {
            titleBar = new DefaultTitleBar(getActivity()); // 兼容uiManager为null的时候
        }
        return titleBar;
    }

    public void invisibleTitleBar() {
        if (mContainerAdapter != null) {
            mContainerAdapter.setTitleBarVisible(false);
        }
    }

    public void visibleTitleBar() {
        if (mContainerAdapter != null) {
            mContainerAdapter.setTitleBarVisible(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the exact string "1" triggers a login request; other values, "" and null skip it.
        if ("1".equals(getSchemeParam("needslogin"))) {
            checkLogin();
        }
        View rootView = getView();
        // getView is null when no view was created, so the view-based styling below is skipped.
        if (rootView == null) {
            return;
        }

        // Styling applies unless the parameter is exactly "false", so a missing parameter ("" or
        // null) still applies it.
        if (!"false".equals(getSchemeParam("statusBar"))) {
            TitleBar.compatStatusBar(getActivity(), (ViewGroup) rootView.findViewById(R.id.lay_web_parent));
            TitleBar.setStatusBarIconColor(getActivity(), 0);

            View statusBarView = rootView.findViewById(R.id.statusBar);
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void checkLogin() {
        KnbEnvironment.getInstance().getAppConfig().requestLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();

        // The file chooser gets the result first, before the superclass and the injector.
        chromeClientListener.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (mMCWebInjector != null) {
            mMCWebInjector.injectOnActivityResult(getActivity(), requestCode, resultCode, data);
        }

        ActivityTrace.end();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mMCWebInjector != null) {
            mMCWebInjector.injectOnRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reported after super.onResume so the app config sees the fragment already resumed.
        KnbEnvironment.getInstance().getAppConfig().onLifecycleChanged("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        KnbEnvironment.getInstance().getAppConfig().onLifecycleChanged("onPause");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public MCWebInjector getMCWebInjector() {
        return mMCWebInjector;
    }

    public FileChooser getWebChromeClientListener() {
        return chromeClientListener;
    }

    public ITitleBar getMerchantTitleBar() {
        // Unlike the visibility methods, this has no null check, so a MerchantContainerAdapter
        // must already have been passed to newInstance.
        return mContainerAdapter.getTitleBar(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the title shadow only when the layout contains it.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_titleshadow);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }
}

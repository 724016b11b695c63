package com.meituan.android.mrn.container;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.meituan.android.mrn.config.IMRNLoadingViewProvider;
import com.meituan.android.mrn.config.IMRNStrategyProvider;
import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.msi.view.ToastView;

import java.util.List;

/**
 * 承载一个 MRN 页面的 Activity: 正文区里叠放 ReactRootView、加载视图与出错视图, 生命周期交给 {@link MRNSceneCompatDelegate}
 */
public class MRNBaseActivity extends AppCompatActivity implements IMRNScene, DefaultHardwareBackBtnHandler, MRNMsiToastContainer {

    protected MRNSceneCompatDelegate mDelegate;
    protected FrameLayout mBodyView;
    protected ReactRootView mReactRootView;
    protected View mProgressView;
    protected View mErrorView;
    protected boolean mTransparent;
    protected IMRNLoadingViewProvider mMRNLoadingViewProvider;
    private ToastView mToastView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = createReactSceneCompatDelegate();
        mBodyView = new FrameLayout(this);
        mReactRootView = createReactRootView(this);
        mBodyView.addView(mReactRootView, matchParent());
        mProgressView = createProgressView(this);
        if (mProgressView != null) {
            mBodyView.addView(mProgressView, matchParent());
        }
        mErrorView = createErrorView(this);
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mBodyView.addView(mErrorView, matchParent());
        }
        setContentView(mBodyView);
        mDelegate.onCreate(savedInstanceState);
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public MRNSceneCompatDelegate createReactSceneCompatDelegate() {
        return new MRNSceneCompatDelegate(this, this, MRNContainerType.CONTAINER_TYPE_ACTIVITY);
    }

    public ReactRootView createReactRootView(Context context) {
        return new ReactRootView(context);
    }

    /**
     * The loading view: the strategy's loading view provider's when one is set, else a spinner.
     */
    public View createProgressView(Context context) {
        IMRNStrategyProvider strategy = MRNStrategyManager.sharedInstance().getStrategyProvider();
        mMRNLoadingViewProvider = strategy == null ? null : strategy.getMRNLoadingViewProvider();
        if (mMRNLoadingViewProvider != null) {
            MRNURL url = mDelegate == null ? null : mDelegate.getMRNURL();
            View view = mMRNLoadingViewProvider.createLoadingView(context, url == null ? null : url.getUri(), this,
                    mDelegate == null ? MRNContainerType.CONTAINER_TYPE_ACTIVITY : mDelegate.getContainerType());
            if (view != null) {
                return view;
            }
        }
        FrameLayout layout = new FrameLayout(context);
        ProgressBar bar = new ProgressBar(context);
        layout.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    /**
     * The error view: a line of text; tapping it tries the page again.
     */
    public View createErrorView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setText("页面加载失败，点击重试");
        text.setOnClickListener(v -> {
            showLoadingView();
            if (mDelegate != null) {
                mDelegate.startReactApplication();
            }
        });
        return text;
    }

    public MRNSceneCompatDelegate getMRNDelegate() {
        return mDelegate;
    }

    public MRNInstance getMRNInstance() {
        return mDelegate == null ? null : mDelegate.getMRNInstance();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mDelegate == null ? null : mDelegate.getReactInstanceManager();
    }

    public ViewGroup getRootView() {
        return mBodyView;
    }

    public String getName() {
        return getJSBundleName();
    }

    public boolean isTranslucent() {
        return mTransparent;
    }

    public boolean needAutoPVPD() {
        return true;
    }

    // ---------------------------------------------------------------- IMRNScene

    @Override
    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    @Override
    public DefaultHardwareBackBtnHandler getDefaultHardwareBackBtnHandler() {
        return this;
    }

    @Override
    public boolean renderApplicationImmediately() {
        return false;
    }

    @Override
    public String getJSBundleName() {
        MRNURL url = mDelegate == null ? null : mDelegate.getMRNURL();
        return url == null ? null : url.getMetaName();
    }

    @Override
    public String getMainComponentName() {
        MRNURL url = mDelegate == null ? null : mDelegate.getMRNURL();
        return url == null ? null : url.getComponentName();
    }

    /**
     * The page's query parameters, plus the intent's extras, as the component's initial props.
     */
    @Override
    public Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        MRNURL url = mDelegate == null ? null : mDelegate.getMRNURL();
        if (url != null && url.getUri() != null && !url.getUri().isOpaque()) {
            for (String key : url.getUri().getQueryParameterNames()) {
                String value = url.getUri().getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    options.putString(key, value);
                }
            }
        }
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            options.putAll(intent.getExtras());
        }
        return options;
    }

    @Override
    public boolean unmountReactApplicationWhenHidden() {
        return false;
    }

    @Override
    public long unmountReactApplicationDelayMillisWhenHidden() {
        return 0;
    }

    @Override
    public void showLoadingView() {
        setVisible(mProgressView, true);
        setVisible(mErrorView, false);
        setVisible(mReactRootView, false);
    }

    @Override
    public void showErrorView() {
        setVisible(mProgressView, false);
        setVisible(mErrorView, true);
        setVisible(mReactRootView, false);
    }

    @Override
    public void showRootView() {
        setVisible(mProgressView, false);
        setVisible(mErrorView, false);
        setVisible(mReactRootView, true);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public List<ReactPackage> getRegistPackages() {
        return null;
    }

    @Override
    public View getProgressView() {
        return mProgressView;
    }

    @Override
    public View getErrorView() {
        return mErrorView;
    }

    @Override
    public ToastView getToastView() {
        return mToastView;
    }

    @Override
    public void setToastView(ToastView toastView) {
        mToastView = toastView;
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mDelegate == null || !mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        mDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mDelegate.onDestroy();
        if (mMRNLoadingViewProvider != null) {
            mMRNLoadingViewProvider.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mDelegate.onNewIntent(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (mDelegate != null && mDelegate.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mDelegate.onWindowFocusChange(hasFocus);
    }
}

package com.meituan.android.mrn.container;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.event.MRNContainerLifeCycleManager;
import com.meituan.android.mrn.event.listeners.IMRNContainerLifecycleObserver;
import com.meituan.android.mrn.router.MRNURL;

import java.util.List;

/**
 * 承载一个 MRN 页面的 Fragment; 页面地址在参数 "mrn_arg" (Uri) 里, 生命周期交给 {@link MRNSceneCompatDelegate}
 */
public class MRNBaseFragment extends Fragment implements IMRNScene, DefaultHardwareBackBtnHandler {

    protected MRNSceneCompatDelegate mDelegate;
    protected FrameLayout mRootView;
    protected ReactRootView mReactRootView;
    protected View mProgressView;
    protected View mErrorView;
    protected MRNStandardFragmentAbilityOptions mAbilityOptions = MRNStandardFragmentAbilityOptions.createDefault();
    private IMRNContainerLifecycleObserver mLifecycleObserver;

    public MRNSceneCompatDelegate createReactSceneCompatDelegate() {
        return new MRNSceneCompatDelegate(getActivity(), this, MRNContainerType.CONTAINER_TYPE_FRAGMENT);
    }

    public void setAbilityOptions(MRNStandardFragmentAbilityOptions options) {
        if (options != null) {
            mAbilityOptions = options;
        }
    }

    /**
     * An observer of container lifecycle events that lives as long as this fragment.
     */
    public void setMRNContainerLifecycleObserver(IMRNContainerLifecycleObserver observer) {
        if (mLifecycleObserver != null) {
            MRNContainerLifeCycleManager.getInstance().removeObserver(mLifecycleObserver);
        }
        mLifecycleObserver = observer;
        if (observer != null) {
            MRNContainerLifeCycleManager.getInstance().addObserver(observer);
        }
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = createReactSceneCompatDelegate();
        mDelegate.setAllowHighSpeedEngineReuse(mAbilityOptions.isAllowHighSpeedEngineReuse());
        mDelegate.setMRNViewCallback(mAbilityOptions.getMrnViewCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mRootView = new FrameLayout(context);
        mReactRootView = new ReactRootView(context);
        mRootView.addView(mReactRootView, matchParent());
        mProgressView = mAbilityOptions.isAllowShowLoading() ? createProgressView(context) : null;
        if (mProgressView != null) {
            mRootView.addView(mProgressView, matchParent());
        }
        mErrorView = mAbilityOptions.isAllowShowError() ? createErrorView(context) : null;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mRootView.addView(mErrorView, matchParent());
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View createProgressView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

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

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * True when the page's JS took the back press.
     */
    public boolean onBackPressed() {
        return mDelegate != null && mDelegate.onBackPressed();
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
    public void invokeDefaultOnBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean renderApplicationImmediately() {
        return false;
    }

    private MRNURL getURL() {
        if (mDelegate != null && mDelegate.getMRNURL() != null) {
            return mDelegate.getMRNURL();
        }
        android.net.Uri uri = getFragmentUri();
        return uri == null ? null : new MRNURL(uri);
    }

    /**
     * The page this fragment shows: by default the "mrn_arg" argument; a subclass that builds its
     * page from other arguments returns it here.
     */
    public android.net.Uri getFragmentUri() {
        Bundle args = getArguments();
        Parcelable arg = args == null ? null : args.getParcelable(MRNSceneCompatDelegate.KEY_MRN_ARG);
        return arg instanceof android.net.Uri ? (android.net.Uri) arg : null;
    }

    @Override
    public String getJSBundleName() {
        MRNURL url = getURL();
        return url == null ? null : url.getMetaName();
    }

    @Override
    public String getMainComponentName() {
        MRNURL url = getURL();
        return url == null ? null : url.getComponentName();
    }

    /**
     * The page's query parameters and the fragment's other arguments, as the component's initial props.
     */
    @Override
    public Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        MRNURL url = getURL();
        if (url != null && url.getUri() != null && !url.getUri().isOpaque()) {
            for (String key : url.getUri().getQueryParameterNames()) {
                String value = url.getUri().getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    options.putString(key, value);
                }
            }
        }
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                if (!MRNSceneCompatDelegate.KEY_MRN_ARG.equals(key)) {
                    Object value = args.get(key);
                    if (value instanceof String) {
                        options.putString(key, (String) value);
                    }
                }
            }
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

    // ---------------------------------------------------------------- lifecycle

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        mDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        setMRNContainerLifecycleObserver(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }
}

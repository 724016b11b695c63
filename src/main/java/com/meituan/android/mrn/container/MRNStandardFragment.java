/*
 * Fragment for the standard container. The factory copies the caller's params into its arguments,
 * adds the URL parsed as a Uri under mrn_arg and attaches the ability options. It supplies its own
 * error view and delegate, and forwards state saving, onStart and new intents to mDelegate.
 */
package com.meituan.android.mrn.container;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.config.horn.MRNStandardContainerHornConfig;

/**
 * MRN标准容器
 */

public final class MRNStandardFragment extends MRNBaseFragment {

    public static MRNStandardFragment newInstance(String url, Bundle params, @NonNull MRNStandardFragmentAbilityOptions options) {
        MRNStandardFragment fragment = new MRNStandardFragment();

        Bundle mParams = null;
        // The caller's Bundle is copied so adding mrn_arg does not change it; the copy is shallow,
        // and any existing mrn_arg entry is replaced.
        if (params != null) {
            mParams = new Bundle(params);
        } else {
            mParams = new Bundle();
        }
        mParams.putParcelable("mrn_arg", Uri.parse(url));

        fragment.setArguments(mParams);
        fragment.setAbilityOptions(options);
        return fragment;
    }

    @Override
    public View createErrorView(Context context) {
        // The app-wide error view from MRNStrategyManager replaces the base one only when the
        // config flag is on and a view is registered.
        if (MRNStandardContainerHornConfig.INSTANCE.isEnableAppCustomErrorView() && MRNStrategyManager.sharedInstance().getErrorView() != null) {
            return MRNStrategyManager.sharedInstance().getErrorView();
        }
        return super.createErrorView(context);
    }

    @Override
    public MRNSceneCompatDelegate createReactSceneCompatDelegate() {
        MRNSceneCompatDelegate delegate = new MRNSceneCompatDelegate(getActivity(), this, MRNContainerType.CONTAINER_TYPE_STANDARD_FRAGMENT);
        if (getArguments() != null) {
            // Only a non-empty originalFragment argument is copied, so a missing or empty value
            // leaves the delegate's field as it was created.
            if (!TextUtils.isEmpty(getArguments().getString("originalFragment"))) {
                delegate.originalFragment = getArguments().getString("originalFragment");
            }
        }
        return delegate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super so the delegate adds its state to the same outState Bundle.
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDelegate.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * 将新的 Intent 交给 delegate 处理
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        // Fragments get no onNewIntent from the framework, so the host must call this for the
        // delegate to see a new Intent.
        mDelegate.onNewIntent(intent);
    }

}

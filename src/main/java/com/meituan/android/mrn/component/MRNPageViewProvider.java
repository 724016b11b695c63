/*
 * Builds a React Native page fragment from a URL for hosts of the page view. createFragment
 * rejects empty URLs and URLs that lack either marker substring. createMRNBaseFragment then parses
 * the URI and stores it as the fragment argument. It chooses between the standard, no-loading and
 * base fragment classes using query flags, a config switch and whether the bundle and component
 * may use the standard container. Finally it attaches a lifecycle observer that forwards load
 * success or failure to the caller's callback, filtered to this fragment by its hash code.
 */
package com.meituan.android.mrn.component;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.component.pageview.IMRNPageViewCallback;
import com.meituan.android.mrn.component.pageview.IMRNPageViewProvider;
import com.meituan.android.mrn.component.pageview.MRNPageViewStatus;
import com.meituan.android.mrn.config.horn.MRNStandardContainerHornConfig;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.container.MRNStandardContainerManager;
import com.meituan.android.mrn.container.MRNStandardFragment;
import com.meituan.android.mrn.container.MRNStandardFragmentAbilityOptions;
import com.meituan.android.mrn.event.MRNContainerLifecycle;
import com.meituan.android.mrn.event.MRNContainerLifecycleParams;
import com.meituan.android.mrn.event.listeners.IMRNContainerLifecycleObserver;
import com.meituan.android.paladin.Paladin;

public class MRNPageViewProvider implements IMRNPageViewProvider {

    static {
        Paladin.record(-8042569672034975802L);
    }

    public static final String TAG = "MRNPageViewProvider";

    @Override
    public Fragment createFragment(Context context, String url, final IMRNPageViewCallback mrnPageViewCallback) {

        FLog.i(TAG, "createFragment" + " url:" + url);

        // Null and empty URLs both take the else branch, log an error and yield null.
        if (!TextUtils.isEmpty(url)) {
            // Both substrings must appear somewhere in the URL. For example, a URL with mrn_biz
            // but no mrn_component returns null without any error log.
            if (!url.contains("mrn_component") || !url.contains("mrn_biz")) {
                return null;
            }
            return createMRNBaseFragment(context, url, mrnPageViewCallback);
        } else {
            FLog.e(TAG, "createFragment error because url is empty!");
            return null;
        }
    }

    private Fragment createMRNBaseFragment(Context context, String url, final IMRNPageViewCallback mrnPageViewCallback) {
        Uri uri = Uri.parse(url);
        final Uri.Builder builder = uri.buildUpon();
        Bundle bundle = new Bundle();
        // The parsed Uri is stored under "mrn_arg" as the fragment's only argument.
        bundle.putParcelable("mrn_arg", builder.build());

        String isTransparent = uri.getQueryParameter("isTransparent");
        String hideLoading = uri.getQueryParameter("hideLoading");

        final MRNBaseFragment mrnFragment;
        String bundleName = MRNStandardContainerManager.getBundleNameWithoutComponentFromUri(uri);
        String moduleName = MRNStandardContainerManager.getComponentNameFromUri(uri);
        // Either flag equal to "true" in any letter case, e.g. isTransparent=TRUE, selects a
        // container without a loading view. A missing parameter is null and never matches.
        if ("true".equalsIgnoreCase(isTransparent) || "true".equalsIgnoreCase(hideLoading)) {
            // The standard fragment is used here only when the config switch is on and the
            // bundle/component pair qualifies. Otherwise NoLoadingMRNFragment supplies an empty
            // progress view.
            boolean standContainer = MRNStandardContainerHornConfig.INSTANCE.enableParseLoadingParamsInStandardContainer() && MRNStandardContainerManager.canUseStandardContainerWithBundle(bundleName, moduleName);
            if (standContainer) {
                mrnFragment = new MRNStandardFragment();
                // Loading is turned off through ability options on the standard fragment rather
                // than through a subclass.
                mrnFragment.setAbilityOptions(MRNStandardFragmentAbilityOptions.createDefault().setAllowShowLoading(false));
            } else {
                mrnFragment = new NoLoadingMRNFragment();
            }
        } else {
            builder.scheme(uri.getScheme());
            builder.authority(uri.getAuthority());
            builder.path(uri.getPath());
            // Without either flag, the same eligibility check alone chooses between the standard
            // and the base fragment.
            if (MRNStandardContainerManager.canUseStandardContainerWithBundle(bundleName, moduleName)) {
                mrnFragment = new MRNStandardFragment();
            } else {
                mrnFragment = new MRNBaseFragment();
            }
        }
        // Lets the parcelled Uri be unmarshalled with the fragment class's loader when the
        // arguments are read back.
        bundle.setClassLoader(mrnFragment.getClass().getClassLoader());
        mrnFragment.setArguments(bundle);
        // The hash code identifies this fragment's scene. It is captured once, so the observer
        // compares against a fixed value.
        final int sceneId = mrnFragment.hashCode();
        mrnFragment.setMRNContainerLifecycleObserver(new IMRNContainerLifecycleObserver() {
            @Override
            public void onEvent(MRNContainerLifecycle event, MRNContainerLifecycleParams params) {
                FLog.i("MRNPageView", "MRNContainerLifecycle " + event + " " + sceneId + " " + params.sceneId);
                // Events whose sceneId differs from this fragment's are ignored, as are all events
                // when no callback was given. Lifecycle events other than load success and failure
                // are only logged.
                if (mrnPageViewCallback != null && params.sceneId == sceneId) {
                    if (event == MRNContainerLifecycle.ON_PAGE_LOAD_SUCCESS) {
                        mrnPageViewCallback.onStatusChanged(MRNPageViewStatus.STATUS_LOAD_SUCCESS, 0, null);
                    } else if (event == MRNContainerLifecycle.ON_PAGE_LOAD_FAILED) {
                        // Failure reports code 0 with the fixed message "failed"; success reports
                        // code 0 with no message.
                        mrnPageViewCallback.onStatusChanged(MRNPageViewStatus.STATUS_LOAD_FAIL, 0, "failed");
                    }
                }
            }
        });
        return mrnFragment;
    }
}

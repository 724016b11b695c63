/*
 * Hosts a React Native (MRN) page as a main tab. newInstance stores the normalized MRN URL in the
 * arguments, getFragmentUri rebuilds the biz, entry and component query parameters from it, and
 * getLaunchOptions marks the page as the main tab. When the fragment becomes visible it emits
 * "onHiddenChanged" to JavaScript with its arguments plus the root tag and engine id. Once the
 * activity is created, it observes a URI shared through BeginnerGuiderViewModel; a URI whose
 * tabIndex is "mine" is forwarded to JavaScript as "sendHomeParameter" and then cleared in the
 * view model.
 */
package com.sankuai.merchant.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.router.MRNURL;
import com.sankuai.merchant.home.viewmodel.BeginnerGuiderViewModel;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.Iterator;

public class TabMrnFragment extends MRNBaseFragment {

    public static final String MRN_URL = "mrn_url";
    public static final String MRN_MAIN_TAB = "mrn_main_tab";
    public static final String MRN_NEED_REM = "mrn_need_rem";

    /**
     * Held in a field so one observer instance is passed to observe; the constructor creates it as
     * a method reference to onIntentDataChanged.
     */
    public Observer<Uri> intentDataObserver;

    public TabMrnFragment() {
        intentDataObserver = this::onIntentDataChanged;
    }

    public static TabMrnFragment newInstance(Uri uri) {
        // Passing the URI through MRNURL normalizes it before it is stored as a string argument.
        String url = new MRNURL(uri).getUri().toString();
        TabMrnFragment mrnFragment = new TabMrnFragment();
        Bundle args = new Bundle();
        args.putString(MRN_URL, url);
        mrnFragment.setArguments(args);
        return mrnFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible is reported; hiding sends nothing.
        if (!hidden) {
            emitHiddenChanged();
        }
    }

    /**
     * fragment 显示的时候通知 rn
     */
    public void emitHiddenChanged() {
        // Emission is skipped silently until the React context exists, so a show that happens
        // before the JS engine is ready produces no event.
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext().getJSModule(RCTDeviceEventEmitter.class).emit("onHiddenChanged", getEmitParams());
        }
    }

    public WritableMap getEmitParams() {
        try {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // getArguments returns the fragment's own Bundle, so rootTag and engineId are stored
            // in the arguments and are refreshed on every call. The emitted map also
            // carries mrn_url.
            if (mReactRootView != null) {
                bundle.putInt("rootTag", mReactRootView.getRootViewTag());
            }
            if (getMRNInstance() != null) {
                bundle.putString("engineId", getMRNInstance().getId());
            }
            // Any failure here is logged and null is returned, so the emitted payload can be null.
            return Arguments.fromBundle(bundle);
        } catch (Throwable e) {
            LogUtils2.logException(e, "getEmitParams");
        }
        return null;
    }

    @Override
    public Bundle getLaunchOptions() {
        // Extends the parent's options, or starts from a new Bundle when the parent returns null.
        Bundle bundle =  super.getLaunchOptions();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // 标记为主 mrn tab
        bundle.putString(MRN_MAIN_TAB, "true");
        bundle.putBoolean(MRN_NEED_REM, false);
        return bundle;
    }

    @Override
    public Uri getFragmentUri() {
        Bundle bundle = getArguments();
        MRNURL mrnUrl;
        // Returns null when no URL is stored; otherwise a URL with biz "a", entry "b" and
        // component "c" yields "?mrn_biz=a&mrn_entry=b&mrn_component=c".
        if (bundle != null && bundle.getString(MRN_URL) != null) {
            mrnUrl = new MRNURL(bundle.getString(MRN_URL));
            return new Uri.Builder().appendQueryParameter("mrn_biz", mrnUrl.getBizName())
                    .appendQueryParameter("mrn_entry", mrnUrl.getEntryName())
                    .appendQueryParameter("mrn_component", mrnUrl.getComponentName())
                    .build();
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerBeginnerGuiderListener();
    }

    public final void onIntentDataChanged(Uri uri) {
        // Null arrives when the view model is cleared further down, and returning here stops that
        // reset from being handled again.
        if (uri == null) {
            return;
        }

        // For any other tabIndex, or none, the URI is neither forwarded nor cleared.
        if (TextUtils.equals("mine", uri.getQueryParameter("tabIndex"))) {
            Bundle outParams = new Bundle();
            // Each parameter is copied as a string; for a repeated name, getQueryParameter keeps
            // only the first value.
            Iterator<String> paramNames = uri.getQueryParameterNames().iterator();
            while (paramNames.hasNext()) {
                String paramName = paramNames.next();
                outParams.putString(paramName, uri.getQueryParameter(paramName));
            }
            // When the React context is not ready the parameters are dropped, but the URI is still
            // cleared below.
            if (this.getReactInstanceManager() != null && this.getReactInstanceManager().getCurrentReactContext() != null) {
                this.getReactInstanceManager().getCurrentReactContext().getJSModule(RCTDeviceEventEmitter.class).emit("sendHomeParameter", Arguments.fromBundle(outParams));
            }
            if (this.getActivity() != null) {
                // 取消事件的分发
                ViewModelProviders.of(this.getActivity()).get(BeginnerGuiderViewModel.class).setUri(null);
            }
        }
    }

    private void registerBeginnerGuiderListener() {
        // Without an attached activity no observer is registered, so intent URIs are not handled.
        if (getActivity() == null) {
            return;
        }
        // The observer follows the fragment lifecycle. This runs after super.onActivityCreated so
        // getActivity() is set.
        ViewModelProviders.of(getActivity()).get(BeginnerGuiderViewModel.class).getUriLiveData().observe(this, intentDataObserver);
    }
}

/*
 * A React Native tab fragment whose page URL is kept as a Uri under "mrn_arg" in its arguments.
 * Once its activity exists, it watches the activity-scoped BeginnerGuiderViewModel uri. Each uri
 * it sees is forwarded to JS as a "sendHomeParameter" event of query parameters and then reset to
 * null. Each time the fragment becomes visible again, it sends "onHiddenChanged" with its
 * arguments plus rootTag and engineId.
 */
package com.sankuai.merchant.home;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.router.MRNURL;
import com.sankuai.merchant.home.viewmodel.BeginnerGuiderViewModel;

import java.util.Set;

import unnamed.LogUtils;
import android.arch.lifecycle.Observer;

public class MrnTabCommonFragment extends MRNBaseFragment {
    public static final String MRN_URL = "mrn_url";
    /**
     * Turns each query parameter into a string entry, so "?a=1&b=2" becomes {a:"1", b:"2"}.
     * Setting the uri to null afterward makes it a one-time delivery, and the null that comes back
     * returns at the first check.
     */
    public Observer<Uri> intentDataObserver = uri -> {
        if (uri == null) {
            return;
        }
        Bundle bundle;
        bundle = new Bundle();
        Set<String> names = uri.getQueryParameterNames();
        for (String key : names) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        // If the React context is not ready, the event is skipped, but the uri is still cleared
        // below, so those parameters are not sent.
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sendHomeParameter", Arguments.fromBundle(bundle));
        }

        if (getActivity() != null) {
            BeginnerGuiderViewModel model = ViewModelProviders.of(getActivity()).get(BeginnerGuiderViewModel.class);
            model.setUri(null);
        }
    };

    /**
     * Copies the given bundle, so the caller's Bundle is not changed by adding "mrn_arg".
     */
    public static MrnTabCommonFragment newInstance(String url, Bundle bundle) {
        MrnTabCommonFragment mrnFragment = new MrnTabCommonFragment();
        Bundle args = bundle != null ? new Bundle(bundle) : new Bundle();
        args.putParcelable("mrn_arg", Uri.parse(url));
        mrnFragment.setArguments(args);
        return mrnFragment;
    }

    @Deprecated
    public static MrnTabCommonFragment newInstance(Uri uri) {
        // Normalizes the uri through MRNURL and passes no extra arguments.
        String originPath = new MRNURL(uri).getUri().toString();
        return newInstance(originPath, null);
    }

    static {
        com.meituan.android.paladin.a.c(-5895356148445321761L);
    }

    public MrnTabCommonFragment() {
    }

    private void registerBeginnerGuiderListener() {
        if (getActivity() == null) {
            return;
        }
        BeginnerGuiderViewModel model = ViewModelProviders.of(getActivity()).get(BeginnerGuiderViewModel.class);
        // Observing with the fragment as owner stops delivery when the fragment's lifecycle ends.
        model.getUriLiveData().observe(this, intentDataObserver);
    }

    public void emitHiddenChanged() {
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onHiddenChanged", getEmitParams());
        }
    }

    /**
     * Works on a copy of the arguments and drops the "mrn_arg" Uri. rootTag and engineId are added
     * only when available and not already given by the caller. Any Throwable is logged and yields
     * null, which is then emitted as the event's parameters.
     */
    @Nullable
    public WritableMap getEmitParams() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle = new Bundle(bundle);
            } else {
                bundle = new Bundle();
            }

            bundle.remove("mrn_arg");
            if (mReactRootView != null && !bundle.containsKey("rootTag")) {
                bundle.putInt("rootTag", mReactRootView.getRootViewTag());
            }
            if (getMRNInstance() != null && !bundle.containsKey("engineId")) {
                bundle.putString("engineId", getMRNInstance().getId());
            }
            return Arguments.fromBundle(bundle);
        } catch (Throwable th) {
            LogUtils.logException(th, "getEmitParams");
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here rather than earlier because the activity-scoped ViewModel needs
        // getActivity() to be non-null.
        registerBeginnerGuiderListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible sends the event; hiding the fragment sends nothing.
        if (!hidden) {
            emitHiddenChanged();
        }
    }

    @Override
    public Bundle getLaunchOptions() {
        return super.getLaunchOptions();
    }


}

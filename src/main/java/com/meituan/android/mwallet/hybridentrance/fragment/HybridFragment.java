/*
 * Hosts a web page inside a fragment and shows a loading view until a ready broadcast arrives,
 * then fades that view out to reveal the web content. The construction arguments (token, source
 * type, extra data, url) are read in onCreate and later added as query parameters to page URLs in
 * appendAnalyzeParams. onCreate builds the UI manager and then the KNBWebCompat wrapper, which
 * onCreateView and every forwarded lifecycle or result callback depend on. Page-load callbacks
 * toggle the loading view and the canRefresh flag that gates tap-to-reload, and refresh sends a
 * reload action object to g.a. Nearly every method first asks PatchProxy whether to dispatch the
 * call elsewhere, and skips its own body when it does.
 */
package com.meituan.android.mwallet.hybridentrance.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;

import com.dianping.titans.js.g;
import com.dianping.titans.ui.e;
import com.meituan.android.mwallet.hybridentrance.HybridConfig;
import com.meituan.android.mwallet.hybridentrance.utils.HybridAnalytics;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.c;
import com.sankuai.meituan.android.knb.listener.d;
import com.sankuai.meituan.android.knb.listener.s;
import com.sankuai.meituan.android.knb.m;
import com.sankuai.meituan.android.knb.o;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * In initKnbWebCompat this fragment is registered with the wrapper as both its web view client
 * listener and its analyze-params listener, which is why the page callbacks below exist.
 */
public class HybridFragment extends Fragment implements c, d, s {

    /**
     * JSON key under which refresh sends its action name.
     */
    private static final String ACTION = "action";
    /**
     * Length in milliseconds of the fade applied to the loading view when the page reports ready.
     */
    private static final int HIDE_DURATION = 300;
    public static final String ARG_TOKEN = "token";
    /**
     * The value under this key is an int, not a string; onCreate reads it with getInt and converts
     * it to text.
     */
    public static final String ARG_TYPE = "source";
    public static final String ARG_EXTRA_DATA = "extraData";
    public static final String ARG_URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; onCreateView and every lifecycle override dereference it without a null
     * check, so it must exist before any of them run.
     */
    private KNBWebCompat knbWebCompat;
    private e uiManager;
    private View loadingView;
    private ViewGroup webviewContainer;
    /**
     * True only between onPageFinished and the next onPageStarted, so taps on the loading view
     * reload only when no load is in progress.
     */
    private boolean canRefresh;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole fragment
     * life, including while no view exists.
     */
    private BroadcastReceiver loadStatusReceiver;
    /**
     * Built in onCreateView through initAnimation, in the same call that sets loadingView and
     * webviewContainer.
     */
    private Animation showAntimation;
    /**
     * Token, extra data and source stay null when the fragment has no arguments, and
     * appendAnalyzeParams then skips them.
     */
    private String mwalletToken;
    private String mwalletExt;
    private String mwalletSource;
    private String url;

    /**
     * Broadcast action whose arrival hides the loading view and shows the web view.
     */
    private static final String ACTION_READY = "pay_mwallet_skylight_ready";
    /**
     * Action name that refresh sends to the page.
     */
    private static final String ACTION_REFRESH = "pay_mwallet_skylight_reload";

    static {
        b.a("");
    }

    /**
     * Stores all four values in the argument bundle, which the fragment manager keeps across
     * re-creation, so onCreate can read them back each time.
     */
    public static HybridFragment newInstance(String token, int type, String ext, String url) {
        if (PatchProxy.isSupport(new Object[]{token, type, ext, url}, null, changeQuickRedirect, true, "",
                4611686018427387904L)) {
            return (HybridFragment) PatchProxy.accessDispatch(new Object[]{token, type, ext, url}, null,
                    changeQuickRedirect, true, "");
        } else {
            HybridFragment fragment = new HybridFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_TOKEN, token);
            bundle.putInt(ARG_TYPE, type);
            bundle.putString(ARG_EXTRA_DATA, ext);
            bundle.putString(ARG_URL, url);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mwalletToken = getArguments().getString(ARG_TOKEN);
            mwalletExt = getArguments().getString(ARG_EXTRA_DATA);
            // getInt yields 0 when the key is absent, so the source is never empty here; for
            // example type 3 becomes "3" and is reported as the label {mwalletSource: "3"}.
            mwalletSource = String.valueOf(getArguments().getInt(ARG_TYPE));
            url = getArguments().getString(ARG_URL);
            HybridAnalytics.report(this, "", getCustomLab(mwalletSource), "");
        }
        // Hides the loading view once the page reports that it is ready.
        loadStatusReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "");
                    return;
                }
                // The broadcast can arrive before onCreateView or after the view is gone, so the
                // UI work is skipped then; whenever both views exist, the animation exists too.
                if (loadingView != null && webviewContainer != null) {
                    // Fades the loading view from opaque to transparent over 300 ms, then removes
                    // it from layout and shows the web container.
                    loadingView.startAnimation(showAntimation);
                    loadingView.setVisibility(View.GONE);
                    webviewContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_READY);
        // Registered on the host context, so it must be paired with the unRegisterReceiver call in
        // onDestroy or the context keeps a reference to this receiver.
        registerReceiver(loadStatusReceiver, filter);
        // Must run before initKnbWebCompat, which hands uiManager to the web settings; swapping
        // the two calls would pass null.
        initUiManager();
        initKnbWebCompat();
        // Runs after the wrapper exists and passes this fragment to o.a.
        o.a(this);
    }

    private void registerReceiver(BroadcastReceiver loadStatusReceiver, IntentFilter filter) {
        if (PatchProxy.isSupport(new Object[]{loadStatusReceiver, filter}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loadStatusReceiver, filter}, this, changeQuickRedirect, false, "");
        } else {
            getContext().registerReceiver(loadStatusReceiver, filter);
        }
    }

    private void unRegisterReceiver(BroadcastReceiver loadStatusReceiver) {
        if (PatchProxy.isSupport(new Object[]{loadStatusReceiver}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loadStatusReceiver}, this, changeQuickRedirect, false, "");
        } else {
            // Android throws IllegalArgumentException if the receiver is not currently registered,
            // so this must run at most once per registration.
            getContext().unregisterReceiver(loadStatusReceiver);
        }
    }

    private void initUiManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            uiManager = new e();
            // Gives the UI manager a layout resource id and, on the next line, a drawable resource
            // id, each passed through b.a.
            uiManager.g(b.a(R.layout.mwallet_hybrid_default_view));
            uiManager.f(b.a(R.drawable.mwallet_hybrid_entrance_default));
        }
    }

    private void initKnbWebCompat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // createCompat is public, so a subclass can supply the wrapper; the wrapper then
            // receives the fragment arguments, including the url entry.
            knbWebCompat = createCompat();
            knbWebCompat.onCreate(getActivity(), getArguments());
            knbWebCompat.getWebSettings().a(uiManager);
            knbWebCompat.setOnWebViewClientListener(this);
            knbWebCompat.setOnAnalyzeParamsListener(this);
            // Called last, after the UI manager and both listeners are attached.
            knbWebCompat.getWebSettings().a();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "");
        } else {
            // The wrapper builds its own view first, which is then placed inside the
            // webview_container of this fragment's layout.
            View knbView = knbWebCompat.onCreateView(inflater, container);
            View view = inflater.inflate(b.a(R.layout.mwallet_hybrid_fragment_view), container, false);
            webviewContainer = (ViewGroup) view.findViewById(R.id.webview_container);
            webviewContainer.addView(knbView);
            loadingView = view.findViewById(R.id.loading);
            // While a page is loading canRefresh is false, so repeated taps cannot restart a load
            // that is still running.
            loadingView.setOnClickListener(v -> {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
                } else {
                    if (canRefresh) {
                        knbWebCompat.getWebHandler().reload();
                    }
                }
            });

            // Runs after loadingView is set, so the ready receiver finds the animation present
            // whenever it finds the views.
            initAnimation();
            return view;
        }
    }

    private void initAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Alpha from 1 to 0 makes the loading view fade out rather than in.
            showAntimation = new AlphaAnimation(1, 0);
            showAntimation.setDuration(HIDE_DURATION);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Each lifecycle override calls super first and then forwards the same event to the
            // wrapper.
            super.onStart();
            knbWebCompat.onStart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onResume();
            knbWebCompat.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onPause();
            knbWebCompat.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            super.onStop();
            knbWebCompat.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Unregistered before the fragment and wrapper are torn down, so no ready broadcast
            // reaches onReceive afterwards.
            unRegisterReceiver(loadStatusReceiver);
            super.onDestroy();
            knbWebCompat.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                    "");
        } else {
            // Only the wrapper receives the result; the superclass method is not called.
            knbWebCompat.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect,
                false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect,
                    false, "");
        } else {
            // Permission results go straight to the wrapper, which is where any web page request
            // for them would be handled.
            knbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public KNBWebCompat createCompat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (KNBWebCompat) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            return m.a(1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            super.onActivityCreated(savedInstanceState);
            // Forwarded after super, matching the other lifecycle overrides.
            knbWebCompat.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public boolean needWrapUrl(String pageUrl) {
        // Returns true for every page URL regardless of its value.
        return true;
    }

    @Override
    public void onPageStarted(String pageUrl, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{pageUrl, favicon}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageUrl, favicon}, this, changeQuickRedirect, false, "");
        } else {
            // A new load hides the web view behind the loading view; only the ready broadcast
            // reveals it again, not onPageFinished.
            loadingView.setVisibility(View.VISIBLE);
            webviewContainer.setVisibility(View.GONE);
            canRefresh = false;
        }
    }

    @Override
    public void onPageFinished(String pageUrl) {
        // Enables tap-to-reload but leaves the loading view shown, so a page that never sends the
        // ready broadcast stays hidden until the user taps and reloads.
        canRefresh = true;
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{errorCode, description, failingUrl}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, description, failingUrl}, this, changeQuickRedirect, false, "");
        } else {
            // Reports with a null custom label, unlike the report in onCreate, which carries the
            // source.
            HybridAnalytics.report(this, "", null, "");
        }
    }

    @Override
    public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
        if (PatchProxy.isSupport(new Object[]{sslErrorHandler, sslError}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sslErrorHandler, sslError}, this, changeQuickRedirect, false, "");
        } else {
            // Uses the same report call as onReceivedError, with a null label.
            HybridAnalytics.report(this, "", null, "");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String pageUrl) {
        // Returns false for every URL.
        return false;
    }

    @Override
    public String appendAnalyzeParams(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "");
        } else {
            // Example: "page?a=1" with token "t1", source "3", no extra data and app name "app"
            // becomes "page?a=1&mwalletToken=t1&mwalletSource=3&appName=app".
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();

            // Empty or null values are left out entirely rather than sent as empty parameters.
            if (!TextUtils.isEmpty(mwalletToken)) {
                builder.appendQueryParameter("mwalletToken", mwalletToken);
            }

            if (!TextUtils.isEmpty(mwalletSource)) {
                builder.appendQueryParameter("mwalletSource", mwalletSource);
            }

            if (!TextUtils.isEmpty(mwalletExt)) {
                builder.appendQueryParameter("mwalletExt", mwalletExt);
            }

            // The app name comes from the shared HybridConfig instance on each call, so a later
            // change there shows up in URLs built afterwards.
            if (!TextUtils.isEmpty(HybridConfig.getInstance().getAppName())) {
                builder.appendQueryParameter("appName", HybridConfig.getInstance().getAppName());
            }

            // appendQueryParameter adds rather than replaces, so any existing query keys in the
            // URL are kept alongside the new ones.
            return builder.toString();
        }
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            JSONObject jsonObject = new JSONObject();
            // put with a non-null key and a string value does not throw, so the empty catch only
            // satisfies the checked JSONException.
            try {
                jsonObject.put(ACTION, ACTION_REFRESH);
            } catch (Exception e) {
            }
            // Passes the object {"action": "pay_mwallet_skylight_reload"} to g.a.
            g.a(jsonObject);
        }

    }

    private Map<String, Object> getCustomLab(String mwalletSource) {
        if (PatchProxy.isSupport(new Object[]{mwalletSource}, this, changeQuickRedirect, false, "",
                4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{mwalletSource}, this,
                    changeQuickRedirect, false, "");
        } else {
            // A one-entry map keyed by mwalletSource, used as the custom label for the report made
            // in onCreate.
            Map<String, Object> customLab = new HashMap<>();
            customLab.put("mwalletSource", mwalletSource);
            return customLab;
        }
    }
}

/*
 * Customizes React Native developer support in several ways. Shaking the device does nothing,
 * settings come from MRNDevInternalSettings, red boxes gain a stack symbolication button, and the
 * FPS overlay is attached to the activity's content view. enableMRNDevSupportManagerImpl names
 * this class in the factory's implementation field. Setting a debug host remembers it and loads
 * three switches from locally stored developer settings. Each reload from the server first fetches
 * index.config from that host and registers the fonts it lists; only then does the base class
 * download the bundle. If that fetch fails, a Java error is shown instead.
 */
package com.facebook.react.devsupport;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.DebugCorePackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevBundleDownloadListener;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.packagerconnection.RequestHandler;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.debug.DebugFontsUtils;
import com.meituan.android.mrn.debug.MRNDebugUtils;
import com.meituan.android.mrn.debug.module.DeveloperSettingsModule;
import com.meituan.android.mrn.utils.Callback;
import com.meituan.android.mrn.utils.FontsUtils;
import com.meituan.android.paladin.b;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

@Keep
public class MRNDevSupportManagerImpl extends DevSupportManagerBase {
    private final ReactInstanceManagerDevHelper mReactInstanceManagerHelper;
    /**
     * Holds the host last passed to setDebugServerHost. It is null until then, and while it is
     * null every reload fails with an IllegalArgumentException.
     */
    private String debugHost;

    static {
        b.a(5529491968849308649L);
    }

    /**
     * Writes a static field shared by the factory, so the change affects every manager the factory
     * builds afterwards.
     */
    public static void enableMRNDevSupportManagerImpl() {
        DevSupportManagerFactory.DEVSUPPORT_IMPL_CLASS = MRNDevSupportManagerImpl.class.getSimpleName();
    }

    public MRNDevSupportManagerImpl(
        Context applicationContext,
        ReactInstanceManagerDevHelper reactInstanceManagerHelper,
        @Nullable String packagerPathForJSBundleName,
        boolean enableOnCreate,
        @Nullable RedBoxHandler redBoxHandler,
        @Nullable DevBundleDownloadListener devBundleDownloadListener,
        int minNumShakes,
        @Nullable Map<String, RequestHandler> customPackagerCommandHandlers) {
        super(applicationContext, reactInstanceManagerHelper, packagerPathForJSBundleName,
            enableOnCreate, redBoxHandler, devBundleDownloadListener, minNumShakes,
            customPackagerCommandHandlers);

        // These statements replace objects the base constructor built. Order matters:
        // DevServerHelper is created after mDevSettings is replaced, because it is handed that
        // settings object.
        mShakeDetector = new MuteShakeDetector();
        mDevSettings = new MRNDevInternalSettings(applicationContext, this);

        mReactInstanceManagerHelper = reactInstanceManagerHelper;

        mDevServerHelper = new DevServerHelper(mDevSettings, applicationContext.getPackageName(),
            new InspectorPackagerConnection.BundleStatusProvider() {
                @Override
                public InspectorPackagerConnection.BundleStatus getBundleStatus() {
                    return mBundleStatus;
                }
            });

        // isStartSamplingProfilerOnInit always returns false in MRNDevInternalSettings, so with
        // the settings assigned above this block is skipped.
        if (mDevSettings.isStartSamplingProfilerOnInit()) {
            // Only start the profiler. If its already running, there is an error
            if (!mIsSamplingProfilerEnabled) {
                toggleJSSamplingProfiler();
            } else {
                Toast.makeText(
                    mApplicationContext,
                    "JS Sampling Profiler was already running, so did not " +
                        "start the sampling profiler",
                    Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected RedBoxDialog createRedBoxDialog(Context context,
        DevSupportManager devSupportManager, @Nullable RedBoxHandler redBoxHandler) {
        return new MRNRedBoxDialog(context, devSupportManager, redBoxHandler);
    }

    @Override
    protected DebugOverlayController createDebugOverlayController(ReactContext reactContext) {
        return new MRNDebugOverlayController(reactContext);
    }

    @Override
    public void onReactInstanceDestroyed(ReactContext reactContext) {
        super.onReactInstanceDestroyed(reactContext);
        // Only MRNDevInternalSettings holds a storage listener to drop, so other settings types
        // are left untouched.
        if (mDevSettings instanceof MRNDevInternalSettings) {
            ((MRNDevInternalSettings) mDevSettings).onReactInstanceDestroyed();
        }
    }

    public void toggleElementInspector(boolean isElementInspectorEnabled) {
        mDevSettings.setElementInspectorEnabled(isElementInspectorEnabled);
        mReactInstanceManagerHelper.toggleElementInspector();
    }

    @Override
    public void setDebugServerHost(String host) {
        super.setDebugServerHost(host);
        this.debugHost = host;
        DevInternalSettings settings = (DevInternalSettings)this.getDevSettings();
        // Each switch is read from local developer settings with the default shown: hot reloading
        // defaults to true, the other two to false. The hot reloading setter calls back into this
        // manager as its listener when the value flips.
        settings.setFpsDebugEnabled(DeveloperSettingsModule.getSwitchStatusFromLocal("debug_FpsDebugEnabled", false));
        settings.setRemoteJSDebugEnabled(DeveloperSettingsModule.getSwitchStatusFromLocal("debug_RemoteJSDebugEnabled", false));
        settings.setHotModuleReplacementEnabled(DeveloperSettingsModule.getSwitchStatusFromLocal("debug_HotModuleReplacementEnabled", true));
    }

    @Override
    public List<ReactPackage> getDevSupportPackageList() {
        // Replaces the base package list with exactly these two packages.
        return Arrays.<ReactPackage>asList(
            new RNDebugPackage(this),
            new DebugCorePackage());
    }

    @Override
    public void reloadJSFromServer(final String bundleURL) {
        // The bundle download waits for the config fetch to finish. With a host set, both
        // callbacks run on an OkHttp worker thread, so super.reloadJSFromServer is called there.
        // With an empty host, onFailure runs at once on the calling thread.
        configDebugBundle(debugHost, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                MRNDevSupportManagerImpl.super.reloadJSFromServer(bundleURL);
            }

            @Override
            public void onFailure(Throwable exeception) {
                MRNDevSupportManagerImpl.this.showNewJavaError(exeception.getMessage(), exeception);
            }
        });
    }

    /**
     * Missing data, mrnConf or fonts objects are not errors: the font step is skipped and
     * onSuccess still fires. Any exception while parsing the body or registering a font, including
     * invalid JSON, goes to onFailure.
     */
    private void configDebugBundle(String debugHost, Callback<Void> callback) {
        if (TextUtils.isEmpty(debugHost)) {
            callback.onFailure(new IllegalArgumentException("debugHost is null"));
            return;
        }
        String removeSchemeHost = debugHost.replaceFirst("https?://", "");
        IAppProvider appProvider = AppProvider.instance();
        String url = Uri.parse(String.format(Locale.US, "http://%s/index.config", removeSchemeHost)).buildUpon()
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("appName", appProvider.getAppName())
                .appendQueryParameter("versionCheck", MRNDebugUtils.getVersionInfoOfNativeComponents().toString())
                .build().toString();
        // A fresh client with OkHttp's default timeouts is built for every reload.
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                    JSONObject mrnConf = data != null ? data.optJSONObject("mrnConf") : null;
                    JSONObject appConfig = mrnConf != null ? mrnConf.optJSONObject("fonts") : null;
                    if (appConfig != null) {
                        for (Iterator<String> keys = appConfig.keys(); keys.hasNext(); ) {
                            String family = keys.next();
                            String path = appConfig.optString(family);
                            String uri = FontsUtils.joinFontPath(removeSchemeHost, path);
                            // A joined path that does not already start with http gets plain http
                            // prefixed, matching the scheme of the config request.
                            if (!uri.startsWith("http")) {
                                uri = "http://" + uri;
                            }
                            // Registers the font under the JSON key as its family name, once for
                            // each key in the fonts object.
                            DebugFontsUtils.registerFont(AppContextGetter.getContext(), family, uri);
                        }
                    }
                    callback.onSuccess(null);
                } catch (Throwable e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Left empty, so this manager never shows the developer menu.
     */
    @Override
    public void showDevOptionsDialog() {
        //Don't care
    }
}

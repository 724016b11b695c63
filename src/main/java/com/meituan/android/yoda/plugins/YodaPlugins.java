package com.meituan.android.yoda.plugins;

import android.app.Application;
import android.content.Context;

import com.meituan.android.singleton.ApplicationSingleton;

/**
 * The host app's hooks into the verification SDK: the application context and the plugin that
 * supplies the device fingerprint sent with each verification request.
 */
public final class YodaPlugins {
    /** Setting that points the verification server elsewhere (a test server, this machine). */
    public static final String HOST_PROPERTY = "yoda.host";
    static final String DEFAULT_HOST = "https://verify.meituan.com";

    private static final YodaPlugins INSTANCE = new YodaPlugins();

    private Context context;
    private FingerPrintPlugin fingerPrintPlugin;

    private YodaPlugins() {
    }

    public static YodaPlugins getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        if (application != null) {
            this.context = application.getApplicationContext();
        }
    }

    /** The context handed to initialize, else the application's. */
    public Context getContext() {
        if (context == null) {
            Application application = ApplicationSingleton.getInstance();
            if (application != null) {
                context = application.getApplicationContext();
            }
        }
        return context;
    }

    public void registerFingerPrintPlugin(FingerPrintPlugin plugin) {
        this.fingerPrintPlugin = plugin;
    }

    public FingerPrintPlugin getFingerPrintPlugin() {
        return fingerPrintPlugin;
    }

    /** The fingerprint of the registered plugin, or "" when none is registered or it fails. */
    public String getFingerPrint() {
        FingerPrintPlugin plugin = fingerPrintPlugin;
        if (plugin == null) {
            return "";
        }
        try {
            String fingerPrint = plugin.requestfingerPrint();
            return fingerPrint != null ? fingerPrint : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Base URL of the verification server, ending with "/". */
    public String getBaseUrl() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        return host.endsWith("/") ? host : host + "/";
    }
}

/*
 * Deprecated page-routing contract for React Native code. It opens pages by URL, with or without a
 * request code, sends mail, handles back and result setting, and navigates through go. Because it
 * extends ActivityEventListener and LifecycleEventListener, an implementation also receives
 * activity results and host lifecycle events.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

@Deprecated
public interface MRNPageRouterInterface extends ActivityEventListener, LifecycleEventListener {
    String MRN_I = "web";
    String PROTOCOL_HTTP = "http";
    String PROTOCOL_HTTPS = "https";
    String MRN_ACTION_BACK_PRESSED = "backPressed";
    String MRN_ACTION_SET_RESULT = "setResult";
    String MRN_ACTION_CLOSE_WITH_ROOTTAG = "closeWithRootTag";

    void startActivityForResult(String url, String action, int requestCode);

    void startActivity(String url, String action);

    void sendMail(String url);

    void backPressed();

    void setResult(String url);

    void go(String str);

    /**
     * The openUrlWithResultCustom variant below adds a React Native Promise, so an implementation
     * can resolve or reject the outcome back to the JavaScript caller.
     */
    void openUrl(String url, ReadableMap params, ReadableMap options);

    void openUrlWithResultCustom(String url, ReadableMap params, ReadableMap options, Promise promise);
}

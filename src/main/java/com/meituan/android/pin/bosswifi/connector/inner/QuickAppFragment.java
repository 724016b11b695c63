/*
 * Launches an external app with a view intent carrying the network's SSID, the encrypted password,
 * the caller's package name and signature, then works out whether the Wi-Fi connection succeeded
 * and reports it through ConnectCallback. Three paths can decide the outcome: a callback intent
 * handled in onNewIntent, the fragment's next resume after the launch, and, for callback type 1, a
 * QuickChannelReceiver listener. The shared isCallback flag lets only the first of these three
 * paths report. connect must run while the fragment is attached, since it stores mSsid and mBssid
 * for the later checks and needs the activity to start the intent.
 */
package com.meituan.android.pin.bosswifi.connector.inner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.model.WifiQuickResult;
import com.meituan.android.pin.bosswifi.quick.QuickAppHelper;
import com.meituan.android.pin.bosswifi.quick.QuickChannelReceiver;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.utils.AppSignatureUtils;
import com.meituan.android.pin.bosswifi.utils.CipherUtils;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MainThreadHandler;
import com.meituan.android.pin.bosswifi.utils.MiniAppIdUtils;
import com.meituan.android.pin.bosswifi.utils.WifiConnectionChecker;

import java.util.concurrent.atomic.AtomicBoolean;

public class QuickAppFragment extends BaseWifiFragment {

    public static final String TAG = "QuickAppFragment-->";

    public static final int REQUEST_CODE = 1001;

    /**
     * Bound to the main looper so the delayed connection recheck in processConnect runs on the UI
     * thread.
     */
    public MainThreadHandler mHandler = new MainThreadHandler(Looper.getMainLooper());

    public String mSsid;

    public String mBssid;

    public ConnectCallback mCallback;

    public QuickChannelReceiver mWifiConnectReceiver;

    /**
     * Read from config in onCreate; it is sent in the launch URI, type 1 registers the broadcast
     * receiver, and any nonzero value enables the user-back failure code in processConnect.
     */
    public int mCallbackType;

    /**
     * Set by the first of onNewIntent, onResume or the receiver callbacks; later arrivals see true
     * and do nothing.
     */
    public AtomicBoolean isCallback = new AtomicBoolean(false);

    /**
     * The fragment's own first resume happens before any launch, so it is skipped; only later
     * resumes mean the user came back from the launched app.
     */
    public boolean isFirst = true;

    public static QuickAppFragment newInstance() {
        return new QuickAppFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before connect, because connect uses this value both in the URI and to decide
        // whether to register the receiver.
        mCallbackType = WifiHornConfig.getQuickCallbackType();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.log("PinWifiManager", TAG + " onNewIntent " + intent);
        if (isCallback.compareAndSet(false, true)) {
            if (intent == null) {
                notifyFail(WifiError.CONNECT_FAIL);
                return;
            }
            Uri uri = intent.getData();
            LogUtils.log("PinWifiManager", TAG + " uri = " + uri);
            if (uri == null) {
                notifyFail(WifiError.CONNECT_FAIL);
                return;
            }
            String callback = uri.getQueryParameter("callback");
            LogUtils.log("PinWifiManager", TAG + " callback = " + callback);
            if (TextUtils.isEmpty(callback)) {
                notifyFail(WifiError.CONNECT_FAIL);
                return;
            }
            // The callback parameter holds JSON; code 0 only means the other side reports success,
            // and processConnect still checks the real connection.
            WifiQuickResult result = JsonUtils.fromJson(callback, WifiQuickResult.class);
            LogUtils.log("PinWifiManager", TAG + " result = " + result);
            // processConnect builds its WifiManagerProvider from the activity, so a detached
            // fragment is reported as a failure instead.
            if (result == null || result.getCode() != 0 || getActivity() == null) {
                LogUtils.log("PinWifiManager", TAG + " connect fail ");
                notifyFail(WifiError.CONNECT_FAIL);
            } else {
                processConnect("onNewIntent");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (isCallback.compareAndSet(false, true)) {
            processConnect("onResume");
        }
    }

    /**
     * Checks the current connection against mSsid and mBssid, and if it is not connected yet,
     * checks again once after 1000 ms.
     */
    private void processConnect(final String msg) {
        WifiManagerProvider provider = new WifiManagerProvider(getActivity());
        boolean isConnected = WifiConnectionChecker.isConnected(provider, mSsid, mBssid);
        LogUtils.log("PinWifiManager", TAG + msg + ", isConnected = " + isConnected);
        if (isConnected) {
            notifySuccess(mSsid, mBssid);
        } else {
            // Check the connection once more after a short delay before reporting a failure.
            mHandler.runDelayed(() -> {
                boolean isConnected2 = WifiConnectionChecker.isConnected(provider, mSsid, mBssid);
                LogUtils.log("PinWifiManager", TAG + msg + ", isConnected2 = " + isConnected2);
                if (isConnected2) {
                    notifySuccess(mSsid, mBssid);
                } else {
                    LogUtils.log("PinWifiManager", TAG + " connect fail ");
                    // With a nonzero type, the first failure is recorded and reported as
                    // USER_ACTIVE_BACK_QUICK_APP; each later failure gives CONNECT_FAIL until
                    // notifySuccess clears the record. For example, type 1 and two failed tries
                    // report the user-back code and then CONNECT_FAIL.
                    if (mCallbackType == 0) {
                        notifyFail(WifiError.CONNECT_FAIL);
                    } else if (QuickAppHelper.isUserBackRecorded()) {
                        notifyFail(WifiError.CONNECT_FAIL);
                    } else {
                        QuickAppHelper.recordUserBack();
                        notifyFail(WifiError.USER_ACTIVE_BACK_QUICK_APP);
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Calling this again replaces the stored callback and target network; isCallback is never
     * reset here.
     */
    public void connect(WifiModel model, String password, ConnectCallback callback) {
        LogUtils.log("PinWifiManager", TAG + " connect " + model);
        mCallback = callback;
        mSsid = model.getSsid();
        mBssid = model.getBssid();
        String miniAppId = MiniAppIdUtils.getMiniAppId();
        // Without a mini app id nothing is launched; this failure does not set isCallback.
        if (TextUtils.isEmpty(miniAppId)) {
            notifyFail(WifiError.CONNECT_NOT_SUPPORT_QUICK_APP);
            return;
        }
        String sign = AppSignatureUtils.getSignature(getActivity());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("hap");
        builder.authority("app");
        builder.appendPath(miniAppId);
        builder.appendPath("pages");
        builder.appendPath("venus");
        builder.appendQueryParameter("ssid", mSsid);
        // The URI carries the literal "any" for bssid, while the local checks still compare
        // against mBssid.
        builder.appendQueryParameter("bssid", "any");
        try {
            // A null or empty password is passed as is and skips encryption.
            builder.appendQueryParameter("password", TextUtils.isEmpty(password) ? password : CipherUtils.encrypt(password));
        } catch (Exception e) {
            builder.appendQueryParameter("password", password);
        }
        builder.appendQueryParameter("source", ContextUtils.getContext().getPackageName());
        builder.appendQueryParameter("callback_type", String.valueOf(mCallbackType));
        builder.appendQueryParameter("source_sign", sign);
        LogUtils.log("PinWifiManager", TAG + " start uri = " + builder.build());
        intent.setData(builder.build());
        // NEW_TASK starts the target in its own task, so returning here shows up as onResume.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Callback type 1 waits for the result through a broadcast receiver.
        if (mCallbackType == 1) {
            // The app has already been launched at this point; an empty signature still ends the
            // attempt as a failure.
            if (TextUtils.isEmpty(sign)) {
                LogUtils.log("PinWifiManager", TAG + " sourceSign is null ");
                notifyFail(WifiError.CONNECT_FAIL);
            } else {
                LogUtils.log("PinWifiManager", TAG + " registerWifiConnectionReceiver " + model);
                registerWifiConnectionReceiver(model);
            }
        }
    }

    /**
     * The timeout comes from QuickAppHelper for this model; each receiver callback goes through
     * the same isCallback guard as the other paths.
     */
    private void registerWifiConnectionReceiver(WifiModel model) {
        mWifiConnectReceiver = new QuickChannelReceiver(getActivity());
        mWifiConnectReceiver.setSsid(model.getSsid());
        mWifiConnectReceiver.setBssid(model.getBssid());
        mWifiConnectReceiver.setTimeoutMillis(QuickAppHelper.getTimeoutMillis(model));
        mWifiConnectReceiver.setCallback(new QuickChannelReceiver.ResultCallback() {
            @Override
            public void onSuccess(String ssid, String bssid) {
                LogUtils.log("PinWifiManager", TAG + " onInnerSuccess ssid = " + ssid + " bssid = " + bssid);
                if (isCallback.compareAndSet(false, true)) {
                    notifySuccess(ssid, bssid);
                }
            }

            @Override
            public void onError(WifiError error) {
                LogUtils.log("PinWifiManager", TAG + " onInnerError error = " + error);
                if (isCallback.compareAndSet(false, true)) {
                    notifyFail(error);
                }
            }
        });
        mWifiConnectReceiver.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver may already be unregistered by a notify method; this covers a fragment
        // destroyed before any result.
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

    private void notifySuccess(String ssid, String bssid) {
        // Clearing the record means the next failure with a nonzero callback type is again
        // reported as a user back.
        QuickAppHelper.clearUserBackRecord();
        if (mCallback != null) {
            mCallback.onSuccess(ssid, bssid);
        }
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

    private void notifyFail(WifiError error) {
        if (mCallback != null) {
            mCallback.onFail(error);
        }
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

    /**
     * Implemented by the caller of connect; a call to connect can lead to more than one onFail,
     * since failures there are not guarded by isCallback.
     */
    interface ConnectCallback {
        void onSuccess(String ssid, String bssid);

        void onFail(WifiError error);
    }

}

/*
 * Drives a Wi-Fi connection on Android Q and later through the system add-networks screen. connect
 * stores the network, password and callback, opens the screen with network suggestions, and
 * registers a WifiConnectReceiver that can report on its own. onActivityResult turns each screen
 * result into one report through notifySuccess or notifyFail. Both unregister the receiver, then
 * call the callback or, with no callback, finish the host activity. When the network already
 * exists, the screen can be reopened first with a throwaway password and then with the real one,
 * and a delayed polling task checks whether that last attempt connected.
 */
package com.meituan.android.pin.bosswifi.connector.inner;

import static android.app.Activity.RESULT_CANCELED;
import com.meituan.android.pin.bosswifi.connector.inner.SuggestFragment.ConnectCallback;
import static android.app.Activity.RESULT_OK;
import static android.provider.Settings.ADD_WIFI_RESULT_ALREADY_EXISTS;
import static android.provider.Settings.ADD_WIFI_RESULT_SUCCESS;
import static android.provider.Settings.EXTRA_WIFI_NETWORK_LIST;
import static android.provider.Settings.EXTRA_WIFI_NETWORK_RESULT_LIST;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.receiver.WifiConnectReceiver;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.spi.model.WifiSecurity;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MainThreadHandler;
import com.meituan.android.pin.bosswifi.utils.WifiConnectionChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SuggestFragment extends BaseWifiFragment {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class; when a check succeeds,
     * the call goes to PatchProxy.accessDispatch and the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinHelper.mark(6832894864614432828L);
    }

    /**
     * TransferActivity uses the same literal as the fragment-manager tag to find this fragment, so
     * the two strings must stay equal.
     */
    public static final String TAG = "SuggestFragment-->";

    /**
     * WifiNetworkSuggestion流程中 调起系统连接界面的requestCode
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * 错误密码重试（使用时间戳作为密码）调起系统连接界面的requestCode
     */
    public static final int REQUEST_ERROR_PWD_CODE = 1002;

    /**
     * 密码错误后，使用正确的密码调起系统连接界面的requestCode
     */
    public static final int REQUEST_RETRY_SUCCESS_CODE = 1003;


    /**
     * 连接状态检查的重试延迟
     */
    public static final int[] RETRY_DELAYS = new int[]{1000, 2000, 3000};
    /**
     * Bounds mCurrentRetry in mCheckConnectionTask, which reposts itself only while mCurrentRetry
     * is below MAX_RETRIES - 1; with these values only the 1000 and 2000 ms entries of
     * RETRY_DELAYS are reached.
     */
    public static final int MAX_RETRIES = 3; // 最大重试次数

    /**
     * Set by connect only after the version check; while it is null, notifySuccess and notifyFail
     * finish the host activity instead of reporting.
     */
    public ConnectCallback mCallback;

    public WifiConnectReceiver mWifiConnectReceiver;
    public WifiManagerProvider mWifiManagerProvider;
    public WifiModel mWifiModel;

    /**
     * Real password kept from connect for the final REQUEST_RETRY_SUCCESS_CODE launch, which
     * follows the throwaway-password launch.
     */
    public String mPassword;

    public MainThreadHandler mHandler;

    /**
     * 上报回调状态. 防止 activity 再次激活调用
     */
    public boolean mHasReported = false;


    /**
     * Intent 中是否需要重试的参数 key
     */
    public static String KEY_NEED_RETRY = "need_retry";

    /**
     * 是否需要重试。
     * <p>
     * true 在返回 ALREADY_EXISTS 时，先用错误密码、再用正确密码重新调起系统连接界面。
     */
    public boolean mNeedRetry = false;

    /**
     * Index into RETRY_DELAYS for the next delayed check; it is post-incremented at each
     * scheduling and reset to 0 when polling ends.
     */
    public int mCurrentRetry = 0;

    public static SuggestFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12164543)) {
            return (SuggestFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12164543);
        }
        return new SuggestFragment();
    }

    public SuggestFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8770224)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8770224);
            return;
        }
        // Bound to the main looper, so the polling task below runs on the main thread.
        mHandler = new MainThreadHandler(Looper.getMainLooper());
        // Polling for the REQUEST_RETRY_SUCCESS_CODE path: each run checks whether the device is
        // on the target SSID/BSSID, then reports success, schedules the next check, or reports
        // CONNECT_FAIL once retries run out.
        mCheckConnectionTask = new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // Stops polling silently once the host activity is gone or closing, so no report
                // goes out; mCurrentRetry keeps its value.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }

                boolean isConnected = WifiConnectionChecker.isConnected(mWifiManagerProvider, mWifiModel.getSsid(), mWifiModel.getBssid());
                LogUtils.trace(TAG, "Connection check attempt " + (mCurrentRetry + 1) + ": " + isConnected);

                if (isConnected) {
                    notifySuccess(mWifiModel.getSsid(), mWifiModel.getBssid());
                    cancelConnectionCheck();
                } else {
                    // Trace: onActivityResult posts the first check after 1000 ms and moves
                    // mCurrentRetry from 0 to 1. If that run fails, 1 < 2, so the next check is
                    // posted after 2000 ms and mCurrentRetry becomes 2. If that one fails, 2 < 2
                    // is false, so CONNECT_FAIL is reported.
                    if (mCurrentRetry < MAX_RETRIES - 1) {
                        scheduleNextRetry();
                    } else {
                        notifyFail(WifiError.CONNECT_FAIL);
                        cancelConnectionCheck();
                    }
                }
            }

            private void scheduleNextRetry() {
                // Reads the delay at the current index, then advances it; the bound above keeps
                // the index inside the three-entry array.
                int delay = RETRY_DELAYS[mCurrentRetry++];
                mHandler.postDelayedTask(this, delay);
                LogUtils.trace(TAG, "Scheduling next retry in " + delay + "ms");
            }

            private void cancelConnectionCheck() {
                mHandler.removeTask(this);
                // Resets the counter so a later polling round starts again from the first delay.
                mCurrentRetry = 0;
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12491269)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12491269);
            return;
        }
        super.onCreate(savedInstanceState);
        // Requires the fragment to be attached, since a null activity throws here. Every
        // connection check passes this provider to WifiConnectionChecker.
        mWifiManagerProvider = new WifiManagerProvider(Objects.requireNonNull(getActivity()));
        // When the launching intent lacks the extra, retry defaults to true, overriding the
        // field's false initializer.
        mNeedRetry = getActivity().getIntent().getBooleanExtra(KEY_NEED_RETRY, true);
    }

    /**
     * The fragment must already be created, because later connection checks use the
     * mWifiManagerProvider built in onCreate.
     */
    public void connect(final WifiModel wifiModel, String password, ConnectCallback callback) {
        if (PatchProxy.isSupport(new Object[]{wifiModel, password, callback}, this, changeQuickRedirect, 9163461)) {
            PatchProxy.accessDispatch(new Object[]{wifiModel, password, callback}, this, changeQuickRedirect, 9163461);
            return;
        }
        LogUtils.log("PinWifiManager", TAG + "connect model = " + wifiModel);
        // WifiNetworkSuggestion
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            callback.onFail(WifiError.CONNECT_VERSION_NOT_SUPPORT);
            return;
        }

        mCallback = callback;
        this.mWifiModel = wifiModel;
        this.mPassword = password;
        startSuggestionActivity(this.mWifiModel, password, REQUEST_CODE);
        // The receiver, given a timeout from WifiHornConfig, watches for the connection while the
        // screen is open; its null error callback sends receiver failures to notifyFail.
        registerWifiConnectionReceiver(this.mWifiModel, WifiHornConfig.getConnectWifiTimeout(), null);
    }


    /**
     * Builds the suggestions from the model and password and sends them as
     * EXTRA_WIFI_NETWORK_LIST; requestCode tells onActivityResult which step of the flow produced
     * the result.
     */
    @SuppressLint("NewApi")
    private void startSuggestionActivity(WifiModel wifiModel, String password, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{wifiModel, password, new Integer(requestCode)}, this, changeQuickRedirect, 5348581)) {
            PatchProxy.accessDispatch(new Object[]{wifiModel, password, new Integer(requestCode)}, this, changeQuickRedirect, 5348581);
            return;
        }
        ArrayList<WifiNetworkSuggestion> suggestionArrayList = WifiConnectionChecker.buildSuggestions(wifiModel, password);
        Intent intent = new Intent(Settings.ACTION_WIFI_ADD_NETWORKS);
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList(EXTRA_WIFI_NETWORK_LIST, suggestionArrayList);
        intent.putExtras(bundle);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Creates a new receiver on each call and replaces mWifiConnectReceiver; on success it reports
     * the model's SSID and BSSID, not the values the receiver passes in.
     */
    private void registerWifiConnectionReceiver(final WifiModel wifiModel, long timeout, final ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{wifiModel, new Long(timeout), errorCallback}, this, changeQuickRedirect, 5336795)) {
            PatchProxy.accessDispatch(new Object[]{wifiModel, new Long(timeout), errorCallback}, this, changeQuickRedirect, 5336795);
            return;
        }
        mWifiConnectReceiver = new WifiConnectReceiver(getActivity(), mHandler);
        mWifiConnectReceiver.setSsid(wifiModel.getSsid());
        mWifiConnectReceiver.setBssid(wifiModel.getBssid());
        mWifiConnectReceiver.setTimeoutMillis(timeout);
        mWifiConnectReceiver.setConnectListener(new WifiConnectReceiver.ConnectListener() {
            @Override
            public void onSuccess(String ssid, String bssid) {
                LogUtils.log("PinWifiManager", TAG , " onInnerSuccess ssid = " + ssid + " bssid = " + bssid);
                notifySuccess(wifiModel.getSsid(), wifiModel.getBssid());
            }

            @Override
            public void onFail(WifiError error) {
                // A non-null errorCallback takes over failure handling; connect passes null, so a
                // failure there ends the flow through notifyFail.
                if (errorCallback != null) {
                    errorCallback.onError(error);
                } else {
                    notifyFail(error);
                }
            }
        });
        mWifiConnectReceiver.register();
    }

    /**
     * Does nothing, so a new intent to the host does not affect the running flow.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15667301)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15667301);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first result is handled; the retry step clears this flag before relaunching, so
        // each relaunch's result is handled once.
        if (mHasReported) {
            return;
        }
        mHasReported = true;
        try {
            LogUtils.log("PinWifiManager", TAG + "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
            switch (resultCode) {
                case RESULT_OK:
                    if (requestCode == REQUEST_CODE || requestCode == REQUEST_ERROR_PWD_CODE || requestCode == REQUEST_RETRY_SUCCESS_CODE) {
                        /**
                         * 错误密码调起的结果返回后，继续使用正确的密码调起连接。
                         */
                        if (requestCode == REQUEST_ERROR_PWD_CODE && resultCode != RESULT_CANCELED) {
                            retryStartSuggestionActivityIfNeeded(requestCode, resultCode);
                            return;
                        }

                        if (data != null && data.hasExtra(EXTRA_WIFI_NETWORK_RESULT_LIST)) {
                            List<Integer> resultList = data.getIntegerArrayListExtra(EXTRA_WIFI_NETWORK_RESULT_LIST);
                            if (resultList == null || resultList.isEmpty()) {
                                LogUtils.log("PinWifiManager", TAG + "onActivityResult resultList is null");
                                notifyFail(WifiError.CONNECT_FAIL);
                                return;
                            }
                            // Only the first entry decides the outcome; any further entries are
                            // ignored.
                            int result = resultList.get(0);
                            LogUtils.log("PinWifiManager", TAG + "onActivityResult result = " + result);

                            switch (result) {
                                case ADD_WIFI_RESULT_SUCCESS:
                                    boolean isConnected = WifiConnectionChecker.isConnected(mWifiManagerProvider, mWifiModel.getSsid(), mWifiModel.getBssid());
                                    LogUtils.log("PinWifiManager", TAG + "isConnected = " + isConnected);
                                    // When not yet connected after REQUEST_CODE, nothing is
                                    // reported here and the receiver from connect is left to
                                    // report. After REQUEST_RETRY_SUCCESS_CODE that receiver has
                                    // already been unregistered, so polling takes over.
                                    if (isConnected) {
                                        notifySuccess(mWifiModel.getSsid(), mWifiModel.getBssid());
                                    } else {
                                        /**
                                         * 使用正确密码重试后尚未连上，延迟检查连接状态。
                                         */
                                        if (requestCode == REQUEST_RETRY_SUCCESS_CODE) {
                                            // Uses the delay at mCurrentRetry (1000 ms when it is
                                            // 0) and advances the counter before the task runs.
                                            mHandler.postDelayedTask(mCheckConnectionTask, RETRY_DELAYS[mCurrentRetry++]);
                                        }
                                    }
                                    break;
                                case ADD_WIFI_RESULT_ALREADY_EXISTS:
                                    /**
                                     * 开放网络或使用正确密码重试后的结果，不再重试。
                                     */
                                    boolean isOpenWifiOrRetryAddResult = mWifiModel.getSecurity() == WifiSecurity.OPEN || requestCode == REQUEST_RETRY_SUCCESS_CODE;
                                    LogUtils.log("PinWifiManager", TAG + "ADD_WIFI_RESULT_ALREADY_EXISTS , isOpenWifiOrRetryAddResult : " + isOpenWifiOrRetryAddResult);
                                    // 设置了重试；且 hornConfig 也没忽略这种情况。 则进行重试。
                                    if (!isOpenWifiOrRetryAddResult && mNeedRetry && !WifiHornConfig.isDisableSuggestionRetryWithErrorPwd()) {
                                        retryStartSuggestionActivityIfNeeded(requestCode, resultCode);
                                        return;
                                    }
                                    notifyFail(WifiError.CONNECT_WIFI_ADDED);
                                    break;
                                default:
                                    LogUtils.log("PinWifiManager", TAG + "onActivityResult fail");
                                    notifyFail(WifiError.CONNECT_FAIL);
                                    break;
                            }
                        } else {
                            LogUtils.log("PinWifiManager", TAG + "onActivityResult data is null");
                            notifyFail(WifiError.CONNECT_FAIL);
                        }
                    } else {
                        LogUtils.log("PinWifiManager", TAG + "onActivityResult requestCode not match");
                        notifyFail(WifiError.CONNECT_FAIL);
                    }
                    break;
                case RESULT_CANCELED:
                    LogUtils.log("PinWifiManager", TAG + "onActivityResult cancel");
                    notifyFail(WifiError.CONNECT_SUGGEST_CANCEL);
                    break;
                default:
                    LogUtils.log("PinWifiManager", TAG + "onActivityResult default");
                    notifyFail(WifiError.CONNECT_FAIL);
                    break;
            }
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", TAG + "onActivityResult error = " + e.getMessage());
            notifyFail(WifiError.CONNECT_FAIL);
        }

    }

    /**
     * Created in the constructor; onActivityResult posts it, and it reposts itself through
     * mHandler.
     */
    public Runnable mCheckConnectionTask;

    private void notifySuccess(String ssid, String bssid) {
        if (PatchProxy.isSupport(new Object[]{ssid, bssid}, this, changeQuickRedirect, 13116705)) {
            PatchProxy.accessDispatch(new Object[]{ssid, bssid}, this, changeQuickRedirect, 13116705);
            return;
        }
        // Unregister errors, including a null receiver, are swallowed so the report still goes
        // out.
        try {
            mWifiConnectReceiver.unregister();
        } catch (Throwable t) {

        }
        if (mCallback != null) {
            mCallback.onSuccess(ssid, bssid);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void notifyFail(WifiError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 904822)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 904822);
            return;
        }
        try {
            mWifiConnectReceiver.unregister();
        } catch (Throwable t) {

        }

        if (mCallback != null) {
            mCallback.onFail(error);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * ALREADY_EXISTS 时的重试：先使用时间戳作为密码调起，再延迟使用正确的 password 调起
     */
    @SuppressLint("NewApi")
    private void retryStartSuggestionActivityIfNeeded(int weChatRequestCode, int resultCode) {
        if (PatchProxy.isSupport(new Object[]{weChatRequestCode, resultCode}, this, changeQuickRedirect, 15886332)) {
            PatchProxy.accessDispatch(new Object[]{weChatRequestCode, resultCode}, this, changeQuickRedirect, 15886332);
            return;
        }
        /**
         * hornConfig 没被兜底，并且需要重试
         */
        if (!mNeedRetry || WifiHornConfig.isDisableSuggestionRetryWithErrorPwd()) {
            // When retry is off, this returns without any report and leaves mHasReported
            // unchanged.
            LogUtils.log("PinWifiManager", TAG +  " disableSuggestRetryWithErrorPwd");
            return;
        }
        LogUtils.log("PinWifiManager", TAG + " retryStartSuggestionActivityIfNeeded : requestCode : " + weChatRequestCode);
        // Cleared so onActivityResult handles the result of the relaunch started below.
        mHasReported = false;
        try {
            // Unregistered so the receiver from connect cannot report while the relaunched screens
            // are open. It is never registered again, so after the final relaunch only
            // onActivityResult and the polling task report.
            mWifiConnectReceiver.unregister();
        } catch (Throwable t) {
            // 异常不做处理
        }
        // 首次重试：使用时间戳作为密码调起
        if (weChatRequestCode == REQUEST_CODE) {
            // Step one: the current time in milliseconds, as a string, serves as a throwaway
            // password under REQUEST_ERROR_PWD_CODE.
            startSuggestionActivity(mWifiModel, String.valueOf(System.currentTimeMillis()), REQUEST_ERROR_PWD_CODE);
        }

        // 错误密码重试后， 使用 mPassword 正常调起连接页面。
        else if (weChatRequestCode == REQUEST_ERROR_PWD_CODE) {
            // Step two: after the delay from WifiHornConfig, the screen opens with the real
            // password under REQUEST_RETRY_SUCCESS_CODE; any other request code relaunches
            // nothing.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6676993)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6676993);
                    return;
                }
                startSuggestionActivity(mWifiModel, mPassword, REQUEST_RETRY_SUCCESS_CODE);
            }, WifiHornConfig.getDelayStartSuggestWithSuccessPwdTime());
        }

    }
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1304951)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1304951);
            return;
        }
        super.onDestroy();
        try {
            // Unregisters the receiver when the fragment is destroyed; errors, including a null
            // receiver, are swallowed.
            mWifiConnectReceiver.unregister();
        } catch (Throwable t) {

        }
    }

    /**
     * Optional failure handler for registerWifiConnectionReceiver; when set, it replaces
     * notifyFail for receiver failures.
     */
    private interface ErrorCallback {
        void onError(WifiError error);
    }

    /**
     * Supplied by the caller of connect. It receives the outcome from notifySuccess or notifyFail,
     * or onFail directly when the Android version is too old.
     */
    interface ConnectCallback {
        void onSuccess(String ssid, String bssid);

        void onFail(WifiError error);
    }
}

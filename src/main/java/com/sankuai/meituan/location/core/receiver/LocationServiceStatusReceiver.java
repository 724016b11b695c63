/*
 * Receives system broadcasts about location providers and location mode, turns each into an on or
 * off value, and passes it to one listener. A change is passed on only when the value differs from
 * the last known one in mIsEnabled. That value is first read in the constructor and read again
 * each time the receiver is registered. Registering and unregistering are always done on the main
 * thread, using the application context. The mIsRegistered flag prevents double registration and
 * makes unregistering a no-op when nothing is registered.
 */
package com.sankuai.meituan.location.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.sankuai.meituan.location.core.ContextProvider;
import com.sankuai.meituan.location.core.PermissionManager;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.ThreadUtils;

public class LocationServiceStatusReceiver extends BroadcastReceiver {
    public static final String TAG = "LocationServiceStatusReceiver ";
    
    public LocationServiceStatusListener mListener;
    public boolean mIsRegistered;
    public Context mContext;
    /**
     * Last known service state, used to drop repeated notifications. The constructor sets it, and
     * every registration refreshes it.
     */
    public boolean mIsEnabled;

    public LocationServiceStatusReceiver(LocationServiceStatusListener listener) {
        mIsRegistered = false;
        mListener = listener;
        mIsEnabled = PermissionManager.isLocationServiceStart();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null context or intent is ignored, so no status is read.
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        LocateLog.d(TAG + "onReceive: " + action);
        
        // Only these two actions lead to a notification; any other action is just logged.
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
            // 位置提供者状态变化
            LocateLog.log(Log.DEBUG, TAG + "Location providers changed", true);
            boolean isEnabled = PermissionManager.isLocationServiceStart();
            notifyLocationServiceStatusChanged(isEnabled);
        } else if (LocationManager.MODE_CHANGED_ACTION.equals(action)) {
            // 位置模式变化
            handleLocationModeChanged(context);
        }
    }

    // 处理位置模式变化
    private void handleLocationModeChanged(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        LocateLog.d(TAG + "Location mode changed");
        try {
            boolean isEnabled = true;
            // On API 28 and above, PermissionManager decides. Older versions read LOCATION_MODE,
            // which defaults to OFF when the setting is absent, so any other mode such as
            // sensors-only counts as enabled.
            if (sdkInt >= 28) {
                isEnabled = PermissionManager.isLocationServiceStart();
            } else {
                int mode = Settings.Secure.getInt(context.getContentResolver(), 
                        Settings.Secure.LOCATION_MODE, 
                        Settings.Secure.LOCATION_MODE_OFF);
                isEnabled = mode != Settings.Secure.LOCATION_MODE_OFF;
            }
            LocateLog.log(Log.DEBUG, TAG + "handleLocationModeChanged location service enabled", true);
            notifyLocationServiceStatusChanged(isEnabled);
        } catch (Exception e) {
            // If reading the setting fails, the error is only logged and listeners hear nothing
            // for this broadcast.
            LocateLog.d(TAG + "Error handling location mode changed: " + e.getMessage());
        }
    }

    // 通知监听器位置服务状态变化
    private void notifyLocationServiceStatusChanged(boolean isEnabled) {
        // One toggle can send both broadcasts. For example, a switch from on to off notifies on
        // the first broadcast and sets false; the second finds false already stored and returns.
        if (mIsEnabled == isEnabled) {
            return;
        }
        // The state is stored before the listener runs, so a listener exception does not cause the
        // same change to be delivered again.
        mIsEnabled = isEnabled;
        if (mListener != null) {
            try {
                mListener.onLocationServiceStatusChanged(isEnabled);
            } catch (Exception e) {
                LocateLog.reportException(TAG, e);
            }
        }
    }

    public void registerReceiver() {
        // Calls made off the main thread are posted and run later, so registration may not have
        // happened yet when this method returns.
        if (ThreadUtils.isCurrentMainThread()) {
            registerReceiver(ContextProvider.getContext());
        } else {
            ThreadUtils.runOnMainThread( () -> registerReceiver(ContextProvider.getContext()));
        }
    }

    public void unregisterReceiver() {
        if (ThreadUtils.isCurrentMainThread()) {
            unregister();
        } else {
            ThreadUtils.runOnMainThread( () -> unregister());
        }
    }

    private void registerReceiver(Context context) {
        // 如果上下文为空，则无法注册接收器
        if (context == null) {
            LocateLog.log(Log.DEBUG, TAG + "registerReceiver: context is null", true);
            return;
        }

        // 如果已经注册过，则不重复注册
        if (mIsRegistered) {
            LocateLog.log(Log.DEBUG, TAG + "registerReceiver: already registered", true);
            return;
        }

        // 保存应用上下文
        mContext = context.getApplicationContext();

        // 创建意图过滤器，添加需要监听的广播动作
        IntentFilter filter = new IntentFilter();
        // 添加位置提供者状态变化动作
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // 添加位置模式变化动作
        filter.addAction(LocationManager.MODE_CHANGED_ACTION);

        // Refresh the baseline, since changes made while unregistered were not observed.
        mIsEnabled = PermissionManager.isLocationServiceStart();
        try {
            // 注册广播接收器
            mContext.registerReceiver(this, filter);
            // The flag is set only after registration succeeds; if it throws, the flag stays false
            // and a later call tries again.
            mIsRegistered = true;
            LocateLog.log(Log.DEBUG, TAG + "LocationServiceStatusReceiver registered successfully", true);
        } catch (Exception e) {
            LocateLog.reportException("LocationServiceStatusReceiver ", e);
        }
    }

    private void unregister() {
        if (mContext != null && mIsRegistered) {
            try {
                mContext.unregisterReceiver(this);
                // The flag is cleared only when unregistering succeeds, so a failed attempt can be
                // retried.
                mIsRegistered = false;
                LocateLog.log(Log.DEBUG, TAG + "LocationServiceStatusReceiver unregistered successfully", true);
            } catch (Exception e) {
                LocateLog.reportException("LocationServiceStatusReceiver ", e);
            }
        }
    }
}

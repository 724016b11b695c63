/*
 * Adds cache-delay fields to a cached statistics record and flags whether that record belongs to a
 * still-valid session. A lazily built singleton registers a receiver for clock and time-zone
 * changes on first creation. When such a change arrives, the receiver stores the current session
 * id and marks time invalid through StatisticsUtils. appendCacheInfo later compares a record's
 * session id against that stored id, so records from the session in progress when the clock
 * changed get valid_ct false.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.meituan.android.common.statistics.session.SessionManager;
import com.meituan.android.common.statistics.utils.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cache delay and valid cache
 */

public class CacheDelayBuilder extends BaseDataBuilder {
    private IntentFilter timeChangeFilter;
    private TimeChangeReceiver timeChangeReceiver;
    private String sessionId = null;
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile CacheDelayBuilder instance = null;

    public CacheDelayBuilder() {

    }

    public static CacheDelayBuilder getInstance(Context context){
        if(instance == null){
            synchronized (CacheDelayBuilder.class){
                if(instance == null){
                    instance = new CacheDelayBuilder();
                    // Runs inside the lock, so the receiver is registered once per process; with a
                    // null context no receiver is registered at all.
                    instance.init(context);
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        if(context != null){
            registerTimeReceiver(context);
        }
    }

    @Override
    public JSONObject appendCacheInfo(JSONObject lastCacheInfo, JSONObject curCacheInfo, JSONObject sessionInfo, long refreshDuration) {
        // Any failure below is caught, and curCacheInfo is returned holding whatever fields were
        // put before the error.
        if (curCacheInfo == null) {
            return null;
        }
        try {
            long lastCacheTime = lastCacheInfo.getLong("tm");
            long curCacheTime = System.currentTimeMillis();
            if(isValidTime(curCacheTime)){
                // Stored as a string: last tm 1000 and now 4000 give "3000".
                curCacheInfo.put("cache_time", String.valueOf(curCacheTime - lastCacheTime));
            }
            curCacheInfo.put("valid_ct", isValidSession(sessionInfo.getString("msid")));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return curCacheInfo;
    }

    @Override
    public boolean isEnabled(){
        return enabled;
    }

    private boolean isValidTime(long timestamp){
        boolean isValidTime = false;
        // Accepts any positive time short of Long.MAX_VALUE.
        if (timestamp > 0 && timestamp < Long.MAX_VALUE) {
            isValidTime = true;
        }
        return isValidTime;
    }

    /**
     * True only when config exists, the id is non-empty, matches the current session, and differs
     * from the id recorded at the last clock change.
     */
    private boolean isValidSession(String sessionId){
        boolean isValidSession = false;
        if(getConfig() != null){
            if( !TextUtils.isEmpty(sessionId) && sessionId.equals(SessionManager.getSessionId())
                    && !sessionId.equals(this.sessionId)){
                isValidSession = true;
            }
        }
        return isValidSession;

    }

    private void registerTimeReceiver(Context context) {
        try {
            if (timeChangeFilter == null && context != null) {
                timeChangeFilter = new IntentFilter();
                // TIME_TICK is registered but falls to the default branch and changes nothing.
                timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
                timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
                timeChangeReceiver = new TimeChangeReceiver();
                context.registerReceiver(timeChangeReceiver, timeChangeFilter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class TimeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_CHANGED:
                case Intent.ACTION_TIMEZONE_CHANGED:
                    if (context != null) {
                        // Recording the session here makes isValidSession reject every record
                        // carrying this session id from now on.
                        CacheDelayBuilder.this.sessionId = SessionManager.getSessionId();
                        StatisticsUtils.setTimeValid(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

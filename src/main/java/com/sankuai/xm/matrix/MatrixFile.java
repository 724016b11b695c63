/*
 * Keeps one project file's string key/value configuration in memory, saves it through
 * ConfigFileWrapper, and refreshes it over HTTP either as the whole file or as selected keys. The
 * public requestFile checks the stored time of the last request; if the interval has not passed, a
 * TimerTask on the shared Timer sends the request after the remaining time. Each sent request
 * stores its own time, and its callback either merges the response, saves it and notifies
 * listeners, or on failure only reschedules. Whole-file requests always start a new full-interval
 * timer after a response, while key requests use MatrixKeysCache to track pending keys and stop
 * once none remain. Uid and version set by setCommonInfo are read each time a request is built.
 */
package com.sankuai.xm.matrix;

import com.meituan.android.paladin.b;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.extendwrapper.ConfigFileWrapper;
import com.sankuai.xm.extendwrapper.HttpSchedulerWrapper;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.Response;
import com.sankuai.xm.network.httpurlconnection.HttpCallback;
import com.sankuai.xm.network.httpurlconnection.HttpJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * matrix配置文件解析封装类
 */
public class MatrixFile {

    /**
     * Called after a successful response has been merged and saved; only the identifiers are
     * passed, so listeners read values back through getStringValue.
     */
    public interface IMatrixFileListener {
        /**
         * 更新通知
         */
        void onMatrixFileChanged(String projectId, String fileID);
    }

    static {
        b.a("0661ca59b43a268518cd4b926f984992");
    }

    /**
     * Tracks which keys still need a key-level request, plus extra rule parameters; its methods
     * lock this cache instance, not the outer object.
     */
    private class MatrixKeysCache {
        /**
         * A new item starts unrequested with time 0; bRequested false means the key goes out with
         * the next key request.
         */
        private class KeyItemInfo {
            // 是否已收集
            public boolean bRequested;
            // 收集上次时间
            public long lastRequestTime;

            private KeyItemInfo() {
                lastRequestTime = 0;
                bRequested = false;
            }
        }

        public HashMap<String, KeyItemInfo> mMapKeyValue;                // 存储请求的KEY信息
        /**
         * Rules build up across cacheKeys calls through putAll: a later value replaces an earlier
         * one of the same name, but names are never removed.
         */
        public HashMap<String, Object> mRules;                        // 除keyList、prjid、cfgid外其他参数

        private MatrixKeysCache() {
            mMapKeyValue = new HashMap<>();
            mRules = new HashMap<>();
        }

        /**
         * 更新已收集的
         */
        public synchronized void updateCache(Set<String> keyList) {
            long currentTime = System.currentTimeMillis();
            // Only keys already registered by cacheKeys are marked; other keys in keyList are
            // ignored.
            for (String key : keyList) {
                if (mMapKeyValue.containsKey(key)) {
                    KeyItemInfo keyItemInfo = mMapKeyValue.get(key);
                    keyItemInfo.bRequested = true;
                    keyItemInfo.lastRequestTime = currentTime;
                }
            }
        }

        /**
         * 缓存需要请求的key及其请求间隔
         */
        public synchronized void cacheKeys(HashMap<String, Long> mapKeysInterval, HashMap<String, Object> mapRules) {
            // Rules are merged even when mapKeysInterval is null, so a call with only rules still
            // changes what later key requests send.
            if (null != mapRules) {
                mRules.putAll(mapRules);
            }
            if (null == mapKeysInterval) {
                return;
            }
            Long currentTime = System.currentTimeMillis();
            for (String key : mapKeysInterval.keySet()) {
                Long interval = mapKeysInterval.get(key);
                if (mMapKeyValue.containsKey(key)) {
                    // 如果已缓存，则判断当前时间是否满足收集时间要求
                    KeyItemInfo keyItemInfo = mMapKeyValue.get(key);
                    // Each key has its own interval: with an interval of 5000, a key last
                    // requested 7000 ms ago becomes due again, while one requested 3000 ms ago
                    // stays marked.
                    if ((currentTime - keyItemInfo.lastRequestTime) >= interval) {
                        keyItemInfo.bRequested = false;
                    }
                } else {
                    KeyItemInfo keyInfo = new KeyItemInfo();
                    mMapKeyValue.put(key, keyInfo);
                    keyInfo.bRequested = false;
                }

            }
        }

        // 还需要请求的key列表
        public synchronized Set<String> getRequestKeys() {
            // Builds a new set on each call, so callers can iterate it after the lock is released;
            // it is empty when every cached key is marked requested.
            Set<String> list = new HashSet<>();
            for (String key : mMapKeyValue.keySet()) {
                if (!mMapKeyValue.get(key).bRequested) {
                    list.add(key);
                }
            }
            return list;
        }

        // 需要一起发给服务器的rule,外面会插入UID,版本号等信息，就不再加入缓存了
        public synchronized HashMap<String, Object> getRequestRules() {
            // Returns a copy so callers can add uid and version without changing the cached rules.
            HashMap<String, Object> map = new HashMap<>();
            map.putAll(mRules);
            return map;
        }
    }

    public String mProjectId;
    public String mFileId;
    public long mUid;
    /**
     * Current values, filled from local storage and from responses; reads and writes go through
     * methods that lock this object.
     */
    public HashMap<String, String> mMapKeyValue;
    public List<IMatrixFileListener> mListReceiver;
    public String mAppVersion;
    /**
     * Shared by the file and key tasks; clearData cancels the tasks but leaves the Timer itself
     * running.
     */
    public Timer mTimer;
    public TimerTask mTimerTaskFile;
    public TimerTask mTimerTaskKeys;
    public MatrixKeysCache mKeysCache;
    /**
     * Volatile so that a value set on the HTTP callback thread is seen by later loadLocalData
     * calls on other threads.
     */
    public volatile boolean mLoadLocalDataFinish;

    /**
     * The last non-null rules given to a whole-file request; timer-driven file requests send a
     * copy of them.
     */
    public HashMap<String, Object> mFileRules;

    public MatrixFile(String prjId, String fileId) {
        this.mProjectId = prjId;
        this.mFileId = fileId;
        mMapKeyValue = new HashMap<>();
        mListReceiver = new ArrayList<>();
        mTimer = new Timer();
        mLoadLocalDataFinish = false;
        mUid = 0L;
        mAppVersion = "";
        mKeysCache = new MatrixKeysCache();
        mFileRules = new HashMap<>();
    }

    ////////////////          public functions           ///////////////////

    /**
     * 注册观察者
     */
    public synchronized void registerListener(IMatrixFileListener receiver) {
        // A listener already present by equals is not added again, so it gets one call per change.
        if (mListReceiver.contains(receiver)) {
            return;
        }
        mListReceiver.add(receiver);
    }

    /**
     * 注销观察者
     */
    public synchronized void unregisterListener(IMatrixFileListener receiver) {
        mListReceiver.remove(receiver);
    }

    // 从本地缓存加载数据，只加载一次
    public void loadLocalData() {
        if (mLoadLocalDataFinish) {
            return;
        }
        // Reads the JSON saved under projectId_fileId; when nothing is saved, the empty default
        // makes loadData return without change. Saved values are merged into the map and do not
        // clear it.
        String fileDataSPString = ConfigFileWrapper.getInstance().getString(getDataKeyName(), "");
        loadData(fileDataSPString);
        mLoadLocalDataFinish = true;
    }

    /**
     * 取消定时请求，已经请求到的数据不受影响
     */
    public void clearData() {
        this.clearTimerFile();
        this.clearTimerKeys();
    }

    public synchronized String getStringValue(String key) {
        String result = mMapKeyValue.get(key);
        // A missing key returns "", so callers cannot tell an absent key from an empty value.
        if (null == result) {
            result = "";
        }

        return result;
    }

    ////////////////          请求相关           ///////////////////

    public void setCommonInfo(long uid, String appVersion) {
        // A non-positive uid keeps the previous uid, while the version is always replaced.
        if (uid > 0) {
            mUid = uid;
        }

        mAppVersion = appVersion;
    }

    /**
     * 主动请求file文件
     */
    public void requestFile() {
        requestFile(null, null);
    }

    /**
     * 请求整个文件或指定的key，未到请求间隔时启动定时器延后请求
     */
    public void requestFile(HashMap<String, Long> keysInterval, HashMap<String, Object> rules) {
        // A null or empty interval map means a whole-file request, and its rules become the stored
        // file rules.
        boolean isFileRequest = (null == keysInterval || keysInterval.size() <= 0);
        if (isFileRequest) {
            setFileRules(rules);
            if (!isReachFileRequestTime()) {
                // 未到请求间隔，剩余时间后再请求
                long timerDelayTime = MatrixConst.TIMER_REQUEST_FILE_TIME - getTimerDelayTimeFile(System.currentTimeMillis(), readFileLastRequestTime());
                startRequestTimerFile(timerDelayTime);
                return;
            }

            // Passes the caller's rules as given, even null, while timer requests use the stored
            // copy.
            requestFile(null, rules, isFileRequest);
        } else {
            // Keys are cached before the time check so that a delayed timer request still includes
            // them.
            mKeysCache.cacheKeys(keysInterval, rules);
            if (!isReachKeysRequestTime()) {
                // 未到请求间隔，剩余时间后再请求
                long timerDelayTime = MatrixConst.TIMER_REQUEST_KEYS_TIME - getTimerDelayTimeKeys(System.currentTimeMillis(), readKeysLastRequestTime());
                startRequestTimerKeys(timerDelayTime);
                return;
            }

            // Sends only the keys still marked unrequested, so keys fetched within their own
            // interval are left out.
            requestFile(mKeysCache.getRequestKeys(), mKeysCache.getRequestRules(), isFileRequest);
        }
    }


    /**
     * Stores the request time and marks keys as requested before sending, so a failed request
     * still counts toward the interval, and its keys stay marked until a later cacheKeys finds
     * their interval elapsed.
     */
    private void requestFile(Set<String> keys, HashMap<String, Object> rules, final boolean isFileRequest) {
        if (!isFileRequest) {
            writeKeysLastRequestTime();
            // 标记缓存中的key为已请求
            mKeysCache.updateCache(keys);
        } else {
            // 记录请求文件时间
            writeFileLastRequestTime();
        }

        HttpJsonRequest request = new HttpJsonRequest(getRequestAddress());
        request.setIsSharkDisable(true);
        request.setParams(getRequestBody(keys, rules));
        // keys, rules and isFileRequest are captured here, so the callback handles this request's
        // keys even if the cache changes in the meantime.
        request.setCallBack(new HttpCallback() {
            @Override
            public void onSuccess(Response response) {
                StringBuilder errorCode = new StringBuilder();
                StringBuilder errorMessage = new StringBuilder();
                getResponseErrorCode(response.getData(), errorCode, errorMessage);
                // Any non-empty "code" field counts as failure. A body that is not JSON also
                // fills errorCode and takes the failure path.
                if (!errorCode.toString().isEmpty()) {
                    dealRequestFailResult(isFileRequest);
                } else {
                    dealRequestSucResult(response.getData(), isFileRequest, keys);
                }
            }

            @Override
            public void onFailure(Request request) {
                dealRequestFailResult(isFileRequest);
            }
        });

        HttpSchedulerWrapper.getInstance().postRequest(request);
    }

    private String getRequestAddress() {
        // Uid and version are read at call time, so a timer request built after setCommonInfo
        // carries the new values.
        String address = String.format("%s?prjid=%s&cfgid=%s&uid=%s&version=%s",
                "https://config-service.example/matrix/api/filter",
                mProjectId,
                mFileId,
                mUid + "",
                mAppVersion
        );

        return address;
    }

    /**
     * keyList is left out when there are no keys; ruleInfo always has uid and version, but a
     * caller rule with the same name overwrites them because it is put later. On JSONException the
     * partly filled map is still returned.
     */
    private HashMap<String, Object> getRequestBody(Set<String> allKeys, HashMap<String, Object> rules) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        try {
            if (null != allKeys && allKeys.size() > 0) {
                JSONArray jsonArray = new JSONArray(allKeys);
                paramsMap.put("keyList", jsonArray);
            }

            JSONObject rulesObj = new JSONObject();
            rulesObj.put("uid", mUid + "");
            rulesObj.put("version", mAppVersion);
            if (null != rules && rules.size() > 0) {
                for (String key : rules.keySet()) {
                    rulesObj.put(key, rules.get(key));
                }
            }
            paramsMap.put("ruleInfo", rulesObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramsMap;
    }

    /**
     * Only a non-empty code field signals an error, so a valid JSON body without code leaves both
     * builders empty and counts as success.
     */
    private void getResponseErrorCode(String responseString, StringBuilder errorCode, StringBuilder errorMessage) {
        try {
            JSONObject jo = new JSONObject(responseString);
            String code = jo.optString("code");
            if (!TextUtils.isEmpty(code)) {
                errorCode.append(code);

                String message = jo.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    errorMessage.append(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode.append("invalid_json");
        }
    }

    /**
     * loadLocalData runs first so its load-once flag is set and a later call cannot merge stored
     * values over this response. Then a file request clears the map and fills it from the
     * response, while a key request removes missing keys and merges returned ones; the result is
     * saved and listeners are notified before the next timer is set.
     */
    private void dealRequestSucResult(String response, boolean isFileRequest, Set<String> allKeys) {
        loadLocalData();
        updateMapByResponse(response, isFileRequest, allKeys);
        loadData(response);
        writeDataToLocal();
        notifyMatrixFileChange();

        if (isFileRequest) {
            startRequestTimerFile(MatrixConst.TIMER_REQUEST_FILE_TIME);
        } else {
            startKeysTimerByCache(); // 有可能有增量需要请求
        }
    }

    /**
     * A failed file request is retried after a full interval; a failed key request starts a timer
     * only if some cached key is still unrequested.
     */
    private void dealRequestFailResult(boolean isFileRequest) {
        if (isFileRequest) {
            startRequestTimerFile(MatrixConst.TIMER_REQUEST_FILE_TIME);
        } else {

            startKeysTimerByCache();
        }
    }


    /**
     * Returns the time elapsed since lastRequestTime, but an elapsed time at or beyond the
     * interval, or a negative one after the clock moved back, gives the full interval, so interval
     * minus the result makes a wait of 0.
     */
    public long getTimerDelayTimeFile(long currentTime, long lastRequestTime) {
        long interval = currentTime - lastRequestTime;
        if (interval >= MatrixConst.TIMER_REQUEST_FILE_TIME) {
            interval = MatrixConst.TIMER_REQUEST_FILE_TIME;
        } else if (interval < 0) {
            interval = MatrixConst.TIMER_REQUEST_FILE_TIME;
        }
        return interval;
    }

    /**
     * Same clamping as the file version, but against the key interval.
     */
    public long getTimerDelayTimeKeys(long currentTime, long lastRequestTime) {
        long interval = currentTime - lastRequestTime;
        if (interval >= MatrixConst.TIMER_REQUEST_KEYS_TIME) {
            interval = MatrixConst.TIMER_REQUEST_KEYS_TIME;
        } else if (interval < 0) {
            interval = MatrixConst.TIMER_REQUEST_KEYS_TIME;
        }
        return interval;
    }

    /**
     * Cancelling the previous task first keeps at most one file task pending, and the lock stops
     * two threads from both installing one.
     */
    private synchronized void startRequestTimerFile(long interval) {
        this.clearTimerFile();
        mTimerTaskFile = new TimerTask() {
            @Override
            public void run() {
                // Skips the interval check, since the timer delay already covered it.
                requestFile(null, getFileRules(), true);
            }
        };
        mTimer.schedule(mTimerTaskFile, interval);
    }

    private synchronized void startRequestTimerKeys(long interval) {
        this.clearTimerKeys();
        mTimerTaskKeys = new TimerTask() {
            @Override
            public void run() {
                // Keys and rules are read when the task fires, so keys cached during the wait are
                // included.
                requestFile(mKeysCache.getRequestKeys(), mKeysCache.getRequestRules(), false);
            }
        };
        mTimer.schedule(mTimerTaskKeys, interval);
    }

    private synchronized void clearTimerFile() {
        if (null != mTimerTaskFile) {
            mTimerTaskFile.cancel();
            mTimerTaskFile = null;
        }
    }

    private synchronized void clearTimerKeys() {
        if (null != mTimerTaskKeys) {
            mTimerTaskKeys.cancel();
            mTimerTaskKeys = null;
        }
    }

    private void startKeysTimerByCache() {
        // 缓存中仍有未请求的key时启动定时器，否则取消
        if (mKeysCache.getRequestKeys().size() > 0) {
            startRequestTimerKeys(MatrixConst.TIMER_REQUEST_KEYS_TIME);
        } else {
            this.clearTimerKeys();
        }
    }

    private void notifyMatrixFileChange() {
        List<IMatrixFileListener> listCopy;
        // Listeners are copied under the lock and called outside it, so a callback may register or
        // unregister without changing the list being iterated or holding this object's lock.
        synchronized (this) {
            listCopy = new ArrayList<>();
            listCopy.addAll(mListReceiver);
        }

        for (IMatrixFileListener receiver : listCopy) {
            receiver.onMatrixFileChanged(mProjectId, mFileId);
        }
    }

    ////////////////         file级别缓存       ///////////////////
    private void writeDataToLocal() {
        // An empty map is saved as "", which loadLocalData then treats as no data.
        ConfigFileWrapper.getInstance().put(getDataKeyName(), getSPDataString());
    }

    private String getDataKeyName() {
        return mProjectId + "_" + mFileId;
    }

    private synchronized String getSPDataString() {
        String result = "";
        // Returns "" for an empty map; a JSONException also leaves the result as "".
        if (mMapKeyValue.size() <= 0) {
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : mMapKeyValue.keySet()) {
                String value = mMapKeyValue.get(key);
                jsonObject.put(key, value);
            }
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    ////////////////         时间缓存       ///////////////////
    //////              文件          ////////
    private String getFileLastRequestTimeKeyName() {
        return mProjectId + "_" + mFileId + "_file_last_request_time";
    }

    private long readFileLastRequestTime() {
        return ConfigFileWrapper.getInstance().getLong(getFileLastRequestTimeKeyName(), 0L);
    }

    private void writeFileLastRequestTime() {
        ConfigFileWrapper.getInstance().put(getFileLastRequestTimeKeyName(), System.currentTimeMillis());
    }

    // 判断距上次请求文件是否已满足请求间隔
    private boolean isReachFileRequestTime() {
        long currentTime = System.currentTimeMillis();
        long lastRequestFileTime = readFileLastRequestTime();
        // A stored time at or after now, for example after the clock moved back, counts as
        // reached, so a stored future time cannot block requests.
        if (currentTime <= lastRequestFileTime) {
            return true;
        } else if (currentTime - lastRequestFileTime >= MatrixConst.TIMER_REQUEST_FILE_TIME) {
            return true;
        }
        return false;
    }

    //////           keys             ////////
    private String getKeysLastRequestTimeKeyName() {
        return mProjectId + "_" + mFileId + "_keys_last_request_time";
    }

    private long readKeysLastRequestTime() {
        return ConfigFileWrapper.getInstance().getLong(getKeysLastRequestTimeKeyName(), 0L);
    }

    private void writeKeysLastRequestTime() {
        ConfigFileWrapper.getInstance().put(getKeysLastRequestTimeKeyName(), System.currentTimeMillis());
    }

    // 判断距上次key请求是否已满足请求间隔
    private boolean isReachKeysRequestTime() {
        long currentTime = System.currentTimeMillis();
        long lastRequestKeysTime = readKeysLastRequestTime();
        // Same rule as for files: a stored time at or after now counts as reached.
        if (currentTime <= lastRequestKeysTime) {
            return true;
        } else if (currentTime - lastRequestKeysTime >= MatrixConst.TIMER_REQUEST_KEYS_TIME) {
            return true;
        }
        return false;
    }

    ////////////////         数据写入       ///////////////////
    //////           解析       ////////
    private synchronized void loadData(String mResponse) {
        if (TextUtils.isEmpty(mResponse)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(mResponse);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                mMapKeyValue.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before loadData, so in a key request only requested keys absent from the response are
     * removed, and all other keys keep their values. If the response cannot be parsed, nothing is
     * removed.
     */
    private synchronized void updateMapByResponse(String response, boolean isFileRequest, Set<String> remoteRequestKeys) {
        if (isFileRequest) {
            // 文件请求直接清空所有的key
            mMapKeyValue.clear();
        } else {
            if (null == remoteRequestKeys) {
                return;
            }
            try {
                JSONObject jsonResponse = new JSONObject(response);
                // 请求的key在返回结果中不存在时，从本地删除
                for (String key : remoteRequestKeys) {
                    if (!jsonResponse.has(key)) {
                        mMapKeyValue.remove(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ////////     fileRules     ///////////
    private synchronized void setFileRules(final HashMap<String, Object> rules) {
        // Null keeps the previous rules for timer requests; any non-null map, even an empty one,
        // replaces them completely.
        if (null == rules) {
            return;
        }
        mFileRules.clear();
        mFileRules.putAll(rules);
    }

    private synchronized HashMap<String, Object> getFileRules() {
        // Returns a copy so the timer request holds a snapshot that a later setFileRules cannot
        // change.
        HashMap<String, Object> rules = new HashMap<>();
        rules.putAll(mFileRules);
        return rules;
    }
}

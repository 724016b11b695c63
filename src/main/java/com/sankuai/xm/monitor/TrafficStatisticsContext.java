/*
 * Keeps per-day network traffic totals, split into Wi-Fi and mobile upload and download bytes, and
 * stores the last few days as one JSON array in ElephantSharedPreference. The single instance
 * loads and trims the stored days when it is built. Each updateTrafficSize call adds byte counts
 * to the current day's record according to the network type, and at most once per three minutes
 * writes the whole map back. Per-request sizes are gathered in a TrafficStatistics builder. Its
 * endTraffic adds them to the daily totals and, only while the validate flag is set, also reports
 * a per-request event through MonitorSDKUtils.
 */
package com.sankuai.xm.monitor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.log.MLog;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficStatisticsContext {
    private static final String TAG = "TrafficStatisticsContext";
    private static final String SAVE_SP_KEY = "traffic_size";
    private static final String EVENT_TRAFFIC = "net_traffic";
    // number of kept days when today is already in the list
    private static final int MAX_MORE_COUNT = 5;
    // number of kept days when today is not in the list
    private static final int MAX_DAY_COUNT = 4;
    //3min
    private static final int UPDATE_INTERVAL = 1000 * 60 * 3;
    /**
     * Day records keyed by their "yyyy-MM-dd" date. Insertion order, which starts as the stored
     * array's order, is the order written back to storage.
     */
    private LinkedHashMap<String, DayTraffic> mCacheDataMap;
    /**
     * Date list kept beside the map and used to decide which days are trimmed and whether today is
     * already saved. Every date removed from it is also removed from the map.
     */
    private List<String> mDateKey;

    /**
     * The record that updateTrafficSize adds to. Each save puts it into the map as today's entry.
     */
    private DayTraffic mCurDayTraffic;
    /**
     * Time of the last save. Starting at 0 makes the first updateTrafficSize call save at once.
     */
    private long mUpdateTime ;
    /**
     * Volatile so that a value written by setValidate is seen by readers on other threads without
     * the lock. It gates only the per-request event report, not the daily totals.
     */
    private volatile boolean mIsValidate;
    /**
     * Application context needed by NetMonitor.getNetType. Until setContext is called,
     * updateTrafficSize counts nothing but still runs the save check.
     */
    private static Context mContext;

    public TrafficStatisticsContext() {
        mCacheDataMap = new LinkedHashMap<>();
        mDateKey = new ArrayList<>(10);
        mUpdateTime = 0l;
        mIsValidate = false;
        // Loading and trimming come first, so getTodayStatics sees only kept dates. Today's stored
        // record, if any, seeds the running record.
        checkAndInitCacheDays();
        DayTraffic dayTraffic = getTodayStatics();
        if (dayTraffic != null) {
            mCurDayTraffic = new DayTraffic(dayTraffic);
        } else {
            mCurDayTraffic = new DayTraffic();
            mCurDayTraffic.setDate(getDate(System.currentTimeMillis()));
        }
        MLog.d(TAG, "TrafficStatisticsContext:: init totalTraffic " + mCurDayTraffic);
    }

    //判断获取缓存设置日期，检查文件中保存的日期是否合法。
    //缓存日期不超过5天，取向前推4天，并添加今天日期
    //日期时间应该是从小到大，后续有日期，则删除
    private void checkAndInitCacheDays() {
        String cache = ElephantSharedPreference.getInstance().getString(SAVE_SP_KEY, null);
        // A missing key means nothing was saved yet. Both collections are emptied, and the
        // constructor then starts today from an empty record.
        if (cache == null) {
            MLog.d(TAG, "TrafficStatisticsContext::checkAndInitCacheDays:: not have data");
            synchronized (TrafficStatisticsContext.class) {
                mCacheDataMap.clear();
                mDateKey.clear();
            }
            return;
        }
 
        synchronized (TrafficStatisticsContext.class) {
            // Dates are appended in stored order. A date repeated in the stored array appears
            // twice in the list but only once in the map, where the last one wins.
            initDayTraffic(cache);
            String todayDate = getDate(System.currentTimeMillis());
            boolean needAddToday = false;
                // Today is added only for a moment, so that its position after sorting shows which
                // stored dates lie after it.
                if (!mDateKey.contains(todayDate)) {
                    needAddToday = true;
                }
                if (needAddToday) {
                    mDateKey.add(todayDate);
                }

                // "yyyy-MM-dd" strings compare lexicographically in calendar order, so this sorts
                // the days oldest first.
                Collections.sort(mDateKey, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2) <= 0 ? -1 : 1;
                    }
                });
                //删除大于当天日期的记录
                int todayIndex = mDateKey.indexOf(todayDate);
                int indexSize = mDateKey.size();
                // 日期大于当天
                if (todayIndex != -1 && todayIndex < indexSize - 1) {
                    for (int i = indexSize - 1; i > todayIndex; i--) {
                        String date = mDateKey.remove(i);
                        mCacheDataMap.remove(date);
                    }
                }
                // The temporary today entry is taken out again, so the count below measures only
                // stored days.
                if (needAddToday) {
                    mDateKey.remove(todayDate);
                }

                // Keeps five days when today was stored, or four when it was not, which leaves
                // room for the today entry added on the next save. With stored D1..D8 and today
                // D6, D7 and D8 go as later dates, diff is 6-5=1 and D1 is removed. With stored
                // D1..D6 and today D8, diff is 6-4=2, removing D1 and D2.
                int diff = mDateKey.size() - (mDateKey.contains(todayDate) ? MAX_MORE_COUNT : MAX_DAY_COUNT);
                if (diff > 0) {
                    // Removing from the highest surplus index down leaves the lower indices
                    // unshifted, so exactly the oldest diff dates are removed.
                    for (int i = diff - 1; i >= 0; i--) {
                        String date = mDateKey.remove(i);
                        mCacheDataMap.remove(date);
                    }
                }
        }
        MLog.d(TAG, "TrafficStatisticsContext::checkAndInitCacheDays:: " + mCacheDataMap.toString());
    }

    /**
     * A JSONException stops parsing but keeps the records already added. A record whose traffic
     * object is missing gets null for that network.
     */
    private void initDayTraffic(String cache) {
        try {
            JSONArray array = new JSONArray(cache);
            int length = array.length();
            for (int i = 0;i< length; i++) {
                DayTraffic dayTraffic = new DayTraffic();
                JSONObject object = array.optJSONObject(i);
                dayTraffic.setDate(object.optString("date"));
                dayTraffic.setWifiTraffic(stringToTraffic(object,"wifi_traffic"));
                dayTraffic.setMobileTraffic(stringToTraffic(object,"mobile_traffic"));
                mCacheDataMap.put(dayTraffic.getDate(), dayTraffic);
                mDateKey.add(dayTraffic.getDate());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // iso8601 eg: 2013-10-01
    private String getDate(long millis) {
        // The formatter uses the default time zone, so day boundaries follow local time. A new
        // SimpleDateFormat per call avoids sharing that non-thread-safe class between callers
        // outside the lock.
        return (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(millis));
    }

    //如果发生日期变化，就需要重新扔到文件中，重新存储。
    private void checkIfNeedSaveToSP() {
        // With UPDATE_INTERVAL at 180000 ms, calls within three minutes of the last save return
        // without writing. Up to that much counted traffic exists only in memory.
        long duration = System.currentTimeMillis() - mUpdateTime;
        if (duration < UPDATE_INTERVAL) {
            return;
        }
        // The timestamp is set before writing, so a failed save also waits a full interval before
        // the next try.
        mUpdateTime = System.currentTimeMillis();
        String todayStr = getDate(System.currentTimeMillis());
        try {
            synchronized (TrafficStatisticsContext.class) {
                boolean isContainToday = !TextUtils.isEmpty(todayStr) && mDateKey.contains(todayStr);
                //如果不包含今天，负责保存之前的数据，然后更新日期信息，进行保存
                if (!isContainToday) {
                    int indexSize = mDateKey.size();
                    String lastDate = indexSize > 0 ? mDateKey.get(indexSize - 1) : null;
                    if (!TextUtils.isEmpty(lastDate) && mCurDayTraffic != null) {
                        if (lastDate.equals(mCurDayTraffic.getDate())) {
                            mCacheDataMap.put(lastDate, mCurDayTraffic);
                        }
                    }
                    if (mCurDayTraffic == null || !todayStr.equals(mCurDayTraffic.getDate())) {
                        mCurDayTraffic = new DayTraffic();
                        mCurDayTraffic.setDate(todayStr);
                    }
                    mCacheDataMap.put(todayStr, mCurDayTraffic);
                    // Today is appended without re-trimming. Trimming happens only in
                    // checkAndInitCacheDays, so a long-lived instance gains one date per day.
                    mDateKey.add(todayStr);
                } else {
                    //包含今天，仅仅覆盖今天日期就可以
                    if (!TextUtils.isEmpty(todayStr)) {
                        // Today's entry is overwritten with the running record, which may be a
                        // different object from the one loaded from storage.
                        mCacheDataMap.put(todayStr, mCurDayTraffic);
                    }
                }
            }
            // save into sp
            String cache;
            // Serializing under the lock keeps traffic updates from changing records mid-write.
            // The apply call runs after the lock is released and writes asynchronously.
            synchronized (TrafficStatisticsContext.class) {
                cache = changeDayTrafficToString();
            }
            MLog.d(TAG, "TrafficStatisticsContext::checkIfNeedSaveToSP:: " + cache);
            ElephantSharedPreference.getInstance().edit().putString(SAVE_SP_KEY, cache).apply();
        } catch (Exception e) {
            // Every exception from updating, serializing or storing is caught here, so a save
            // never throws to the traffic caller.
            e.printStackTrace();
        }
    }

    private DayTraffic.Traffic stringToTraffic(JSONObject json, String key) {
        JSONObject traffic = json.optJSONObject(key);
        if (traffic == null) {
            return null;
        }
        DayTraffic.Traffic trafficCache = new DayTraffic.Traffic();
        trafficCache.setDownloadSize(traffic.optLong("download_size"));
        trafficCache.setUploadSize(traffic.optLong("upload_size"));
        trafficCache.setTotalSize(traffic.optLong("total_size"));
        // A missing or zero total_size is derived from the parts, e.g. upload 100 and download 300
        // give 400.
        if (trafficCache.getTotalSize() == 0) {
            trafficCache.setTotalSize(trafficCache.getUploadSize() + trafficCache.getDownloadSize());
        }
        return trafficCache;
    }

    /**
     * Returns null for an empty map, for any null record or on a JSON failure. A null Wi-Fi or
     * mobile traffic is omitted, which stringToTraffic reads back as null.
     */
    private String changeDayTrafficToString() {
        DayTraffic dayTraffic;
        if (mCacheDataMap.size() == 0) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        try {
            for (Map.Entry<String, DayTraffic> entry : mCacheDataMap.entrySet()) {
                dayTraffic = entry.getValue();
                if (dayTraffic == null) {
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("date", dayTraffic.getDate());
                DayTraffic.Traffic traffic = dayTraffic.getMobileTraffic();
                if (traffic != null) {
                    object.put("mobile_traffic", changeTrafficToJson(traffic));
                }
                traffic = dayTraffic.getWifiTraffic();
                if (traffic != null) {
                    object.put("wifi_traffic", changeTrafficToJson(traffic));
                }

                jsonArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }

        return jsonArray == null ? null : jsonArray.toString();
    }

    private JSONObject changeTrafficToJson(DayTraffic.Traffic traffic) {
        JSONObject object = new JSONObject();
        try {
            object.put("upload_size", traffic.getUploadSize());
            object.put("download_size", traffic.getDownloadSize());
            object.put("total_size", traffic.getTotalSize());
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Measures headers as the character count of all keys and values joined with no separators.
     * {"Host": ["a.com"]} gives 4 + 5 = 9. A null key, such as the status-line entry in
     * HttpURLConnection header maps, counts as empty, and a null map gives 0.
     */
    public static long getHeaderMapSize(Map<String, List<String>> headerMap) {
        if (headerMap == null) {
            return 0;
        } else {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                String key = entry.getKey();
                if (key == null) {
                    key = "";
                }
                builder.append(key);
                for (String str : entry.getValue()) {
                    builder.append(str);
                }
            }
            return builder.length();
        }
    }

    public static TrafficStatisticsContext getInstance() {
        return TrafficStatisticsContextHolder.INSTANCE;
    }

    /** Counts the bytes the long connection sent and received. */
    public void logLcTrafficStaticsEvent(long sent, long received) {
        updateTrafficSize(sent, received);
    }

    /**
     * Adds the sizes to the running day's Wi-Fi or mobile totals, chosen by the current network
     * type. Types other than 1 to 4 are not counted.
     */
    public void updateTrafficSize(long uploadSize,long downloadSize) {
        if (mContext != null) {
            synchronized (TrafficStatisticsContext.class) {
            switch (NetMonitor.getNetType(mContext)) {
                // wifi
                case 1: {
                    // Created on first use, so a network with no traffic that day stays null and
                    // is left out of storage.
                    if (mCurDayTraffic.getWifiTraffic() == null) {
                        mCurDayTraffic.setWifiTraffic(new DayTraffic.Traffic());
                    }
                    DayTraffic.Traffic trafficCache = mCurDayTraffic.getWifiTraffic();
                    if (trafficCache != null) {
                        trafficCache.setUploadSize(trafficCache.getUploadSize() + uploadSize);
                        trafficCache.setDownloadSize(trafficCache.getDownloadSize() + downloadSize);
                        // The total is recomputed from the two sums rather than incremented, so it
                        // stays equal to upload plus download.
                        trafficCache.setTotalSize(trafficCache.getUploadSize() + trafficCache.getDownloadSize());
                    }
                }
                break;
                // mobile networks
                case 2:
                case 3:
                case 4: {
                    if (mCurDayTraffic.getMobileTraffic() == null) {
                        mCurDayTraffic.setMobileTraffic(new DayTraffic.Traffic());
                    }
                    DayTraffic.Traffic trafficCache = mCurDayTraffic.getMobileTraffic();
                    if (trafficCache != null) {
                        trafficCache.setUploadSize(trafficCache.getUploadSize() + uploadSize);
                        trafficCache.setDownloadSize(trafficCache.getDownloadSize() + downloadSize);
                        trafficCache.setTotalSize(trafficCache.getUploadSize() + trafficCache.getDownloadSize());
                    }
                }
                break;
                default:
                    break;
            }
            }
        }

        checkIfNeedSaveToSP();
    }

    /**
     * The daily totals are updated even when the flag is off; only the event is suppressed. "net"
     * is read when the report is made. "totalsize" is upload plus download, not the bean's own
     * total field.
     */
    private void logTrafficStaticsEvent(TrafficStatistics trafficBean) {
        updateTrafficSize(trafficBean.getUploadLoadSize(), trafficBean.getDownLoadSize());
        if (!isValidate()) {
            MLog.d(TAG, "TrafficStatisticsContext::logTrafficStaticsEvent:: statics is invalidate");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("host", trafficBean.getHost());
        map.put("path", trafficBean.getPath());
        map.put("uploadsize", trafficBean.getUploadLoadSize());
        map.put("downloadsize", trafficBean.getDownLoadSize());
        map.put("totalsize", trafficBean.getUploadLoadSize() + trafficBean.getDownLoadSize());
        map.put("net", NetMonitor.getNetType(mContext));
        map.put("type", trafficBean.getFrom());
        map.put("reqtype", trafficBean.getReqType());

        MonitorSDKUtils.logTrafficEvent(EVENT_TRAFFIC, map);
    }

    public void endTraffic(TrafficStatistics trafficBean) {
        // Takes the same path as TrafficStatistics.endTraffic, except that the bean's send time is
        // not set.
        logTrafficStaticsEvent(trafficBean);
    }


    public static class TrafficStatisticsContextHolder {
        /**
         * The constructor runs on first access to this holder, so it reads storage then, even if
         * setContext has not yet been called.
         */
        public static TrafficStatisticsContext INSTANCE = new TrafficStatisticsContext();
    }

    private DayTraffic getTodayStatics() {
        return getTrafficByDate(getDate(System.currentTimeMillis()));
    }

    /**
     * Returns the map's own record, or null for an empty or unknown date. After a day's first
     * save, today's entry is the running record itself and reflects counts added since.
     */
    public DayTraffic getTrafficByDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        synchronized (TrafficStatisticsContext.class) {
            if (!TextUtils.isEmpty(date)) {
                return mCacheDataMap.get(date);
            }
        }
        return null;
    }

    public boolean isValidate() {
        return mIsValidate;
    }

    public void setValidate(boolean validate) {
        MLog.i(TAG, "TrafficStatisticsContext::setValidate:: is validate? " + validate);
        this.mIsValidate = validate;
    }

    public void setContext(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }


    /**
     * Traffic of a single request: host, path, and header and body sizes of request and response.
     */
    public static class TrafficStatistics {
        public static final int FROM_DX_APP = 0x01;
        private String mHost;
        private String mPath;
        private String mUrl;
        private String mNetType;
        private long mUrlLen;
        private long mReqHeadSize;
        private long mResHeadSize;
        private long mReqBodySize;
        private long mResBodySize;
        /**
         * Wall-clock time set by endTraffic. mCreateTime uses uptime, a different clock, so the
         * two cannot be subtracted from each other.
         */
        private long mSendTime;
        private long mCreateTime;
        /**
         * Set only through setTotalSize; the upload and download getters do not use it.
         */
        private long mTotalSize;
        private int mFrom;
        private int mConnectType;
        private float mReqType;

        public TrafficStatistics() {
            mCreateTime = SystemClock.uptimeMillis();
        }

        public static TrafficStatistics create() {
            return new TrafficStatistics();
        }

        /** The kind of connection the traffic went over (e.g. 102, the monitor's report upload). */
        public TrafficStatistics setConnectType(int connectType) {
            mConnectType = connectType;
            return this;
        }

        public int getConnectType() {
            return mConnectType;
        }

        /**
         * The kind of request within the connection type, e.g. 1 an upload, 2 a download and 2.1 a
         * resumed (ranged) download.
         */
        public TrafficStatistics setReqType(float reqType) {
            mReqType = reqType;
            return this;
        }

        public float getReqType() {
            return mReqType;
        }

        public TrafficStatistics setRequestHeader(Map<String, List<String>> headerMap) {
            // Replaces any earlier request header size.
            mReqHeadSize = getHeaderMapSize(headerMap);
            return this;
        }

        public TrafficStatistics setRequestBodyLength(long length) {
            this.mReqBodySize = length;
            return this;
        }

        public TrafficStatistics setResponseHeader(Map<String, List<String>> headerMap) {
            // Adds to the response header size, so repeated calls sum several header maps.
            // setResHeadSize overwrites instead.
            mResHeadSize += getHeaderMapSize(headerMap);
            return this;
        }

        public TrafficStatistics setResponseBodyLength(long length) {
            this.mResBodySize = length;
            return this;
        }

        public void endTraffic() {
            // Stamps the wall-clock send time, then hands this bean to the single instance for
            // counting and reporting.
            mSendTime = System.currentTimeMillis();
            TrafficStatisticsContext.getInstance().logTrafficStaticsEvent(this);
        }


        public TrafficStatistics setReqHeadSize(long reqHeadSize) {
            mReqHeadSize = reqHeadSize;
            return this;
        }

        public TrafficStatistics setResHeadSize(long resHeadSize) {
            mResHeadSize = resHeadSize;
            return this;
        }

        public TrafficStatistics setReqBodySize(long reqBodySize) {
            mReqBodySize = reqBodySize;
            return this;
        }

        public TrafficStatistics setResBodySize(long resBodySize) {
            mResBodySize = resBodySize;
            return this;
        }

        public long getUploadLoadSize() {
            // Upload is request head plus body, e.g. 200 + 1000 = 1200 bytes.
            return mReqBodySize + mReqHeadSize;
        }

        public long getDownLoadSize() {
            return mResHeadSize + mResBodySize;
        }

        /**
         * mUrlLen is the length of the full URL string. A null URL clears the URL, host, path and
         * length.
         */
        public TrafficStatistics setURL(URL url) {
            if (url != null) {
                mUrl = url.toString();
                mHost = splitHostPrefix(url.getHost());
                mPath = url.getPath();
                mUrlLen = url.toString().length();
            } else {
                mUrl = null;
                mHost = null;
                mPath = null;
                mUrlLen = 0;
            }
            return this;
        }

        public TrafficStatistics setURL(String host, String path) {
            mHost = splitHostPrefix(host);
            mPath = path;
            String urlStr = host + path;
            if (!TextUtils.isEmpty(urlStr)) mUrlLen = urlStr.length();
            return this;
        }

        public void setHost(String host) {
            mHost = host;
        }

        public void setPath(String path) {
            mPath = path;
        }

        public void setFrom(int from) {
            mFrom = from;
        }

        public void setCreateTime(long createTime) {
            mCreateTime = createTime;
        }

        public void setNetType(String netType) {
            mNetType = netType;
        }

        public String getHost() {
            return mHost;
        }

        public String getPath() {
            return mPath;
        }

        public long getUrlLen() {
            return mUrlLen;
        }

        public long getReqHeadSize() {
            return mReqHeadSize;
        }

        public long getResHeadSize() {
            return mResHeadSize;
        }

        public long getReqBodySize() {
            return mReqBodySize;
        }

        public long getResBodySize() {
            return mResBodySize;
        }

        public String getNetType() {
            return mNetType;
        }

        public long getTotalSize() {
            return mTotalSize;
        }

        public long getCreateTime() {
            return mCreateTime;
        }

        public void setTotalSize(long totalSize) {
            this.mTotalSize = totalSize;
        }

        public long getSendTime() {
            return mSendTime;
        }

        public void setSendTime(long sendTime) {
            this.mSendTime = sendTime;
        }

        public int getFrom() {
            return mFrom;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public void setUrlLen(long urlLen) {
            mUrlLen = urlLen;
        }

        @Override
        public String toString() {
            return "TrafficBean{" +
                    "host='" + mHost + '\'' +
                    ", path='" + mPath + '\'' +
                    ", url='" + mUrl + '\'' +
                    ", reqHeadSize=" + mReqHeadSize +
                    ", resHeadSize=" + mResHeadSize +
                    ", reqBodySize=" + mReqBodySize +
                    ", resBodySize=" + mResBodySize +
                    '}';
        }
    }


    private static String splitHostPrefix(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        if (host.startsWith("https://")) {
            return host.substring(8);
        } else if (host.startsWith("http://")) {
            return host.substring(7);
        } else {
            return host;
        }
    }

}

/*
 * Keeps per-day network traffic totals, split into wifi and mobile upload/download byte counts,
 * and optionally reports each request as a "net_traffic" event. A single lazily built instance
 * loads the saved JSON array from the shared preference "traffic_size", keeps at most five days in
 * mCacheDataMap, and keeps their date keys in ascending order in mDateKey. TrafficStatistics
 * gathers one request's header and body sizes; endTraffic sends it through logTrafficStaticsEvent,
 * which adds the sizes to mCurDayTraffic and, at most once every three minutes, writes the cache
 * back. Map, key list and current record are all guarded by the TrafficStatisticsContext class
 * lock.
 */
package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.DayTraffic;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.MonitorUtils;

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
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 流量监控模块 每日流量统计数据存储在DayTraffic中 保存最近5天的统计信息，分别包括各天的wifi流量以及移动网络流量，每天保存一条记录
 */
public class TrafficStatisticsContext {
    /**
     * 3 * 60 * 1000 = 180000 ms, the least gap between two writes to the shared preference in
     * checkIfNeedSaveToSP.
     */
    private static final int UPDATE_INTERVAL = 3 * 60 * 1000;// 3分钟保存一次
    /**
     * Static and holds only the application context; while it is null, updateTrafficSize adds
     * nothing and no net type is reported.
     */
    private static Context mContext;

    private LinkedHashMap<String, DayTraffic> mCacheDataMap; // 内存缓存数据
    /**
     * Dates in "yyyy-MM-dd" form, kept ascending so the last element is the newest day;
     * checkIfNeedSaveToSP reads the last one as the previous day.
     */
    private List<String> mDateKey; // 表明LinkedHashMap中所有key:date的顺序
    /**
     * Starts at 0, so the first checkIfNeedSaveToSP call after start always writes.
     */
    private long mUpdateTime; // 上次保存时间

    /**
     * 为false时不上报流量事件
     */
    private volatile boolean mIsValidate;
    /**
     * The record that updateTrafficSize adds to; it is put into mCacheDataMap under its date when
     * the cache is saved.
     */
    private DayTraffic mCurDayTraffic;

    private TrafficStatisticsContext() {
        mCacheDataMap = new LinkedHashMap<>();
        mDateKey = new ArrayList<>(10);
        mUpdateTime = 0;
        mIsValidate = false;

        // The saved days must be loaded first, because getTodayStatics below looks today up in the
        // map this call fills.
        checkAndInitCacheDays();

        DayTraffic trafficStatics = getTodayStatics();
        if (trafficStatics != null) {
            // A restart on the same day builds the counters from today's saved record, so the
            // day's totals continue; otherwise a new record dated today starts at zero.
            mCurDayTraffic = new DayTraffic(trafficStatics);
        } else {
            mCurDayTraffic = new DayTraffic();
            mCurDayTraffic.setDate(getDate(System.currentTimeMillis()));
        }
        MLog.d("TrafficStatisticsContext", "init totleTraffic " + mCurDayTraffic);
    }

    private static class TrafficStatisticsContextHolder {
        /**
         * The JVM initializes this holder class once, on the first getInstance call, so the
         * constructor and its preference read run then and not when the outer class loads.
         */
        static TrafficStatisticsContext INSTANCE = new TrafficStatisticsContext();
    }

    public static TrafficStatisticsContext getInstance() {
        return TrafficStatisticsContextHolder.INSTANCE;
    }


    /**
     * 计算HTTP header的大小 HedaerMap内key可能为null
     *
     * @param headerMap header
     * @return headerSize
     */
    public static long getHeaderMapSize(Map<String, List<String>> headerMap) {
        // The size is the character count of all keys and values joined with no separators, not an
        // encoded byte count; a null map counts as 0.
        if (headerMap == null) {
            return 0;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, List<String>> entity : headerMap.entrySet()) {
            String key = entity.getKey();
            if (key == null) {
                // Null keys occur, for example for a status-line entry, and count as empty.
                key = "";
            }
            stringBuilder.append(key);
            for (String tmp : entity.getValue()) {
                stringBuilder.append(tmp);
            }
        }
        // For example {"Host": ["a.com"]} gives "Host" + "a.com", 9 characters.
        return stringBuilder.length();
    }

    /**
     * 统计流量前需要先调用此方法，否则不区分网络类型记录流量
     */
    public void setContext(Context ctx) {
        // Must be called before traffic is counted; a null argument leaves any earlier context in
        // place.
        if (ctx != null) {
            mContext = ctx.getApplicationContext();
        }
    }

    public boolean isValidate() {
        return mIsValidate;
    }

    public void setValidate(boolean validate) {
        mIsValidate = validate;
    }

    public void endTraffic(TrafficStatistics ts) {
        logTrafficStaticsEvent(ts);
    }

    /**
     * 单位 B,调用 {@link TrafficStatisticsContext#getHeaderMapSize(Map)} 计算header大小
     *
     * @param uploadSize   上传size
     * @param downloadSize 下载size
     */
    public void updateTrafficSize(long uploadSize, long downloadSize) {
        // Without a context the network type is unknown, so nothing is added, yet the save check
        // below still runs.
        if (mContext != null) {
            synchronized (TrafficStatisticsContext.class) {
            DayTraffic.Traffic traffic = null;
            // Net type 1 adds to the wifi counters and 2, 3 or 4 to the mobile ones; any other
            // value adds nothing. A missing Traffic object is created on first use.
            switch (NetMonitor.getNetType(mContext)) {
                case 1:
                    if (mCurDayTraffic.getWifiTraffic() == null) {
                        mCurDayTraffic.setWifiTraffic(new DayTraffic.Traffic());
                    }
                    traffic = mCurDayTraffic.getWifiTraffic();
                    break;
                case 2:
                case 3:
                case 4:
                    if (mCurDayTraffic.getMobileTraffic() == null) {
                        mCurDayTraffic.setMobileTraffic(new DayTraffic.Traffic());
                    }
                    traffic = mCurDayTraffic.getMobileTraffic();
                    break;
                default:
                    break;
            }
            if (traffic != null) {
                traffic.setUploadSize(traffic.getUploadSize() + uploadSize);
                traffic.setDownloadSize(traffic.getDownloadSize() + downloadSize);
                // The total is rebuilt from the two sums, not added to: stored 1000 up and 2000
                // down plus 100 and 300 give 1100, 2300 and total 3400.
                traffic.setTotalSize(traffic.getUploadSize() + traffic.getDownloadSize());
            }
            }
        }
        // Outside the lock; checkIfNeedSaveToSP takes the lock itself for the part that touches
        // the cache.
        checkIfNeedSaveToSP();
    }


    /**
     * 统计数据上报
     *
     * @param ts url size
     */
    private void logTrafficStaticsEvent(TrafficStatistics ts) {
        // Counting happens before the validity check, so daily totals grow even while event
        // reporting is switched off.
        updateTrafficSize(ts.getUploadLoadSize(), ts.getDownLoadSize());
        if (!isValidate()) {
            MLog.d("TrafficStatisticsContext", "logTrafficStaticsEvent is invalidate");
            return;
        }
        // value2 is the path, value3 upload bytes, value4 download bytes and value5 their sum.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("value2", ts.getPath());
        hashMap.put("value3", ts.getUploadLoadSize());
        hashMap.put("value4", ts.getDownLoadSize());
        hashMap.put("value5", ts.getUploadLoadSize() + ts.getDownLoadSize());
        try {
            if (mContext != null) {
                // value6 is set only when a context exists; net types outside 1 to 4 are reported
                // as "unkown".
                String netType = "unkown";
                switch (NetMonitor.getNetType(mContext)) {
                    case 1:
                        netType = "wifi";
                        break;
                    case 2:
                        netType = "2G";
                        break;
                    case 3:
                        netType = "3G";
                        break;
                    case 4:
                        netType = "4G";
                        break;
                    default:
                        break;
                }
                hashMap.put("value6", netType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // value7 is the source code set with setFrom, 0 if it was never set.
        hashMap.put("value7", ts.getFrom());
        MonitorUtils.logTrafficEvent("net_traffic", hashMap);
    }

    /**
     * 3分钟保存一次到SP
     */
    private void checkIfNeedSaveToSP() {
        // Throttles writes: a call less than 180000 ms after the last write returns at once
        // without saving.
        if (System.currentTimeMillis() - mUpdateTime < UPDATE_INTERVAL) {
            return;
        }
        // The timestamp is set before the write and outside the lock, so a write that fails is not
        // retried until the interval passes again.
        mUpdateTime = System.currentTimeMillis();
        String date = getDate(System.currentTimeMillis());
        try {
            boolean containsToday;
            String dataString;
            synchronized (TrafficStatisticsContext.class) {
                containsToday = !TextUtils.isEmpty(date) && mDateKey.contains(date);
                // On the first save of a new day, the last key is the previous day. Its record is
                // stored only if mCurDayTraffic still belongs to that date. Then a fresh record is
                // started under today, unless mCurDayTraffic already belongs to today, and
                // appended, so mDateKey stays in ascending order. Trimming
                // to five days happens only in checkAndInitCacheDays.
                if (!containsToday) {
                    String oldDay = null;
                    if (mDateKey.size() > 0) {
                        oldDay = mDateKey.get(mDateKey.size() - 1);
                    }
                    if (!TextUtils.isEmpty(oldDay)) {
                        if (mCurDayTraffic != null && oldDay.equals(mCurDayTraffic.getDate())) {
                            mCacheDataMap.put(oldDay, mCurDayTraffic);
                        }
                    }
                    if (mCurDayTraffic == null || !date.equals(mCurDayTraffic.getDate())) {
                        mCurDayTraffic = new DayTraffic();
                        mCurDayTraffic.setDate(date);
                    }
                    mCacheDataMap.put(date, mCurDayTraffic);
                    mDateKey.add(date);
                } else if (!TextUtils.isEmpty(date)) {
                    // Same day: the entry for today is pointed at mCurDayTraffic, so the JSON
                    // below holds the latest counters even when the map held a different object
                    // for today.
                    mCacheDataMap.put(date, mCurDayTraffic);
                }
                // Serialized while the lock is held, so the string is a consistent snapshot of all
                // days.
                dataString = changeDayTrafficToString();
            }
            MLog.d("TrafficStatisticsContext", "checkIfNeedSaveToSP " + dataString);
            // The write happens outside the lock; apply() queues it instead of blocking the
            // caller.
            ElephantSharedPreference.getInstance().edit().putString("traffic_size", dataString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getDate(long time) {
        String pattern = "yyyy-MM-dd";

        // A new formatter on each call, using the default locale and time zone; the zero-padded
        // "yyyy-MM-dd" form makes string order match date order, which the sorting in
        // checkAndInitCacheDays relies on.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.format(new Date(time));
    }

    /**
     * 获得今天的流量统计情况
     *
     * @return TrafficStatics
     */
    private DayTraffic getTodayStatics() {
        // Looks up the day that the clock reads now, e.g. "2016-08-28".
        return getTrafficByDate(getDate(System.currentTimeMillis()));
    }

    /**
     * 获得特定日期的流量统计情况
     *
     * @param date 2016-08-28
     */
    public DayTraffic getTrafficByDate(String date) {
        // Returns the cached object itself, so changes to it change the cache; empty or unknown
        // dates give null.
        if (!TextUtils.isEmpty(date)) {
            synchronized (TrafficStatisticsContext.class) {
                if (!TextUtils.isEmpty(date)) {
                    return mCacheDataMap.get(date);
                }
            }
        }
        return null;
    }

    /**
     * 从SP读取缓存数据并整理
     * <p>
     * 0. 取当日时间 1. SP内不存在当天数据时临时加入当天日期
     * <p>
     * 1. 对日期升序排序
     * <p>
     * 2. 检查是否存在晚于当天日期的数据，存在则删除
     * <p>
     * 3. 判断此时SP内数据是否超过5个，超过则删除最早的数据
     */
    private void checkAndInitCacheDays() {
        // The saved value is the JSON array written by changeDayTrafficToString.
        String dataString = ElephantSharedPreference.getInstance().getString("traffic_size", null);
        if (dataString == null) {
            // Nothing saved: the cache starts empty and the first save adds today.
            MLog.d("TrafficStatisticsContext", "checkAndInitCacheDays not hava  data");
            synchronized (TrafficStatisticsContext.class) {
                mCacheDataMap.clear();
                mDateKey.clear();
            }
            return;
        }
        synchronized (TrafficStatisticsContext.class) {
            // Fills map and key list in the order the JSON lists the days.
            initDayTraffic(dataString);
            String currentDataString = getDate(System.currentTimeMillis());
            boolean containsCurrentDay = mDateKey.contains(currentDataString);
            // Today is added only as a marker to find its place after sorting; it is removed again
            // below if no data for it exists.
            if (!containsCurrentDay) { // 不存在当天数据时临时加入，用于定位当天位置
                mDateKey.add(currentDataString);
            }
            // key 升序排列
            Collections.sort(mDateKey, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    // Never returns 0; equal strings count as less, which is enough for the plain
                    // ascending order needed here.
                    if (lhs.compareTo(rhs) <= 0) {
                        return -1;
                    }
                    return 1;
                }
            });

            //删除晚于当天的数据
            int index = mDateKey.indexOf(currentDataString);
            // Days after today, which can happen when the device clock was set back, are dropped.
            // Example: keys 08-20 to 08-26 with today 08-25 not saved; after adding and sorting,
            // 08-25 has index 5 and 08-26 is removed.
            int size = mDateKey.size();
            if (index != -1 && index < size - 1) {
                for (int i = size - 1; i > index; i--) {
                    String key = mDateKey.remove(i);
                    mCacheDataMap.remove(key);
                }
            }

            // The marker comes out again, so only days with data stay.
            if (!containsCurrentDay) {
                mDateKey.remove(currentDataString);
            }

            // Four older days are kept when today is absent, since the first save of the day adds
            // today and makes five.
            int expectSize = 4;
            if (mDateKey.contains(currentDataString)) {
                expectSize = 5;
            }

            // Continuing the example: 08-20 to 08-24 remain, five against an expected four, so
            // extra is 1 and 08-20, the oldest, is removed.
            int extra = mDateKey.size() - expectSize;
            if (extra > 0) {
                // Removing from the highest index down keeps the lower indexes valid while the
                // front of the list is trimmed.
                for (int i = extra - 1; i >= 0; i--) {
                    String key = mDateKey.remove(i);
                    mCacheDataMap.remove(key);
                }
            }
        }
        MLog.d("TrafficStatisticsContext", "checkAndInitCacheDays " + mCacheDataMap.toString());
    }

    private void initDayTraffic(String dataString) {
        try {
            // A parse error stops the loop; days read before it stay in the cache.
            JSONArray jsonArray = new JSONArray(dataString);
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                DayTraffic dayTraffic = new DayTraffic();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // A missing "date" field gives an empty string as the key.
                dayTraffic.setDate(jsonObject.optString("date"));
                dayTraffic.setWifiTraffic(stringToTraffic(jsonObject, "wifi_traffic"));
                dayTraffic.setMobileTraffic(stringToTraffic(jsonObject, "mobile_traffic"));
                mCacheDataMap.put(dayTraffic.getDate(), dayTraffic);
                mDateKey.add(dayTraffic.getDate());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private DayTraffic.Traffic stringToTraffic(JSONObject jsonObject, String key) {
        JSONObject inJsonObject;
        inJsonObject = jsonObject.optJSONObject(key);
        // A missing wifi or mobile object gives null, which updateTrafficSize later fills with a
        // new Traffic.
        if (inJsonObject == null) return null;
        DayTraffic.Traffic downloadSize = new DayTraffic.Traffic();
        // Missing numbers read as 0.
        downloadSize.setDownloadSize(inJsonObject.optLong("download_size"));
        downloadSize.setUploadSize(inJsonObject.optLong("upload_size"));
        downloadSize.setTotalSize(inJsonObject.optLong("total_size"));
        // A stored total of 0 is rebuilt from the parts: upload 10 and download 20 give 30.
        if (downloadSize.getTotalSize() == 0) {
            downloadSize.setTotalSize(downloadSize.getUploadSize() + downloadSize.getDownloadSize());
        }
        return downloadSize;
    }

    /**
     * 单次请求的流量统计
     */
    public static class TrafficStatistics {
        public static final int FROM_DX_APP = 1;
        private String mHost;
        private String mPath;
        private String mUrl;
        private String mNetType;
        private long mTotalSize;
        private long mReqHeadSize;
        private long mResHeadSize;
        private long mReqBodySize;
        private long mResBodySize;
        private long mUrlLen;             // 请求Url大小
        private long mSendTime;
        private long mCreateTime;
        private int mFrom;

        public TrafficStatistics() {
            // Creation time uses uptime, which does not change when the wall clock is changed; the
            // send time set in endTraffic uses wall-clock time.
            mCreateTime = SystemClock.uptimeMillis();
        }

        public static TrafficStatistics create() {
            return new TrafficStatistics();
        }

        public String getHost() {
            return mHost;
        }

        public String getPath() {
            return mPath;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setHost(String host) {
            this.mHost = host;
        }

        public void setPath(String path) {
            this.mPath = path;
        }

        public void setUrl(String Url) {
            this.mUrl = Url;
        }

        public String getNetType() {
            return mNetType;
        }

        public void setNetType(String netType) {
            this.mNetType = netType;
        }

        public long getTotalSize() {
            return mTotalSize;
        }

        public void setTotalSize(long totalSize) {
            mTotalSize = totalSize;
        }

        public long getReqHeadSize() {
            return mReqHeadSize;
        }

        public void setReqHeadSize(long reqHeadSize) {
            mReqHeadSize = reqHeadSize;
        }

        public long getResHeadSize() {
            return mResHeadSize;
        }

        public void setResHeadSize(long resHeadSize) {
            mResHeadSize = resHeadSize;
        }

        public long getReqBodySize() {
            return mReqBodySize;
        }

        public void setReqBodySize(long reqBodySize) {
            mReqBodySize = reqBodySize;
        }

        public long getResBodySize() {
            return mResBodySize;
        }

        public void setResBodySize(long resBodySize) {
            mResBodySize = resBodySize;
        }

        public long getUrlLen() {
            return mUrlLen;
        }

        public void setUrlLen(long urlLen) {
            mUrlLen = urlLen;
        }

        public long getSendTime() {
            return mSendTime;
        }

        public void setSendTime(long sendTime) {
            mSendTime = sendTime;
        }

        public long getCreateTime() {
            return mCreateTime;
        }

        public void setCreateTime(long createTime) {
            mCreateTime = createTime;
        }

        public int getFrom() {
            return mFrom;
        }

        public void setFrom(int from) {
            mFrom = from;
        }

        public long getUploadLoadSize() {
            // Upload is request header plus request body, and download below is response header
            // plus response body; the URL length is not counted in either.
            return mReqHeadSize + mReqBodySize;
        }

        public long getDownLoadSize() {
            return mResHeadSize + mResBodySize;
        }

        /**
         * 记录发送时间并上报本次流量
         */
        public void endTraffic() {
            // Unlike the outer endTraffic(ts), this also stamps the send time before the sizes are
            // counted and reported.
            mSendTime = System.currentTimeMillis();
            getInstance().logTrafficStaticsEvent(this);
        }

        /**
         * 设置host和path，并记录url长度
         *
         * @param host host
         * @param path path
         * @return TrafficStatics
         */
        public TrafficStatistics setURL(String host, String path) {
            mHost = host;
            mPath = path;
            // The URL length is the length of host plus path; when both are empty the earlier
            // length is kept.
            String url = host + path;
            if (!TextUtils.isEmpty(url)) {
                mUrlLen = url.length();
            }
            return this;
        }

        public TrafficStatistics setURL(URL url) {
            if (url != null) {
                // Host, path and the full URL text all come from the URL object; a null URL clears
                // all four fields below.
                mUrl = url.toString();
                mHost = url.getHost();
                mPath = url.getPath();
                mUrlLen = url.toString().length();
            } else {
                mUrl = null;
                mPath = null;
                mHost = null;
                mUrlLen = 0;
            }
            return this;
        }

        public TrafficStatistics setRequestHeader(Map<String, List<String>> reqHeaderMap) {
            // Request header size replaces any earlier value, while setResponseHeader adds to it,
            // so calling setResponseHeader twice counts both header maps.
            mReqHeadSize = getHeaderMapSize(reqHeaderMap);
            return this;
        }


        public TrafficStatistics setRequestBodyLength(long contentLength) {
            mReqBodySize = contentLength;
            return this;
        }


        public TrafficStatistics setResponseHeader(Map<String, List<String>> resHeaderMap) {
            mResHeadSize += getHeaderMapSize(resHeaderMap);
            return this;
        }


        public TrafficStatistics setResponseBodyLength(long totalRead) {
            // Replaces any earlier value; this is the byte count read from the response.
            mResBodySize = totalRead;
            return this;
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

    private String changeDayTrafficToString() {
        // An empty cache gives null instead of an empty array.
        if (mCacheDataMap.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            Set<Map.Entry<String, DayTraffic>> entries = mCacheDataMap.entrySet();
            for (Map.Entry<String, DayTraffic> entry : entries) {

                DayTraffic dayTraffic = entry.getValue();
                // A null record makes the whole result null, not just that day.
                if (dayTraffic == null)
                    return null;
                JSONObject jsonObject = new JSONObject();
                // Field names match those read back by initDayTraffic and stringToTraffic, so a
                // saved string loads back into the same days and totals.
                jsonObject.put("date", dayTraffic.getDate());
                DayTraffic.Traffic mobileTraffic = dayTraffic.getMobileTraffic();
                if (mobileTraffic != null) {
                    jsonObject.put("mobile_traffic", changeTrafficToJson(mobileTraffic));
                }
                DayTraffic.Traffic wifiTraffic = dayTraffic.getWifiTraffic();
                if (wifiTraffic != null) {
                    jsonObject.put("wifi_traffic", changeTrafficToJson(wifiTraffic));
                }
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        return jsonArray == null ? null : jsonArray.toString();
    }

    private JSONObject changeTrafficToJson(DayTraffic.Traffic traffic) {
        JSONObject sw = new JSONObject();
        try {
            // On a JSONException the result is null instead of a partly filled object.
            sw.put("upload_size", traffic.getUploadSize());
            sw.put("download_size", traffic.getDownloadSize());
            sw.put("total_size", traffic.getTotalSize());
        } catch (JSONException e) {
            e.printStackTrace();
            sw = null;
        }
        return sw;
    }

}

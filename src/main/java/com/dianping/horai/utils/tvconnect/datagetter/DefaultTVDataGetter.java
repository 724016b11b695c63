/*
 * Builds the signed JSON messages that a TV display receives: shop identity, app version, display
 * settings, call-voice packages, media info and the live list of numbers being called. Each
 * builder fills a JSONObject and passes it to md5TVJson, which stamps a numeric message code, the
 * device union id, a timestamp, an MD5 signature and the transport name chosen by the shared type
 * field. Callers set that field through the int first argument most builders take.
 * addQueueToInCall and removeQueueFormInCall keep a short in-call list that getQueueInfoData
 * serialises, while a main-looper runnable drops entries older than 20 seconds and posts a
 * QueueDataEvent.
 */
package com.dianping.horai.utils.tvconnect.datagetter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.dianping.horai.base.UUidManager;
import com.dianping.horai.constants.QueueData;
import com.dianping.horai.dataservice.QueueDataEvent;
import com.dianping.horai.manager.TVUpdateManager;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.mapimodel.OQWQueueVersionResponse;
import com.dianping.horai.model.CustomVoiceInfo;
import com.dianping.horai.model.CustomVoiceInfoDao;
import com.dianping.horai.utils.BusinessUtilKt;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.NetworkUtils;
import com.dianping.nvnetwork.cache.MD5;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultTVDataGetter implements ITVDataGetter {

    /**
     * Lazily created shared instance; the public constructor still allows separate instances with
     * their own in-call list and cache.
     */
    private static DefaultTVDataGetter instance;
    /**
     * Secret prefix of the string that md5TVJson hashes, so the receiver can recompute the
     * signature.
     */
    private static final String KEY = "YOUR_TV_SIGN_KEY";

    /**
     * Sent as dataApi in the shop-info and version messages.
     */
    public static final int DATA_API = 2;

    /**
     * Cached signed version message; set only after a successful version check and cleared by
     * removeCache.
     */
    private String tvVersionInfo;


    /**
     * Bound to the main looper, so the in-call expiry check runs on the UI thread.
     */
    private Handler handler;


    /**
     * Numbers currently shown as being called, newest first, capped at four entries by
     * addQueueToInCall.
     */
    private List<QueueInfoIncall> incallList;

    /**
     * Transport selector read by md5TVJson: 0 gives "netty", any other value gives "bluetooth".
     */
    private int type;

    /**
     * Not synchronised; two threads seeing null at once could each create an instance.
     */
    public static DefaultTVDataGetter getInstance() {
        if (instance == null) {
            instance = new DefaultTVDataGetter();
        }

        return instance;
    }

    public DefaultTVDataGetter() {
        this.handler = new Handler(Looper.getMainLooper());
        this.incallList = new ArrayList<>();

        type = 0;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getQueueInfoData(int firstNumber) {
        return getCallingInfoList();
    }

    /**
     * Only firstNumber 0 yields a message (code 1001); any other value, or a JSONException,
     * returns null. Unlike most builders it leaves type unchanged.
     */
    @Override
    public String getShopInfo(int firstNumber) {
        JSONObject object;
        if (firstNumber == 0) {

            try {
                object = new JSONObject();
                object.put("shopName", ShopConfigManager.getInstance().getShopName());
                object.put("serverIp", NetworkUtils.getlocalip());
                object.put("serverPort", 8338);
                object.put("shopId", ShopConfigManager.getInstance().getShopId());
                object.put("uuid", UUidManager.INSTANCE.getGET_UUID());
                object.put("dataApi", DATA_API);
                object = md5TVJson(object, 1001);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Answers from the cache when one exists; otherwise asks TVUpdateManager for the latest TV app
     * version and replies through callback from the success or failure lambda.
     */
    @Override
    public void getTVVersion(int firstNumber, final ValueCallback<String> callback) {
        setType(firstNumber);
        if (!TextUtils.isEmpty(tvVersionInfo)) {
            callback.onReceiveValue(tvVersionInfo);
            return;
        }

        final JSONObject json2TV = new JSONObject();
        // Both lambdas write into the same json2TV object; only the success path adds versionInfo
        // and caches the result, so after a failure the next call queries again.
        new TVUpdateManager().checkTVAppVersionInfo(new Function1<OQWQueueVersionResponse, Unit>() {
            @Override
            public Unit invoke(OQWQueueVersionResponse oqwQueueVersionResponse) {
                try {
                    json2TV.put("shopName", ShopConfigManager.getInstance().getShopName());
                    json2TV.put("serverIp", NetworkUtils.getlocalip());
                    json2TV.put("serverPort", 8338);
                    json2TV.put("shopId", ShopConfigManager.getInstance().getShopId());
                    json2TV.put("uuid", UUidManager.INSTANCE.getGET_UUID());
                    json2TV.put("dataApi", DATA_API);

                    JSONObject versionObject = new JSONObject();
                    versionObject.put("versionName", oqwQueueVersionResponse.versionMsg.versionName);
                    versionObject.put("versionCode", oqwQueueVersionResponse.versionMsg.versionCode);
                    versionObject.put("content", oqwQueueVersionResponse.versionMsg.androidNote);
                    versionObject.put("downloadUrl", oqwQueueVersionResponse.versionMsg.androidDownloadURL);
                    versionObject.put("downloadFileSha1", oqwQueueVersionResponse.versionMsg.androidSHA1);
                    versionObject.put("forceUpdate", oqwQueueVersionResponse.versionMsg.forceUpdate);
                    json2TV.put("versionInfo", versionObject);

                    // md5TVJson returns json2TV itself with code, time and md5 added, and that
                    // string is what gets cached and reused.
                    JSONObject object = md5TVJson(json2TV, 1001);
                    tvVersionInfo = object.toString();
                    callback.onReceiveValue(tvVersionInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, new Function0<Unit>() {
            // Failure path sends the shop identity without versionInfo and does not cache it.
            @Override
            public Unit invoke() {
                try {
                    json2TV.put("shopName", ShopConfigManager.getInstance().getShopName());
                    json2TV.put("serverIp", NetworkUtils.getlocalip());
                    json2TV.put("serverPort", 8338);
                    json2TV.put("shopId", ShopConfigManager.getInstance().getShopId());
                    json2TV.put("uuid", UUidManager.INSTANCE.getGET_UUID());
                    json2TV.put("dataApi", DATA_API);
                    JSONObject object = md5TVJson(json2TV, 1001);
                    callback.onReceiveValue(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

    }

    /**
     * Like getTips, getFontSize, getQRCodeConfig, getShopRecommand and getVideoInfos: store
     * firstNumber as the transport, wrap the arguments under fixed keys, sign with a code fixed
     * for that method (2002 here) and return the string.
     */
    @Override
    public String getShopConfig(int firstNumber, String secondNumber) {
        setType(firstNumber);
        JSONObject object = new JSONObject();
        try {
            object.put("orientation", secondNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5TVJson(object, 2002).toString();
    }

    @Override
    public String getTips(int firstNumber, String secondNumber) {
        setType(firstNumber);
        JSONObject object = new JSONObject();
        try {
            object.put("tips", secondNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5TVJson(object, 2003).toString();
    }

    @Override
    public String getFontSize(int firstNumber, String secondNumber) {
        setType(firstNumber);
        JSONObject object = new JSONObject();
        try {
            object.put("fontSize", secondNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5TVJson(object, 2004).toString();
    }

    @Override
    public String getQRCodeConfig(int firstNumber, String secondNumber) {
        setType(firstNumber);
        JSONObject object = new JSONObject();
        try {
            object.put("showQRCode", secondNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return md5TVJson(object, 2005).toString();
    }

    /**
     * Code 2011; secondParams is stored as a JSON boolean, the two strings as given.
     */
    @Override
    public String getShopRecommand(int firstNumber, boolean secondParams, String thirdParams, String fourthParams) {
        setType(firstNumber);
        JSONObject object = new JSONObject();
        try {
            object.put("openDPContent", secondParams);
            object.put("recommand", thirdParams);
            object.put("shopUrl", fourthParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return md5TVJson(object, 2011).toString();
    }

    /**
     * Keeps the current transport and signs the content with code 2012.
     */
    @Override
    public String getCallContent(String content) {
        setType(type);
        JSONObject object = new JSONObject();
        try {
            object.put("callContent", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return md5TVJson(object, 2012).toString();
    }

    /**
     * Carries only the signature fields, code 2014.
     */
    @Override
    public String getStopCallCode() {
        JSONObject object = new JSONObject();
        return md5TVJson(object, 2014).toString();
    }

    /**
     * Looks up the CustomVoiceInfo row whose id matches; unique() yields null when no row matches,
     * and then this returns null.
     */
    @Override
    public String getCallPackageInfo(long id) {
        CustomVoiceInfo customVoiceInfo = CommonUtilsKt.customVoiceInfoDao().queryBuilder()
                .where(CustomVoiceInfoDao.Properties.Id.eq(id))
                .unique();

        if (customVoiceInfo != null){
            JSONObject object = new JSONObject();
            try {
                // The row is Gson-serialised into a string, so callPackage holds JSON text rather
                // than a nested object.
                object.put("callPackage", new Gson().toJson(customVoiceInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return md5TVJson(object, 2013).toString();
        }

        return null;
    }

    @Override
    public String getVideoInfos(int firstNumber, int secondNumber, String thirdNumber) {
        setType(firstNumber);
        JSONObject object = new JSONObject();
        try {
            object.put("dataType", secondNumber);
            object.put("netMediaInfos", thirdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return md5TVJson(object, 2015).toString();
    }

    /**
     * Pairs the current in-call numbers with the queue list from BusinessUtilKt plus the build
     * time, signed as code 2001.
     */
    private String getCallingInfoList() {
        JSONArray callingInfoList = getInCallList();
        JSONArray queueInfoList = BusinessUtilKt.getQueueInfoList();
        JSONObject object = new JSONObject();
        try {
            object.put("callingInfoList", callingInfoList);
            object.put("queueInfoList", queueInfoList);
            object.put("dataTimeStamp", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5TVJson(object, 2001).toString();
    }

    /**
     * Runs every 5 seconds from checkInCallTimeRunnable. An entry is dropped when it is over 20000
     * ms old and its queue still has isInCallForTv set; e.g. added at t=0, a check at t=25000
     * removes it and clears the flag.
     */
    private void checkTime() {
        boolean removed = false;
        // Walks backwards so remove(i) shifts only entries already visited.
        for (int i = incallList.size() - 1; i >= 0; i--) {
            QueueInfoIncall incall = incallList.get(i);
            if (System.currentTimeMillis() - incall.time > 20000 && incall.queue.isInCallForTv) {
                incallList.remove(i);
                incall.queue.isInCallForTv = false;
                removed = true;
            }
        }
        // At most one QueueDataEvent per pass, however many entries expired.
        if (removed) {
            EventBus.getDefault().post(new QueueDataEvent());
        }
    }

    /**
     * Serialises incallList in its stored order, newest call first.
     */
    private JSONArray getInCallList() {
        JSONArray callingInfolist = new JSONArray();
        for (QueueInfoIncall queue : incallList) {
            JSONObject individual = new JSONObject();
            try {
                // Display text is the queue flag followed by the formatted number; the colour is
                // the same for every entry.
                individual.put("callNumber", queue.queue.flag + BusinessUtilKt.numberFormat(queue.queue.num));
                individual.put("callNumberColor", "#0FFF32");
                callingInfolist.put(individual);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return callingInfolist;
    }

    /**
     * Removes the first entry whose flag and number match the given queue. If none matches,
     * remove(null) leaves the list as it is, since only non-null entries are ever added.
     */
    @Override
    public void removeQueueFormInCall(QueueData queueData) {
        QueueInfoIncall needRemove = null;
        for (int i = 0; i < incallList.size(); i++) {
            QueueInfoIncall incall = incallList.get(i);
            if (incall != null && TextUtils.equals(incall.queue.flag, queueData.getObj().flag) && incall.queue.num == queueData.getObj().num) {
                needRemove = incallList.get(i);
                break;
            }
        }

        incallList.remove(needRemove);
    }

    /**
     * Adds a call at the front unless the same flag and number is already listed. With four
     * entries present, a fifth pushes the size to 5 and remove(4) drops the oldest.
     */
    @Override
    public void addQueueToInCall(QueueData queueData) {
        boolean isContract = false;
        // Never true after the trimming below, so the duplicate search always runs.
        if (incallList.size() > 4) {
            isContract = false;
        } else {
            if (!incallList.isEmpty()) {
                for (int i = 0; i < incallList.size(); i++) {
                    QueueInfoIncall incall = incallList.get(i);
                    if (incall != null && TextUtils.equals(incall.queue.flag, queueData.getObj().flag) && incall.queue.num == queueData.getObj().num) {
                        isContract = true;
                        break;
                    }
                }
            }
        }
        if (!isContract) {
            // newest call goes first; at most four are kept
            incallList.add(0, new QueueInfoIncall(queueData.getObj(), queueData.getTime()));
            if (incallList.size() > 4) {
                incallList.remove(4);
            }
        }

        // Each call posts the checker again; the runnable then reschedules itself every 5 seconds.
        handler.postDelayed(checkInCallTimeRunnable, 5000);
    }

    /**
     * Self-rescheduling: after checkTime it posts itself 5000 ms ahead, so once started the check
     * keeps running.
     */
    private Runnable checkInCallTimeRunnable = new Runnable() {
        @Override
        public void run() {
            checkTime();
            handler.postDelayed(checkInCallTimeRunnable, 5000);
        }
    };

    /**
     * Forces the next getTVVersion call to query the version again.
     */
    public void removeCache() {
        tvVersionInfo = null;
    }

    /**
     * Mutates and returns the given object, adding code, unionid, time, md5 and type. If put fails
     * partway, the partly stamped object is returned.
     */
    public JSONObject md5TVJson(JSONObject jsonObject, int what) {
        try {
            JSONObject temp = jsonObject;
            String unionId = UUidManager.INSTANCE.getUUid();
            temp.put("code", what);
            temp.put("unionid", unionId);

            long time = System.currentTimeMillis();

            temp.put("time", time);
            // Signed string is the key, then the code, union id and millisecond time concatenated;
            // e.g. code 2002 gives KEY + "2002" + unionId + time.
            String md5Param = KEY + what + unionId + time;

            temp.put("md5", MD5.getMD5(md5Param));
            // Reads the transport field at signing time, so the last setType call decides the
            // label.
            temp.put("type", getType() == 0 ? "netty" : "bluetooth");

            return temp;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}

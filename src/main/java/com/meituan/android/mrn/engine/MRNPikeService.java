/*
 * Listens on a Pike push client for one topic and, when a message names an MRN bundle version for
 * Android and for this app, asks the bundle manager to remove that bundle name and version.
 * Callers get one shared instance from the double-checked getInstance. Then init builds and starts
 * the client on a new thread, unless a remote rollback flag is set. The client runs on this
 * object's single-thread executor and reports back to this object as both result callback and
 * message listener. Each received message is filtered by handleMessage and then answered with a
 * reply carrying its token.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.sdk.pike.PikeConfig;
import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.horn.MRNBundleManageHornConfig;
import com.meituan.android.mrn.update.MRNBundleConfigManager;
import com.sankuai.android.jarvis.Jarvis;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MessageListener2;
import unnamed.PikeClient;
import unnamed.PikeRrpcRequest;
import unnamed.ResultCallback53;
import unnamed.TunnelRequest;

public class MRNPikeService implements MessageListener2, ResultCallback53{
    public static final String KEY_OFFLINE_TOPIC = "offlineInfo";
    public static final String KEY_OFFLINE_BZ_NAME = "dd_bundle_offline_mrn";
    /**
     * Volatile so that a thread skipping the synchronized block in getInstance still sees a fully
     * built instance.
     */
    public static volatile MRNPikeService instance = null;
    public PikeClient mPikeClient;
    public ExecutorService mPikeExecutorService;
    public String mAppName;//app唯一标识

    {
        // The instance initializer runs before the constructor body, so each instance owns its own
        // single thread, which initPushService hands to the Pike config.
        mPikeExecutorService = Jarvis.newSingleThreadExecutor("MRN-Pike-Push");
    }

    public MRNPikeService(String appName) {
        mAppName = appName;
    }

    /**
     * Only the first call's appName is kept; later calls return the existing instance whatever
     * name they pass.
     */
    public static MRNPikeService getInstance(String appName) {
        if (instance == null) {
            synchronized (MRNPikeService.class) {
                if (instance == null) {
                    instance = new MRNPikeService(appName);
                }
            }
        }
        return instance;
    }

    private void handleMessage(@NonNull TunnelRequest message) {
        // The rollback flag is checked again at message time, so a flag turned on after init still
        // stops bundle removal.
        if (MRNBundleManageHornConfig.INSTANCE.rollbackPikeFeature()) {
            FLog.i("[MRNPikeService@handleMessage]", "Pike能力已回滚");
            return;
        }

        if (message == null) {
            return;
        }

        // Messages whose host is not the offline topic are dropped without logging.
        if (TextUtils.equals(KEY_OFFLINE_TOPIC, message.getHost())) {
            try{
                // The payload is decoded with the platform default charset; bad JSON or any later
                // failure is caught below and only logged.
                String body = new String(message.getPayload());

                JSONObject jsonObject = new JSONObject(body);
                if(!TextUtils.equals("mrn", jsonObject.optString("dynamicAppType"))){
                    return;
                }

                if(!matchMessageApp(jsonObject)){
                    return;
                }

                String name = jsonObject.optString("name");
                String version = jsonObject.optString("version");
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(version)){
                    FLog.i("[MRNPikeService@handleMessage]", "name or version is empty, name:" + name + " version:" + version);
                    return;
                }

                FLog.i("[MRNPikeService@handleMessage]", "收到 Pike bundle 下线消息: " + body);
                // The current remote bundle list is passed along with the name and version, and
                // the log tag identifies this caller.
                MRNBundleManager.sharedInstance().removeBundleAndInstanceIfNeed(MRNBundleConfigManager.getRemoteBundleList(), name, version,"[MRNPikeService@handleMessage]");
            }catch (Throwable e){
                FLog.i("[MRNPikeService@handleMessage]", "catch exception:" + e.getMessage());
            }
        }
    }

    private void initPushService(Context context) {
        //1、初始化配置
        mPikeClient = PikeClient.newInstance(context,
                new PikeConfig.Builder()
                        .executorService(mPikeExecutorService)
                        .bzId(KEY_OFFLINE_BZ_NAME)
                        .build());

        // This object is registered as the result callback before start, and the topic listener is
        // added only after start.
        mPikeClient.registerCallback(this);

        mPikeClient.start();

        mPikeClient.addMessageListener(KEY_OFFLINE_TOPIC, this);
        FLog.i("[MRNPikeService@initPushService]", "Pike初始化配置完成");
    }

    /**
     * For example, platformList ["iOS","Android"], appList ["group"] and mAppName "GROUP" match
     * ignoring case and return true. A missing platformList, or an empty mAppName, gives false. A
     * missing appList when Android is listed throws, is logged and gives false.
     */
    private boolean matchMessageApp(JSONObject jsonObject){
        try{
            boolean isAndroid = false;
            JSONArray platformArr = jsonObject.optJSONArray("platformList");
            if(platformArr != null){
                for(int i = 0; i < platformArr.length(); i++){
                    if(TextUtils.equals("Android", platformArr.getString(i))){
                        isAndroid = true;
                        break;
                    }
                }
            }
            if (isAndroid) {
                JSONArray appList = jsonObject.getJSONArray("appList");
                for (int i = 0; i < appList.length(); i++) {
                    String appName = appList.getString(i);
                    if(!TextUtils.isEmpty(mAppName) && mAppName.equalsIgnoreCase(appName)){
                        return true;
                    }
                }
            }
        }catch (Throwable e){
            FLog.i("[MRNPikeService@matchMessageApp]", "catch exception:" + e.getMessage());
        }

        return false;
    }

    public void init(final Context context) {
        if (MRNBundleManageHornConfig.INSTANCE.rollbackPikeFeature()) {
            FLog.i("[MRNPikeService@init]", "Pike能力已回滚");
            return;
        }

        // Client setup runs on its own named thread, so init returns at once.
        Jarvis.newThread("MRN-Pike-Init", () -> initPushService(context)).start();
    }

    @Override
    public void onMessageReceived(List<TunnelRequest> list) {
        try {
            // A null list, or a failure while sending a reply, is caught once for the whole batch
            // and skips the remaining messages.
            for (TunnelRequest message : list) {
                handleMessage(message);

                // The reply is sent even when handleMessage ignored the message or the rollback
                // flag is on.
                PikeRrpcRequest request = new PikeRrpcRequest(message.getToken());
                request.setPayload(("reply rrpc message!").getBytes());
                mPikeClient.sendMessage(request);
            }
        }catch (Throwable e){
            FLog.i("[MRNPikeService@onMessageReceived]", "catch exception:" + e.getMessage());
        }
    }

    @Override
    public void onFailed(int i, String s) {
        // Failures are only logged; nothing retries or restarts the client.
        FLog.i("[MRNPikeService@onFailed]", "Pike onFailed, errorCode:" + i + ", errorMessage:" + s);
    }

    @Override
    public void onSuccess(String s) {
        FLog.i("[MRNPikeService@onSuccess]", "Pike onSuccess, response:" + s);
    }
}

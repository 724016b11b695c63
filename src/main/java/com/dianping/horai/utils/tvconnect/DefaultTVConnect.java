/*
 * Handles the events a TV client raises over the LAN link and keeps the matching TVConnectInfo
 * record in TVConnectManager in step with them. A connect or disconnect creates or updates the
 * record for the client IP and posts EventBus events. A new connection also saves the IP to
 * preferences and pushes version info to the TV. A heartbeat is answered with the server's current
 * time, and a media report either replaces the TV's stored media list or adds a deleted item to
 * its persisted deleted list. Callers get the shared instance through getInstance().
 */
package com.dianping.horai.utils.tvconnect;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.constants.TVData;
import com.dianping.horai.dataservice.QueueDataEvent;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.MediaInfo;
import com.dianping.horai.model.TVMedias;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.PreferencesUtils;
import com.dianping.horai.utils.lannet.core.Reply;
import com.dianping.horai.utils.tvconnect.datagetter.DefaultTVDataGetter;
import com.dianping.horai.utils.tvconnect.sender.NettyReply;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultTVConnect implements ITVConnectConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily on the first getInstance() call and then reused.
     */
    private static DefaultTVConnect instance;

    public DefaultTVConnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "598270cb5e755ec81f5810601179e4c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "598270cb5e755ec81f5810601179e4c5", new Class[0], Void.TYPE);
        }
    }


    public static DefaultTVConnect getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7a236627393d9d02c1ea7d60f509eb64", 4611686018427387904L, new Class[0], DefaultTVConnect.class)) {
            return (DefaultTVConnect) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7a236627393d9d02c1ea7d60f509eb64", new Class[0], DefaultTVConnect.class);
        }
        if (instance == null) {
            instance = new DefaultTVConnect();
        }
        return instance;
    }

    @Override
    public void onTVContected(String clientIp, String tvName, Reply reply, boolean connected) {
        if (PatchProxy.isSupport(new Object[]{clientIp, tvName, reply, new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c1d54289a96940a15151281870867e2", 4611686018427387904L, new Class[]{String.class, String.class, Reply.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clientIp, tvName, reply, new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c1d54289a96940a15151281870867e2", new Class[]{String.class, String.class, Reply.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // An empty or null IP is dropped completely: no record is touched and no event is posted.
        if (TextUtils.isEmpty(clientIp)) {
            return;
        }
        // The raw Reply is wrapped once and stored both on the record and in TVConnectManager, so
        // later sends to this TV go through this wrapper.
        NettyReply nettyReply = new NettyReply(reply);
        TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(clientIp);
        // For a known TV, the record is mutated in place and then passed again through
        // updateOrInsert with port 0. tvName, when not empty, overwrites both the name and the
        // model.
        if (tvConnectInfo != null) {
            if (!TextUtils.isEmpty(tvName)) {
                tvConnectInfo.setTvName(tvName);
                tvConnectInfo.setTvmodel(tvName);
            }
            if (connected) {
                // Only a successful connection clears doDisConnect. A disconnect leaves the flag
                // as it was.
                tvConnectInfo.setDoDisConnect(false);
            }
            tvConnectInfo.setConnected(connected);
            tvConnectInfo.setReply(nettyReply);
            TVConnectManager.getInstance().updateOrInsert(clientIp, 0, connected, nettyReply);
        } else {
            // For an unknown IP the record comes back from updateOrInsert and is used right away,
            // so this path relies on updateOrInsert never returning null.
            tvConnectInfo = TVConnectManager.getInstance().updateOrInsert(clientIp, 0, connected, nettyReply);
            if (!TextUtils.isEmpty(tvName)) {
                tvConnectInfo.setTvName(tvName);
                tvConnectInfo.setTvmodel(tvName);
            }
        }
        // Order on connect: announce the connection, save the IP under "tv_ip", post a
        // QueueDataEvent, and finally send version info through the record. On disconnect, only
        // the disconnect event is posted.
        if (connected) {
            EventBus.getDefault().post(new TVData("event_tv_connected", "", clientIp, false));
            Log.d("netty", "netty收到TV连接成功 即将同步所有数据给TV");
            CommonUtilsKt.sendNovaCodeLog(DefaultTVDataGetter.class, "netty_connected" + clientIp);
            PreferencesUtils.putString(CommonUtilsKt.app(), "tv_ip", clientIp);
            EventBus.getDefault().post(new QueueDataEvent());
            tvConnectInfo.sendTVVersionInfo2TV();
        } else {
            EventBus.getDefault().post(new TVData("event_tv_disconnect", "", clientIp, false));
        }
    }

    @Override
    public void onTVClientHeart(String clientIp, Reply reply) {
        if (PatchProxy.isSupport(new Object[]{clientIp, reply}, this, changeQuickRedirect, false, "0d77425f3c84dc1d33a1042b31ee82e3", 4611686018427387904L, new Class[]{String.class, Reply.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clientIp, reply}, this, changeQuickRedirect, false, "0d77425f3c84dc1d33a1042b31ee82e3", new Class[]{String.class, Reply.class}, Void.TYPE);
            return;
        }
        // 收到心跳后将server的时间回传给TV
        TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(clientIp);
        if (tvConnectInfo != null) {
            JSONObject dataObject = new JSONObject();
            try {
                dataObject.put("startTime", System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonUtilsKt.sendNovaCodeLogI(DefaultTVConnect.class, "netty_receive_heart", "clientIp:" + clientIp + " startTime:" + dataObject.optLong("startTime"));
            Log.d("netty", "netty收到TV心跳后将server的时间传给TV");
            // The reply uses type 2007 and carries a JSON body whose startTime is the server's
            // current epoch milliseconds, passed through md5TVJson before it is sent.
            reply.replyClient(0, 2007, DefaultTVDataGetter.getInstance().md5TVJson(dataObject, 2007).toString());
        }
    }

    @Override
    public void onTVReceiveTVLocalMedia(String clientIp, Reply reply, TVMedias tvMedias) {
        if (PatchProxy.isSupport(new Object[]{clientIp, reply, tvMedias}, this, changeQuickRedirect, false, "b3df931e066be912e7d0d616bef649c1", 4611686018427387904L, new Class[]{String.class, Reply.class, TVMedias.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clientIp, reply, tvMedias}, this, changeQuickRedirect, false, "b3df931e066be912e7d0d616bef649c1", new Class[]{String.class, Reply.class, TVMedias.class}, Void.TYPE);
            return;
        }
        TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(clientIp);
        if (tvConnectInfo != null) {
            if (tvMedias != null) {
                // restoreConfig runs for any non-null media report, before the data type is
                // checked.
                tvConnectInfo.restoreConfig();
                int dataType = tvMedias.getDataType();
                // Type 2 replaces the TV's whole media list and writes the record to a file. Type
                // 3 handles a deletion. Any other type changes nothing beyond restoreConfig.
                if (dataType == 2) {
                    tvMedias.setMediaInfos(tvMedias.getMediaInfos());
                    tvConnectInfo.setTvMedias(tvMedias);
                    tvConnectInfo.save2File(HoraiInitApp.getApplication());
                } else if (dataType == 3) {
                    // 删除的素材记入本地的已删除列表
                    if (tvMedias.getMediaInfos() != null && !tvMedias.getMediaInfos().isEmpty()) {
                        // Makes sure a persisted deleted list exists, so the later load can be
                        // iterated.
                        if (tvConnectInfo.loadDeletedMediaList() == null) {
                            tvConnectInfo.saveDeletedMediaList(new ArrayList<>());
                        }

                        // Only the first entry of a deletion report is handled. Its state is set
                        // to 1 before it is removed, and List.remove(Object) matches through
                        // MediaInfo's equals.
                        MediaInfo mediaInfo = tvMedias.getMediaInfos().get(0);
                        mediaInfo.setState(1);
                        if (tvConnectInfo.getTvMedias() != null && tvConnectInfo.getTvMedias().getMediaInfos() != null && !tvConnectInfo.getTvMedias().getMediaInfos().isEmpty()) {
                            tvConnectInfo.getTvMedias().getMediaInfos().remove(mediaInfo);
                        }
                        if (tvConnectInfo.netMediaList != null && !tvConnectInfo.netMediaList.isEmpty()) {
                            tvConnectInfo.netMediaList.remove(mediaInfo);
                        }

                        // Duplicates are found by display name. For example, if the list already
                        // holds an entry named "a", a second deletion of "a" leaves the saved list
                        // unchanged. Entries with an empty display name are never added.
                        boolean isExist = false;
                        List<MediaInfo> deletedList = tvConnectInfo.loadDeletedMediaList();
                        for (MediaInfo localMedia : deletedList) {
                            if (localMedia != null && android.text.TextUtils.equals(localMedia.getDisplayName(), mediaInfo.getDisplayName())) {
                                isExist = true;
                            }
                        }
                        if (!isExist && !TextUtils.isEmpty(mediaInfo.getDisplayName())) {
                            deletedList.add(mediaInfo);
                            tvConnectInfo.saveDeletedMediaList(deletedList);
                        }
                    }

                }
            }
        }
        // This event is posted for every media report, even when the IP is unknown or tvMedias is
        // null.
        EventBus.getDefault().post(new TVData("event_tv_medias", "", "", false));

    }

}

/*
 * Sends queue, shop, config and call data to TV displays. When a NettyReply is set it goes through
 * that reply; otherwise it goes as raw strings to each type-0 TV known to TVConnectManager, each
 * on its own QueueSendThread. Answers to those raw pushes come back through valueCallback. It
 * reads the JSON "code" to mark a TV connected, drop it on codes 30000–30005, or report it as in
 * use, and posts each outcome on EventBus as a TVData event. Once a TV without dataApi support
 * connects, a main-looper Handler runs runnable every 60 seconds to resend the queue list and
 * version info.
 */
package com.dianping.horai.utils.tvconnect.sender;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.dianping.horai.constants.TVData;
import com.dianping.horai.model.ConnectTvModel;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.lannet.ServerLanNeter;
import com.dianping.horai.utils.lannet.data.Message;
import com.dianping.horai.utils.tvconnect.QueueSendThread;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.horai.utils.tvconnect.datagetter.DefaultTVDataGetter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NettyTVDataSender implements ITVDataSender {

    private NettyReply reply;
    private String tvVersion;
    private ValueCallback<ConnectTvModel> valueCallback;
    private Runnable runnable;
    private Handler handler;

    @Override
    public void setReply(ITVReply reply) {
        // The cast means setReply accepts only a NettyReply or null; any other ITVReply throws
        // ClassCastException here.
        this.reply = (NettyReply) reply;
    }

    public NettyTVDataSender() {

        // send2OldTv passes this callback only when needCallback is true, so only shop-info and
        // version pushes get their TV answers handled here.
        valueCallback = new ValueCallback<ConnectTvModel>() {

            @Override
            public void onReceiveValue(ConnectTvModel connectTvModel) {
                // A body that is not valid JSON, or a 1002 answer without a "tvInfo" object, ends
                // in the catch block and is only printed.
                try {
                    JSONObject jsonObject = new JSONObject(connectTvModel.jsonString);
                    // optInt gives 0 when "code" is absent, which falls to the default branch and
                    // is ignored.
                    int type = jsonObject.optInt("code");

                    switch (type) {

                        case 1002:
                            Log.d("netty:socket", "socket收到连接成功消息" + jsonObject.toString());
                            CommonUtilsKt.sendNovaCodeLog(NettyTVDataSender.class, "socket_connect_receive", type + "");
                            JSONObject object = jsonObject.optJSONObject("tvInfo");
                            String name = object.optString("name");
                            int versionCode = object.optInt("versionCode", 0);
                            TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(connectTvModel.ipAddr);
                            // An unknown address or an already connected TV stops here, so a
                            // repeated 1002 neither reposts the connected event nor starts a
                            // second timer.
                            if (tvConnectInfo == null || tvConnectInfo.isConnected()) {
                                return;
                            }

                            // Name and model are set from the same value, and versionCode, which
                            // defaults to 0, is stored only when a name is present.
                            if (!TextUtils.isEmpty(name)) {
                                tvConnectInfo.setTvName(name);
                                tvConnectInfo.setTvmodel(name);
                                tvConnectInfo.setVersionCode(versionCode);
                            }
                            int dataApi = object.optInt("dataApi", 0);
                            // A TV reporting dataApi above 0 is only flagged as Netty-capable
                            // here; it is not marked connected, no event is posted and no timer
                            // starts.
                            if (dataApi > 0) {
                                tvConnectInfo.setSupportNetty(true);
                            } else {
                                tvConnectInfo.setSupportNetty(false);
                                tvConnectInfo.setConnected(true);
                                EventBus.getDefault().post(new TVData("event_tv_connected", "", connectTvModel.ipAddr, false));

                                sendTVVersionInfo2TV();

                                // Starts the 60 000 ms resend loop; runnable reposts itself each
                                // time it runs.
                                handler.postDelayed(runnable, 60 * 1000);
                            }
                            break;

                        case 30000:

                        case 30001:

                        case 30002:

                        case 30003:

                        case 30004:

                        case 30005:

                            // All six error codes reach this branch by fall-through: the error
                            // event is posted first, then the TV is removed if it is still
                            // registered.
                            EventBus.getDefault().post(new TVData("event_tv_connect_error", "", connectTvModel.ipAddr, false));

                            if (TVConnectManager.getInstance().getTV(connectTvModel.ipAddr) != null) {
                                TVConnectManager.getInstance().remove(connectTvModel.ipAddr);
                            }
                            break;

                        case 1004:
                            // An in-use answer only posts an event; the TV entry stays in the
                            // manager.
                            Log.d("netty:socket", "socket收到TV已经被其它排队设备连接" + jsonObject.toString());
                            EventBus.getDefault().post(new TVData("event_tv_connect_in_use", "", connectTvModel.ipAddr, false));
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        runnable = new Runnable() {
            @Override
            public void run() {
                // Clearing every pending post on this Handler before reposting keeps at most one
                // runnable queued, even after another connect has also called postDelayed.
                handler.removeCallbacksAndMessages(null);
                sendQueueInfoList();
                sendTVVersionInfo2TV();
                // For a connect at 0 s, resends run at 60 s, 120 s and so on until disConnect
                // clears the Handler.
                handler.postDelayed(runnable, 60 * 1000);
            }
        };
        // handler is assigned after both anonymous classes are built, but they read it only when
        // they run, which is after the constructor returns.
        handler = new Handler(Looper.getMainLooper());
        // Sets type 0 on the shared DefaultTVDataGetter singleton, so this also affects every
        // other user of that instance.
        DefaultTVDataGetter.getInstance().setType(0);
    }

    @Override
    public void sendShopInfoTo2TV() {
        String shopInfo = DefaultTVDataGetter.getInstance().getShopInfo(0);

        // Uses the reply only when it is both set and active; otherwise the shop info is pushed to
        // type-0 TVs with valueCallback so their answers are handled.
        if (reply != null && reply.isActive()) {
            reply.replyClient(1001, shopInfo);
        } else {
            //兼容老的TV
            send2OldTv(shopInfo, true);
        }
    }

    @Override
    public void sendTVVersionInfo2TV() {
        // getTVVersion delivers its result through this callback. An empty or null version sends
        // nothing; otherwise it is kept in tvVersion before sending.
        DefaultTVDataGetter.getInstance().getTVVersion(0, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (!TextUtils.isEmpty(s)) {
                    tvVersion = s;
                    if (reply != null && reply.isActive()) {
                        reply.replyClient(1001, tvVersion);
                    } else {
                        send2OldTv(tvVersion, true);
                        send2OldTv(DefaultTVDataGetter.getInstance().getQueueInfoData(0), false);
                    }
                }
            }
        });
    }

    private void send2OldTv(String content, boolean needCallback) {
        // Skips null entries, TVs already being disconnected and any TV whose type is not 0. Each
        // remaining TV gets its own QueueSendThread run through the manager's exec.
        for (Map.Entry<String, TVConnectInfo> entry : TVConnectManager.getInstance().getTvConnectInfos().entrySet()) {
            TVConnectInfo connectInfo = entry.getValue();
            if (connectInfo != null && !connectInfo.isDoDisConnect() && connectInfo.getType() == 0) {
                QueueSendThread queueSendThread;
                if (needCallback) {
                    queueSendThread = new QueueSendThread(content, connectInfo.getAddress(), valueCallback);
                    TVConnectManager.getInstance().exec(queueSendThread);
                } else {
                    queueSendThread = new QueueSendThread(content, connectInfo.getAddress(), null);
                    TVConnectManager.getInstance().exec(queueSendThread);
                }
            }
        }
    }

    @Override
    public void sendQueueInfoList() {
        String json = DefaultTVDataGetter.getInstance().getQueueInfoData(0);
        Message message = new Message(1, 0, 2001, json);
        // Only null is checked here, not isActive, so a set but inactive reply still gets the 2001
        // data. With no reply, the message is broadcast over the LAN and also pushed to type-0
        // TVs.
        if (reply == null) {
            ServerLanNeter.getInstance().broadcastTv(message);
            //兼容老的TV
            send2OldTv(json, false);
        } else {
            reply.replyClient(2001, json);
        }

    }

    @Override
    public void sendConfig(String ip) {
        // Each sender from here to sendVideoInfos does nothing while reply is null. The ip
        // argument is passed through to the getter, and the reply code names the payload kind.
        if (reply != null) {
            reply.replyClient(2002, DefaultTVDataGetter.getInstance().getShopConfig(0, ip));
        }
    }

    @Override
    public void sendTips(String ip) {
        if (reply != null) {
            reply.replyClient(2003, DefaultTVDataGetter.getInstance().getTips(0, ip));
        }
    }

    @Override
    public void sendFontSize(String ip) {
        if (reply != null) {
            reply.replyClient(2004, DefaultTVDataGetter.getInstance().getFontSize(0, ip));
        }
    }

    @Override
    public void sendQRCodeConfig(String ip) {
        if (reply != null) {
            reply.replyClient(2005, DefaultTVDataGetter.getInstance().getQRCodeConfig(0, ip));
        }
    }

    @Override
    public void sendRecommand(boolean triggerByJsFunc, String useJsData, String ip) {
        if (reply != null) {
            reply.replyClient(2011,
                    DefaultTVDataGetter.getInstance().getShopRecommand(0, triggerByJsFunc, useJsData, ip));
        }
    }

    @Override
    public void sendCallNum(String ip) {
        if (reply != null) {
            reply.replyClient(2012, DefaultTVDataGetter.getInstance().getCallContent(ip));
        }
    }

    @Override
    public void sendStopCallNum() {
        if (reply != null) {
            reply.replyClient(2014, DefaultTVDataGetter.getInstance().getStopCallCode());
        }
    }

    @Override
    public void sendCallPackage(long orderId) {
        // Call package data is looked up by orderId alone, with no TV address.
        if (reply != null) {
            reply.replyClient(2013, DefaultTVDataGetter.getInstance().getCallPackageInfo(orderId));
        }
    }

    @Override
    public void sendVideoInfos(int type, String ip) {
        if (reply != null) {
            reply.replyClient(2015, DefaultTVDataGetter.getInstance().getVideoInfos(0, type, ip));
        }

    }

    @Override
    public void disConnect(String ip) {
        // The 1003 notice carries an empty JSON object run through md5TVJson and is sent only when
        // a reply exists. The Handler is cleared in either case, which stops the periodic resend
        // for every TV this sender serves, not only ip.
        if (reply != null) {
            reply.replyClient(1003, DefaultTVDataGetter.getInstance().md5TVJson(new JSONObject(), 1003).toString());
        }
        handler.removeCallbacksAndMessages(null);
        ServerLanNeter.getInstance().disConnect(ip);
    }

    /**
     * Returns the stored NettyReply under its interface type, or null until setReply is called.
     */
    public ITVReply getReply() {
        return reply;
    }
}

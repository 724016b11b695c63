/*
 * Runs the server side of a LAN link between this device, TVs and other caller machines, built on
 * the Netty server. init stores two listeners from the multi-login config and registers a callback
 * with NettyServer. Most callbacks are re-posted to the main thread through one Handler. Incoming
 * messages are dispatched by numeric code: TV codes update TVConnectManager and call
 * ITVConnectConfig, caller-machine and queue codes go to the OnServerHandleActionListener along
 * with the OnDataListener, and a few codes are answered directly on the sender's channel. Outgoing
 * traffic wraps Gson-serialized payloads in Message objects and broadcasts them through
 * NettyServer.
 */
package com.dianping.horai.utils.lannet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.constants.TVData;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.model.TVMedias;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.lannet.business.API1Data;
import com.dianping.horai.utils.lannet.business.BroadcastOption;
import com.dianping.horai.utils.lannet.business.IServerLanNeter;
import com.dianping.horai.utils.lannet.business.OnDataListener;
import com.dianping.horai.utils.lannet.business.OnServerHandleActionListener;
import com.dianping.horai.utils.lannet.core.ChannelGroups;
import com.dianping.horai.utils.lannet.core.Reply;
import com.dianping.horai.utils.lannet.core.Util;
import com.dianping.horai.utils.lannet.data.Message;
import com.dianping.horai.utils.lannet.server.NettyServer;
import com.dianping.horai.utils.lannet.server.OnServerHandlerListener;
import com.dianping.horai.utils.multilogin.IMultiLoginConfig;
import com.dianping.horai.utils.tvconnect.ITVConnectConfig;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.dianping.horai.utils.tvconnect.sender.NettyReply;
import com.dianping.znct.holy.printer.core.utils.CLog;

import io.netty.channel.Channel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerLanNeter implements IServerLanNeter {
    /**
     * volatile makes the double-checked locking in getInstance work, because a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile ServerLanNeter INSTANCE;
    private static final String TAG = "lannet";
    /**
     * Bound to the main looper, so every post below runs on the main thread, one after another,
     * instead of on the thread Netty calls back on.
     */
    private Handler handler;
    /**
     * The constructor is public, so instances other than the shared one can exist, and each gets
     * its own main-thread Handler.
     */
    public ServerLanNeter() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ServerLanNeter getInstance() {
        if (INSTANCE == null) {
            synchronized (ServerLanNeter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ServerLanNeter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the listener that init stored, or null if init has not run.
     */
    public OnDataListener getOnDataListener() {
        return onDataListener;
    }

    /**
     * Every method here is called through the main-thread Handler, never directly from Netty's
     * thread.
     */
    public interface OnInitStateListener{
        /**
         * 是否初始化完成
         * @param isConnected
         */
        void onInit(boolean isConnected);

        /**
         * 有新的设备接入
         * @param clientNum    设备总数
         * @param remoteIp     客户端ip
         * @param localIp      本机ip
         * @param time         连接时间
         */
        void onClientConnected(int clientNum, String remoteIp, String localIp, String time);

        /**
         * 更新app版本
         */
        void updateAppVersion();
    }

    /**
     * Both are read from the field when each message is handled, so a later
     * setOnHandleActionListener call changes how the next messages are dispatched.
     */
    private OnServerHandleActionListener onServerHandleActionListener;
    private OnDataListener onDataListener;

    @Override
    public void init(OnInitStateListener onInitStateListener, IMultiLoginConfig iMultiLoginConfig, final ITVConnectConfig itvConnectConfig){
        // Stored before NettyServer is started, so the dispatch code below already has both
        // listeners when the first message is handled.
        onServerHandleActionListener = iMultiLoginConfig.getOnServerHandleActionListener();
        onDataListener = iMultiLoginConfig.getOnDataListener();
        NettyServer.getInstance().init(new OnServerHandlerListener() {
            @Override
            public void isInited(final boolean result) {
                // The result is captured as final so the posted Runnable can pass it on the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onInitStateListener.onInit(result);
                    }
                });

            }

            /***
             * 客户端连接状态变化，只通知已登记的TV
             * @param clientId   客户端标识
             * @param reply      客户端的回复通道
             * @param connected  是否连接
             */
            @Override
            public void onClientConnectStatusChanged(String clientId, Reply reply, boolean connected) {
                // This callback is not posted to the Handler, so onTVContected runs on whatever
                // thread NettyServer invokes it from. Only clients whose IP is already registered
                // in TVConnectManager are reported; other clients are ignored.
                String clientIp = Util.getClientIp(reply.getChannel());
                TVConnectInfo tv = TVConnectManager.getInstance().getTV(clientIp);
                if (tv != null) {
                    itvConnectConfig.onTVContected(clientIp, tv.getTvName(), reply, connected);
                }
            }

            /***
             * 有新客户端链接
             * @param clientNum 客户端数量
             * @param remoteIp  客户端ip
             * @param localIp   本机ip
             * @param time  连接时间
             */
            @Override
            public void onNewClientConnected(final int clientNum, final String remoteIp, final String localIp, final String time) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onInitStateListener.onClientConnected(clientNum,remoteIp,localIp,time);
                    }
                });

            }

            /**
             * 更新app版本
             */
            @Override
            public void onNeedUpdateVersion() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onInitStateListener.updateAppVersion();
                    }
                });

            }

            /***
             * 消息处理
             * @param message   消息体
             * @param channel   接收消息的渠道，同时也可以拿到client信息
             */
            @Override
            public void onMsgHandle(final Message message, final Channel channel) {
                // 获取链接过来的客户端ip
                final String tvIp = Util.getClientIp(channel);
                // The client IP is read from the channel before posting, and the whole switch then
                // runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int code = message.getCode();
                        // Wraps the sender's channel, so any branch can answer just that client.
                        final Reply reply = new Reply(channel);
                        // 处理逻辑
                        switch (code) {
                            // tv机子操作
                            case 1000://心跳
                                // A heartbeat only forwards the IP and reply; tracking liveness is
                                // left to itvConnectConfig.
                                Log.d("netty", "netty收到TV心跳");
                                itvConnectConfig.onTVClientHeart(tvIp, reply);
                                break;
                            case 1002://连接
                                // The lookup decides which path below runs: a known TV is updated
                                // in place, and an unknown IP gets a new record.
                                TVConnectInfo tv = TVConnectManager.getInstance().getTV(Util.getClientIp(channel));
                                try {
                                    // Any exception while parsing is caught below. In that case
                                    // the TV is neither updated nor added to ChannelGroups.
                                    JSONObject jsonObject = new JSONObject(message.getData());
                                    Log.d("netty", "netty收到连接成功消息" + jsonObject.toString());
                                    CommonUtilsKt.sendNovaCodeLog(ServerLanNeter.class, "netty_connect_receive", "clientIp:" + tvIp + " code:" + code);
                                    JSONObject tvInfo = jsonObject.optJSONObject("tvInfo");
                                    String model = tvInfo.optString("name");
                                    // Defaults to 0 when the TV sends no versionCode.
                                    int versionCode = tvInfo.optInt("versionCode", 0);
                                    if (tv != null) {
                                        // An empty name keeps the stored name and version, but the
                                        // TV is still reported as connected, with the empty model.
                                        if (!TextUtils.isEmpty(model)) {
                                            tv.setTvName(model);
                                            tv.setTvmodel(model);
                                            tv.setVersionCode(versionCode);
                                        }
                                        itvConnectConfig.onTVContected(tvIp, model, reply, true);
                                    } else {
                                        // The new record holds a NettyReply around this channel's
                                        // reply, so later sends to this IP can reach the same
                                        // connection.
                                        TVConnectInfo info = TVConnectManager.getInstance().updateOrInsert(tvIp, 0, true, new NettyReply(reply));
                                        if (!TextUtils.isEmpty(model)) {
                                            info.setTvName(model);
                                            info.setTvmodel(model);
                                            info.setTvmodel(model);
                                            info.setVersionCode(versionCode);
                                        }
                                        itvConnectConfig.onTVContected(tvIp, model, reply, true);
                                    }
                                    // The check keeps a repeated 1002 from the same TV from adding
                                    // its channel twice.
                                    if (!ChannelGroups.contains(channel)) {
                                        ChannelGroups.add(channel);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1004://已被占用
                                Log.d("netty", "netty收到已有其它排队设备连接消息");
                                CommonUtilsKt.sendNovaCodeLog(ServerLanNeter.class, "netty_already_connect", "clientIp:" + tvIp + " code:" + code);
                                // Codes 1004 and 1005 do not reach itvConnectConfig. They are only
                                // published on EventBus as TVData with a false flag for
                                // subscribers.
                                EventBus.getDefault().post(new TVData("event_tv_connect_in_use", "", tvIp, false));
                                break;
                            case 1005://MD5格式错误
                                Log.d("netty", "netty收到消息MD5格式错误");
                                EventBus.getDefault().post(new TVData("event_tv_connect_error", "", tvIp, false));
                                break;
                            // 2008 is the TV's echo of a timing payload and is measured the same
                            // way as 111, labelled as TV.
                            case 2008:
                                logTime(true, tvIp, message, channel);
                                break;
                            case 2016:
                                // Gson maps the JSON body straight onto TVMedias before handing it
                                // to the config.
                                TVMedias tvMedias = HoraiInitApp.getGson().fromJson(message.getData(), TVMedias.class);
                                itvConnectConfig.onTVReceiveTVLocalMedia(tvIp, reply, tvMedias);
                                break;

                            // 叫号机操作
                            case 96:
                            // These are the same command numbers this class broadcasts (97
                            // broadcast, 98 queue, 99 all data). The message index is passed along
                            // so the listener can relate the message to its source.
                            case 97:
                            case 98:
                            case 99:
                                onServerHandleActionListener.onHandleDataAction(message.getIndex(), code, reply, onDataListener);
                                break;

                            // 服务器接收消息直接处理
                            case 111:
                                logTime(false, tvIp, message, channel);
                                break;
                            // Round trip: the server replies with code 111 and its current time,
                            // the client sends that back as 111, and logTime subtracts. Example:
                            // startTime 10000 echoed back at 10350 gives 350 ms, which is logged
                            // but not reported because it is not above 2000.
                            case 0://回复当前时间，客户端回传后统计耗时
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("startTime", System.currentTimeMillis());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                reply.replyClient(0, 111, object.toString());
                                break;
                            case 95://获取打印机信息
                                // The reply reuses code 95 and carries the printer data serialized
                                // with Gson.
                                reply.replyClient(0, 95, HoraiInitApp.getGson().toJson(onDataListener.getPrinterData()));
                                break;

                            // 服务器操作
                            case 109://连接成功
                                // 发送全量同步数据
                                onServerHandleActionListener.onConnect(message.getIndex(), code, reply, onDataListener);
                                // After onConnect, only the requesting client gets the full data
                                // set, under command 99, the same command broadcastAllData sends
                                // to everyone.
                                reply.replyClient(0, 99, HoraiInitApp.getGson().toJson(onDataListener.getAllData()));
                                break;
                            // 排队操作
                            case 100:
                            case 101:
                            case 102:
                            case 103:
                            case 106:
                                // Codes 100 to 103 and 106 carry a QueueInfo JSON body. Codes
                                // matched by no case fall out of the switch without any effect.
                                QueueInfo data = HoraiInitApp.getGson().fromJson(message.getData(), QueueInfo.class);
                                onServerHandleActionListener.onHandleQueueAction(data, code, reply, onDataListener);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Computes the delay as now minus the echoed startTime. optLong returns 0 when the field is
     * missing, and then the delay equals the current epoch time and goes over the threshold.
     */
    private void logTime(boolean isFromTV, String tvIp, Message message, Channel channel) {
        String data = message.getData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            long startTimeMillis = jsonObject.optLong("startTime");
            long delayTime = System.currentTimeMillis() - startTimeMillis;
            Log.d("netty", "netty收到TV回复的时间 " + jsonObject.toString());
            String content = (isFromTV ? "TV" : "叫号机") + "耗时统计：" + delayTime + "ms" + "  服务端IP：" + channel.localAddress() +
                    "客户端IP：" + tvIp + "  " + message.getData();
            CLog.i("test netty time", content);
            // Every measurement is logged locally; only delays over 2000 ms are also sent to the
            // remote code log.
            if (delayTime > 2000) {
                CommonUtilsKt.sendNovaCodeLog(ServerLanNeter.class, "Netty Time", content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void broadcast(Message message) {
        // Sends to the general client set of NettyServer; broadcastTv below uses the server's
        // TV-specific broadcast instead.
        NettyServer.getInstance().broadcast(message);
    }

    public void broadcastTv(Message message) {
        NettyServer.getInstance().broadcastTv(message);
    }

    /**
     * 广播所有数据给其他手机;
     */
    public void broadcastAllData(int index, API1Data data) {
        // Command 99 is the code the dispatch forwards to onHandleDataAction when a client sends
        // it back.
        broadcastData(index, 99, data);
    }

    /**
     * 广播排队数据给其他手机;
     */
    public synchronized void broadcastQueueData(int index, API1Data data) {
        // synchronized makes concurrent queue broadcasts on this instance go out one at a time.
        // The other broadcast methods have no such lock.
        broadcastData(index, 98, data);
    }

    /**
     * Command 97, received as a data action by peers in the same way as 98 and 99.
     */
    public void broadcastBroadcastData(int index, API1Data data) {
        broadcastData(index, 97, data);
    }

    /**
     * 广播指令，消息内容为空
     *
     * @param index
     * @param command
     * @param data
     */
    public void broadcastAction(int index, int command, String data) {
        Message message = new Message(index, command, "");
        NettyServer.getInstance().broadcast(message);
    }

    /**
     * 广播数据
     *
     * @param command
     * @param api1Data {@link API1Data}
     */
    private void broadcastData(int index, int command, API1Data api1Data) {
        // Gson-serializes the payload, so each peer receives the API1Data as JSON under the given
        // index and command.
        Message message = new Message(index, command, HoraiInitApp.getGson().toJson(api1Data));
        NettyServer.getInstance().broadcast(message);
    }

    /**
     * 广播播放排队
     */
    public void playCallNum(int index, String data) {
        // Command 100 matches the first of the queue action codes the dispatch above parses as
        // QueueInfo.
        Message message = new Message(index, 100, data);
        broadcast(message);
    }

    public void playBroadcast(int index, BroadcastOption broadcastOption) {
        // Command 105 carries the BroadcastOption serialized as JSON.
        Message message = new Message(index, 105, HoraiInitApp.getGson().toJson(broadcastOption));
        broadcast(message);
    }

    public void logout(int index) {
        // The logout notice is broadcast before shutDown, so it goes out while the server is still
        // running.
        Message message = new Message(index, 108, "登出");
        NettyServer.getInstance().broadcast(message);
        shutDown();
    }

    private void updateQueueInfo(int index, int code) {
        // Reads onDataListener, so it depends on init having stored it first.
        Message allMessage = new Message(index, code, HoraiInitApp.getGson().toJson(onDataListener.getAllQueueData()));
        NettyServer.getInstance().broadcast(allMessage);
    }

    @Override
    public void shutDown() {
        NettyServer.getInstance().shutDown();
    }

    public void disConnect(String tvIp) {
        // Disconnects by client IP through ChannelGroups rather than through a channel reference.
        ChannelGroups.disConnect(tvIp);
    }

    public OnServerHandleActionListener getOnHandleActionListener() {
        return onServerHandleActionListener;
    }

    /**
     * Because the dispatch reads this field when each message is handled, a replacement takes
     * effect for the very next message.
     */
    public void setOnHandleActionListener(OnServerHandleActionListener onServerHandleActionListener) {
        this.onServerHandleActionListener = onServerHandleActionListener;
    }
}

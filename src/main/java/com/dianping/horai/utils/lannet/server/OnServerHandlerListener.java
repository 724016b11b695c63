package com.dianping.horai.utils.lannet.server;

import com.dianping.horai.utils.lannet.core.Reply;
import com.dianping.horai.utils.lannet.data.Message;

import io.netty.channel.Channel;

/**
 * Description: 服务端监听连接并且 处理消息的回调接口
 */

public interface OnServerHandlerListener {
    void isInited(boolean isInited);

    /**
     * @param message 收到的消息
     * @param channel 服务的连接客户端
     * @function 服务器端收到消息响应回调
     */
    void onMsgHandle(final Message message, final Channel channel);

    /**
     * @param connectedCount 已经添加所有连接客户端总数
     * @param ip             连接描述（客户端总数及当前连接的客户端地址）
     * @param serverIp       服务的ip
     * @param date           当前时间
     */
    void onNewClientConnected(final int connectedCount, final String ip, final String serverIp, final String date);

    /**
     * @param clientIp   客户端连接后的ip
     * @param reply      与服务器连接后客户端封装的reply 可用于回复消息
     * @param isOnline   当前连接状态
     * @function 客户端连接状态
     */
    void onClientConnectStatusChanged(final String clientIp, Reply reply, boolean isOnline);

    /**
     * 功能描述:当服务器接收到新的请求建议更新版本号
     */
    void onNeedUpdateVersion();
}

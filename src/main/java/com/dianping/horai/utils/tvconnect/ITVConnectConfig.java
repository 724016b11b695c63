/*
 * Callbacks the TV connection layer invokes per client IP for connection changes, heartbeats and
 * media sync, each with a Reply.
 */
package com.dianping.horai.utils.tvconnect;

import com.dianping.horai.model.TVMedias;
import com.dianping.horai.utils.lannet.core.Reply;

public interface ITVConnectConfig {

    // TV建立连接回调的到此方法
    void onTVContected(String clientIp, String tvName, Reply reply, boolean isConnect);

    // TV心跳处理
    void onTVClientHeart(String clientIp, Reply reply);

    // TV同步本地素材的处理回调方法
    void onTVReceiveTVLocalMedia(String clientIp, Reply reply, TVMedias tvMedias);
}

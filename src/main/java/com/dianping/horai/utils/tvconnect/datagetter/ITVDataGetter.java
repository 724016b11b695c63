/*
 * Declares the builders of the string payloads that a sender writes to a TV, most taking a
 * protocol version, plus a call-type setter and a set of queues currently being called.
 */
package com.dianping.horai.utils.tvconnect.datagetter;

import android.webkit.ValueCallback;

import com.dianping.horai.constants.QueueData;

public interface ITVDataGetter {
    String getShopInfo(int version);

    String getQueueInfoData(int version);

    String getShopConfig(int version, String id);

    String getTips(int version, String id);

    String getFontSize(int version, String id);

    String getQRCodeConfig(int version, String id);

    String getShopRecommand(int version, boolean from, String tag, String url);

    String getCallContent(String callNum);

    String getStopCallCode();

    String getCallPackageInfo(long id);

    String getVideoInfos(int version, int from, String video);

    /**
     * Returns nothing: the result arrives through the callback, so callers must send from inside
     * it.
     */
    void getTVVersion(int version, ValueCallback<String> valueCallback);

    void setType(int type);

    void addQueueToInCall(QueueData queueData);

    void removeQueueFormInCall(QueueData queueData);
}

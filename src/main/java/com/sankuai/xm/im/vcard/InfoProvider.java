package com.sankuai.xm.im.vcard;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

/**
 * getInfo is the synchronous path that only checks the cache; queryInfo and queryInfoByMessage
 * answer through the callback and return a boolean.
 */
public interface InfoProvider {

    /**
     * 查询同步模式是否命中缓存
     *
     * @param infoQueryParams
     * @return
     */
    VCardInfo getInfo(InfoQueryParams infoQueryParams);

    /**
     * 查询用户信息
     *
     * @param infoQueryParams
     * @param callback
     * @return
     */
    boolean queryInfo(InfoQueryParams infoQueryParams, Callback<VCardInfo> callback);

    /**
     * 根据消息来查询用户信息
     * 如果传入了message，默认从msg信息中选取
     * 如果未传入message，默认调用queryInfo
     *
     * @param msg
     * @param callback
     * @return
     */
    boolean queryInfoByMessage(IMMessage msg, Callback<VCardInfo> callback);

}

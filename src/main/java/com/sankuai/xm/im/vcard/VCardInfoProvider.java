package com.sankuai.xm.im.vcard;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

/**
 * VCard信息提供接口<p/>
 *
 */
@Deprecated
public interface VCardInfoProvider {
    /**
     * 根据uid获取vcard信息
     *
     * @param uid 用户id
     * @return vcard信息，如果缓存中没有对应用户id则返回null
     */
    VCardInfo getUserInfo(long uid, int sysType);

    /**
     * 查询用户信息<p/>
     *
     * @param uid      用户id
     * @param callback {@link IMClient.OperationCallback}
     */
    void queryUserInfo(long uid, int sysType, IMClient.OperationCallback<VCardInfo> callback);

    /**
     * 根据消息来查询用户信息<p/>
     *
     * @param msg      {@link IMMessage} 消息对象
     * @param callback {@link IMClient.OperationCallback}
     */
    void queryUserInfoByMessage(IMMessage msg, IMClient.OperationCallback<VCardInfo> callback);

}

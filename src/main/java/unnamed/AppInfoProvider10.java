/*
 * Declares what a monitoring component can ask the host app for: channel, user, UUID, device and
 * union IDs, app name and version. Two methods take a Context: the business-line app key and the
 * common parameters to upload.
 */
package unnamed;

import android.content.Context;

import com.sankuai.waimai.monitor.model.CommonParamsInfo;

public interface AppInfoProvider10 {

    String getChannel();

    /**
     * 获取用户id
     **/
    String getUserId();

    /**
     * 获取uuid
     **/
    String getUUID();

    /**
     * 获取deviceId
     **/
    String getDeviceId();

    /**
     * 获取unionid
     **/
    String getUnionID();

    /* 监控需要上传的参数 */
    CommonParamsInfo getCommonParams(Context context);

    //应用业务线appKey
    String getAppKey(Context context);

    /* 接入监控的应用的名称 */
    String getAppName();

    //获取应用version
    String getAppVersion();
}

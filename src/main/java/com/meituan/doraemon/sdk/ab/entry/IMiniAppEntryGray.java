package com.meituan.doraemon.sdk.ab.entry;

import java.util.Map;

public interface IMiniAppEntryGray {
    /**
     * 判断此url是否存在灰度需求
     * @param url
     * @return
     */
    boolean checkExistGrayEntryByUrl(String url);
    /**
     * 获取appid对应的灰度地址
     * @param url Doraemon内部跳转的跳转链接
     * @param appid
     * @param argsMap 跳转时传入的参数(url上传的链接)
     * @param isFromInternal url 是否标识小程序间跳转
     * @return 灰度json
     */
    GrayMiniAppConfig getEntryGrayUrl(String url,String appid, Map<String, String> argsMap, boolean isFromInternal);
}

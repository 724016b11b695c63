package com.meituan.doraemon.sdk.ab;

import android.net.Uri;

public interface IMCTranslateUriToMiniAppUri {

    /**
     * 从小程序打开,内部跳(小程序\\native h5)转小程序 判断当前uri是否需要做ab,如果需要,则在此进行跳转
     *
     * @param uri     外界传来的uri
     * @param isFinal 此uri是否是最终跳转的结果,是则打开,否则再经策略模块计算后打开
     * @return
     */
    Uri translateUriToMiniAppUri(Uri uri, boolean isFinal);
}

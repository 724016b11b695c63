package com.meituan.epassport.base.track;

import android.support.annotation.NonNull;

/**
 * When registered with EPassportManager, this receives every StatTracker event in place of
 * Statistics. Here bid comes before cid, while StatTracker's own methods take cid first.
 */
public interface TrackListener {
    /**
     * 页面创建的曝光
     *
     * @param pageInfoKey 页面标识
     * @param cid         埋点Id值
     */
    void onPageStart(@NonNull String pageInfoKey, @NonNull String cid);

    /**
     * 控件曝光
     *
     * @param pageInfoKey 页面标识
     * @param bid         控件标识
     * @param cid         埋点Id值
     */
    void onView(@NonNull String pageInfoKey, @NonNull String bid, @NonNull String cid);

    /**
     * 页面销毁的曝光
     *
     * @param pageInfoKey 页面标识
     * @param cid         埋点Id值
     */
    void onPageEnd(@NonNull String pageInfoKey, @NonNull String cid);

    /**
     * 点击事件
     *
     * @param pageInfoKey 页面标识
     * @param bid         控件标识
     * @param cid         埋点Id值
     */
    void onClick(@NonNull String pageInfoKey, @NonNull String bid, @NonNull String cid);
}

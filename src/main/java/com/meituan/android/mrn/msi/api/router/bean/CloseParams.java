package com.meituan.android.mrn.msi.api.router.bean;

import android.support.annotation.Keep;

// 关闭页面参数
@Keep
public class CloseParams {
    // 根节点 id，一般和 rootView 下的 tag 为同一个值
    public Integer rootTag;

    // 是否需要关闭动画效果
    public Boolean animated;

    /**
     * Both fields are boxed, so either prints as null when the caller left it out.
     */
    @Override
    public String toString() {
        return "CloseParams{" +
                "rootTag=" + rootTag +
                ", animated=" + animated +
                '}';
    }
}

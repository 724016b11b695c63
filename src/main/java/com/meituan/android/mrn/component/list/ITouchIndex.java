package com.meituan.android.mrn.component.list;

import com.meituan.android.mrn.component.list.event.ViewToken;

/**
 * 对外暴露的查询TouchIndex的接口
 */

public interface ITouchIndex {
    // 获取TouchIndex对应的event token
    ViewToken findTouchIndexByTag(int viewTag);
}

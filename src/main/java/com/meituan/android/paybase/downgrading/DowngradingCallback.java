/*
 * Signals that a downgrading load has started, then delivers the loaded Downgrading list.
 */
package com.meituan.android.paybase.downgrading;

import java.util.ArrayList;

/**
 * Description: 降级数据加载完成接口
 */

public interface DowngradingCallback {

    void onDowngradingStart();

    void onDowngradingLoaded(ArrayList<Downgrading> arrayList);
}

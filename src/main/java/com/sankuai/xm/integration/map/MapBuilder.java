/*
 * Gathers display options for a map screen into one MapParams through chained setters that each
 * return this. show then passes those params to an IMap service fetched from ServiceManager. The
 * location setters go through obtainLocationInfo, so the first one creates the LocationInfo and
 * later ones update it. When no IMap service is returned, show logs a warning and shows a toast
 * instead of opening a map.
 */
package com.sankuai.xm.integration.map;

import android.content.Context;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.log.MLog;

/**
 * 地图展示构建器
 */

public class MapBuilder {
    public Context mContext;
    public MapParams mParams;

    public MapBuilder(Context context) {
        mParams = new MapParams();
        this.mContext = context;
    }

    public static MapBuilder create(Context context){
        return new MapBuilder(context);
    }

    public void show() {
        IMap proxy = ServiceManager.getService(IMap.class);
        if (proxy != null) {
            // mParams goes to the service as built; if no location setter was called, its
            // locationInfo is still null.
            proxy.showLocation(mContext, mParams);
        } else {
            MLog.w("MapBuilder", "show:: map proxy is not available.");
            ToastUtils.showToast(mContext, R.string.xm_sdk_location_no_service);
        }
    }

    /**
     * 设置标题
     */
    public MapBuilder setTitle(String str) {
        mParams.title = str;
        return this;
    }

    /**
     * 设置转发按钮是否可见
     */
    public MapBuilder setForwardButtonVisible(boolean isVisibility) {
        mParams.showForwardBtn = isVisibility;
        return this;
    }

    /**
     * 设置按钮文字
     */
    public MapBuilder setButtonText(String str) {
        mParams.buttonText = str;
        return this;
    }

    /**
     * 设置发送按钮是否可见
     */
    public MapBuilder setSendButtonVisible(boolean isVisibility) {
        mParams.showSendBtn = isVisibility;
        return this;
    }

    /**
     *  设置位置名称
     */
    public MapBuilder setLocationName(String name) {
        // If only the name is set, latitude and longitude inside the created LocationInfo stay at
        // 0.0.
        mParams.obtainLocationInfo().setLocationName(name);
        return this;
    }


    /***
     * 纬度
     */
    public MapBuilder setLatitude(double lat) {
        mParams.obtainLocationInfo().setLatitude(lat);
        return this;
    }

    /***
     * 经度
     */
    public MapBuilder setLongitude(double lng) {
        mParams.obtainLocationInfo().setLongitude(lng);
        return this;
    }
}

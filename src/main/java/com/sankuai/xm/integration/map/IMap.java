/*
 * An integrable component that shows a location given a Context and MapParams.
 */
package com.sankuai.xm.integration.map;

import android.content.Context;

import com.sankuai.xm.base.service.IIntegrable;

/**
 * 地图封装接口
 *
 */

public interface IMap extends IIntegrable {

    void showLocation(Context context, MapParams param);
}

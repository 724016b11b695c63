/*
 * Base for markers that keeps the selected flag in MarkerOptions and tells a shared
 * MarkerSelectHelper about selection and removal. setSelect and remove notify the helper before
 * changing options, while updateSelect changes only options.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.interfaces.MarkerApi;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

/**
 * marker 的基类
 */
public abstract class BaseMarker implements MarkerApi {

    /**
     * 选中辅助工具类
     */
    private MarkerSelectHelper selectHelper;

    /**
     * marker options
     */
    private MarkerOptions options;

    /**
     * 构造函数
     */
    public BaseMarker(MarkerSelectHelper selectHelper, MarkerOptions options) {
        this.selectHelper = selectHelper;
        this.options = options;
    }


    @Override
    public void setSelect(boolean isSelect) {
        if (selectHelper != null) {
            selectHelper.setMarkerSelect(this, isSelect);
        }
        if (options != null) {
            options.select(isSelect);
        }
    }

    @Override
    public boolean isSelect() {
        // Without options the marker always reads as unselected.
        if (options != null) {
            return options.isSelect();
        }
        return false;
    }

    /**
     * 更新选中状态，但不会影响到其他选中的 Marker 和 InfoWindow 状态
     *
     * @param isSelect 是否选中
     */
    public void updateSelect(boolean isSelect) {
        if (options != null) {
            options.select(isSelect);
        }
    }

    @Override
    public void remove() {
        if (selectHelper != null) {
            selectHelper.removeMarker(this);
        }
        // Clears the flag so a removed marker's options read as unselected.
        if (options != null) {
            options.select(false);
        }
    }
}

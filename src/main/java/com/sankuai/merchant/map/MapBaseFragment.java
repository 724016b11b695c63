/*
 * getContext returns fallbackContext once it has been assigned and otherwise the host activity,
 * which is null while the fragment is detached.
 */
package com.sankuai.merchant.map;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.SupportMapFragment;

/**
 * getContext() 未设置时回退到宿主Activity
 *
 */
public class MapBaseFragment extends SupportMapFragment {
    public Context fallbackContext = null;

    @Override
    public Context getContext() {
        if (fallbackContext == null) {
            return getActivity();
        } else {
            return fallbackContext;
        }
    }
}

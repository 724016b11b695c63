/*
 * Callback that receives each changed MtLocation.
 */
package com.meituan.doraemon.api.location;

import com.meituan.android.common.locate.MtLocation;

public interface ILocationListener {
    void onChange(MtLocation location);
}

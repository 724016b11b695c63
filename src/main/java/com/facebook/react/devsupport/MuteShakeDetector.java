/*
 * A shake detector that never listens: start and stop do nothing, and the constructor passes null
 * to the base, so shaking the device triggers nothing.
 */
package com.facebook.react.devsupport;

import android.hardware.SensorManager;

import com.facebook.react.common.ShakeDetector;
import com.meituan.android.paladin.b;

public class MuteShakeDetector extends ShakeDetector {
    static {
        b.a(1435775938569810996L);
    }

    public MuteShakeDetector() {
        super(null);
    }

    @Override
    public void start(SensorManager sensorManager) {
        //don't care
    }

    @Override
    public void stop() {
        //don't care
    }
}

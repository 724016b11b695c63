/*
 * Holds one mutable flag, canSendViewLifeCycle, which defaults to false.
 */
package com.meituan.android.mrn.container;

import com.meituan.android.paladin.a;

public class MRNContainerLifeCycleConfig {

    public boolean canSendViewLifeCycle;

    static {
        a.c(-4392294449858262512L);
    }

}

/*
 * Reuses BaseInitCity unchanged; MCDiffAdapter.initMRNLauncher installs it as the launcher's city
 * control.
 */
package com.meituan.doraemon.sdk;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.sdk.mrn.BaseInitCity;

public class InitCity extends BaseInitCity {

    static {
        Paladin.record(-4275073210949031513L);
    }
}

/*
 * Registers React Native's stock virtual-text manager under the name MRNVirtualText; the only
 * change is the name it reports.
 */
package com.meituan.android.mrn.component.mrntextview;

import com.facebook.react.common.annotations.VisibleForTesting;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.views.text.ReactVirtualTextViewManager;

@ReactModule(name = MRNVirtualTextViewManager.REACT_CLASS)
public class MRNVirtualTextViewManager extends ReactVirtualTextViewManager {

    @VisibleForTesting
    public static final String REACT_CLASS = "MRNVirtualText";

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}

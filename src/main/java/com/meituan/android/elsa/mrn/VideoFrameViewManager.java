/*
 * Exposes MRNVideoFrameView to React Native under the name EdfuVideoFrameMRNView. It declares no
 * callback events and adds no functions of its own, and it creates each view straight from the
 * themed context.
 */
package com.meituan.android.elsa.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * MRN视频帧View管理
 */
@ReactModule(name = "EdfuVideoFrameMRNView")
public class VideoFrameViewManager extends EdfuBaseMRNViewManager<MRNVideoFrameView> {

    static {
        com.meituan.android.paladin.a.c(6855982363391435702L);
    }

    public VideoFrameViewManager(Class<MRNVideoFrameView> viewClass) {
        super(viewClass);
    }

    @Override
    public String[] getCallbackFunctions() {
        // The empty array means no callback events are declared for this view.
        return new String[]{
        };
    }

    @Override
    @NonNull
    public MRNVideoFrameView createViewInstance(@NonNull ThemedReactContext context) {
        return new MRNVideoFrameView(context);
    }
}

package com.meituan.android.mrn.mrnbox;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.engine.MRNBundle;

/**
 * MRNBox (原生渲染盒子) 的扩展点: 提前准备引擎、bundle 的盒子配置与 DOM
 */
public interface IMRNBoxExt {
    void preInitEngine(Context context);

    void prepareMRNBoxConfigAsync(MRNBundle bundle);

    void preCalculateMRNBoxDom(ReactContext context, String bundleName, ReadableMap params);
}

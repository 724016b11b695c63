/*
 * Defines what a box view supplies to the rendering base: the transformer, the click event
 * handler, the root view and the exception handler, and it receives exposure callbacks through
 * onViewTrack.
 */
package com.meituan.android.mrn.components.boxview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.android.mrn.components.boxview.event.IBoxEventHandler;
import com.meituan.android.mrn.components.boxview.transformer.IBoxTransformer;

public interface IBoxViewInterface {

    /**
     * 获取 转换器
     *
     * @return transformer
     */
    IBoxTransformer getTransformer();

    /**
     * js组件事件"响应处理器"
     */
    IBoxEventHandler getBoxClickHandler();

    /**
     * 获取页面的根视图
     */
    ReactRootView getReactRootView();

    /**
     * 元素发生 曝光事件 被回调
     */
    void onViewTrack(View view, Object data);

    /**
     * 获取异常处理器
     */
    NativeModuleCallExceptionHandler getExceptionHandler();

    /**
     * 加载数据
     *
     * @param bundleName  bundle包名
     * @param bundleVer   版本号
     * @param initialData 初始化数据
     */
    @Deprecated
    void loadData(@NonNull String bundleName, @NonNull String bundleVer, @Nullable String initialData);
}

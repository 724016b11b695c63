/*
 * Defines what a loading-view provider must supply to MRN containers: the loading view, box
 * reloading, teardown, a loading type, snapshot tags and a debug blocking switch.
 */
package com.meituan.android.mrn.config;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.mrn.container.MRNContainerType;

import java.util.Map;

/**
 * Both createLoadingView overloads must return a non-null view; the second also receives the
 * container type.
 */
public interface IMRNLoadingViewProvider {

    /**
     * @return 用于Container展示的加载页
     */
    @NonNull
    View createLoadingView(Context context, Uri uri, Activity activity);

    /**
     * 自定义MRN loading 页
     * @param containerType 当前MRN使用的容器 @see MRNContainerType
     */
    @NonNull
    View createLoadingView(Context context, Uri uri, Activity activity, MRNContainerType containerType);

    /**
     * 尝试刷新MRN Box容器
     */
    void tryReloadMRNBox(Uri uri);

    void destroy();

    /**
     * 获取页面loading的类型
     */
    String getLoadingType();

    /**
     * 快照记录tag
     */
    Map<String, String> snapshotTags();

    /**
     *  控制MRN本地调试时是否进行loading阻塞与检测
     */
    boolean blockLoadingWhenDebug();
}

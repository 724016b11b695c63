package com.facebook.react.log;

import android.view.View;

import com.facebook.react.uimanager.NativeViewHierarchyManager;

/**
 * 首屏时间 (first screen) 记录: 根视图从创建起, 经布局与 UI 操作, 到内容铺到根视图底部或用户开始交互
 */
public interface IReactFsTimeLogger {
    void onCreate(String name, String tag);

    void onCreateViewStart();

    void onUpdateLayoutOperationExecute(int operationNumber, NativeViewHierarchyManager manager);

    void onUIOperationFinished(View rootView, NativeViewHierarchyManager manager);

    void onViewTreeChanged();

    void onViewReachRootBottom();

    void onUserInteract();

    boolean isReachedRootViewBottom();
}

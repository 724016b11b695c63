package com.meituan.android.mrn.container;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

/**
 * 承载一个 MRN 页面的容器 (Activity、Fragment 或 View): 给出 bundle、组件名与启动参数, 并切换加载、出错与内容三种视图
 */
public interface IMRNScene {
    ReactRootView getReactRootView();

    DefaultHardwareBackBtnHandler getDefaultHardwareBackBtnHandler();

    boolean renderApplicationImmediately();

    String getJSBundleName();

    String getMainComponentName();

    Bundle getLaunchOptions();

    boolean unmountReactApplicationWhenHidden();

    long unmountReactApplicationDelayMillisWhenHidden();

    void showLoadingView();

    void showErrorView();

    void showRootView();

    List<ReactPackage> getRegistPackages();

    View getProgressView();

    View getErrorView();
}

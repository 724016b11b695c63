package com.sankuai.titans.debug.adapter.old;

import com.sankuai.titans.debug.adapter.plugin.JsInjectEntity;

import java.util.List;

/**
 * Debug script injection for the old web container: the container calls onPageFinish when a page
 * has loaded and runs the scripts through the given loader.
 */
public interface IOldJsInject extends IOldPlugin {

    void onPageFinish(boolean debug, ILoadJs loadJs);

    void setJsInjectEntityList(List<JsInjectEntity> jsInjectList);
}

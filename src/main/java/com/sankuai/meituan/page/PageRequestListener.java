package com.sankuai.meituan.page;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.util.Map;

/**
 * 列表页数据加载回调接口，可选接口，如果有需要，则可以注册进行数据加载的监听处理回调
 * @param <D> 请求数据类型
 */

public interface PageRequestListener<D> {

    /**
     * 请求状态变更回调
     * @param resultCode 新的状态
     */
    void onStateChanged(int resultCode);

    /**
     * 创建请求Call时的回调
     * @param id 请求ID
     * @param args 请求参数
     * @param options 请求参数
     */
    void onCreateCall(int id, Bundle args, Map<String, String> options);

    /**
     * 请求成功时触发
     * @param loader 加载Call的loader
     * @param data 加载的数据
     */
    void onSuccess(Loader<D> loader, D data);

    /**
     * 请求失败时触发
     * @param loader 加载Call的loader
     * @param ex 异常错误信息
     * @param isReload 是否为非第一页的加载
     */
    void onFailure(Loader<D> loader, Throwable ex, boolean isReload);
}

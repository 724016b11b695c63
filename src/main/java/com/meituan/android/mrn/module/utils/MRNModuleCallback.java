package com.meituan.android.mrn.module.utils;

import org.json.JSONObject;

/**
 * 原生模块 (请求一类) 的结果回调: 成功给出结果, 失败给出错误码、原因与附带数据
 */
public interface MRNModuleCallback {
    void onSuccessResult(JSONObject result);

    void onFailResult(String code, Throwable throwable, JSONObject data);
}

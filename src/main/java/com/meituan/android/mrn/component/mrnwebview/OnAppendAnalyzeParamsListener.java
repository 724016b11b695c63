package com.meituan.android.mrn.component.mrnwebview;

/**
 * Single-method listener, so each host can supply its payload per URL.
 */
public interface OnAppendAnalyzeParamsListener {
    /**
     * 该回调方法会在H5页面加载前调用
     *
     * @param url 需要加载的H5地址
     * @return 返回给H5的payload
     */
    String appendAnalyzeParams(String url);
}

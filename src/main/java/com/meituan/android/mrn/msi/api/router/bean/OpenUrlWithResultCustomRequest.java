/*
 * MSI request to open a page by URL with request params and an OpenPageOption. Gson reads the
 * params map through MapTypeAdapter rather than its default map handling.
 */
package com.meituan.android.mrn.msi.api.router.bean;

import com.google.gson.annotations.JsonAdapter;
import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.android.mrn.router.OpenPageOption;
import com.meituan.android.mrn.utils.collection.MapTypeAdapter;
import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

@MsiSupport
public class OpenUrlWithResultCustomRequest extends BaseMsiRequest {
    // 页面 URL
    public String url;

    // 请求参数
    @JsonAdapter(MapTypeAdapter.class)
    public Map<String, Object> params;

    // 页面参数
    public OpenPageOption options;

    /**
     * Prints the URL in quotes, and the params map and options through their own toString.
     */
    @Override
    public String toString() {
        return "OpenUrlWithResultCustomRequest{" +
                "url='" + url + '\'' +
                ", params=" + params +
                ", options=" + options +
                '}';
    }
}

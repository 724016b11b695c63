/*
 * Outcome of opening a page for a result: the returned data plus the request and result codes,
 * which are boxed and may be null.
 */
package com.meituan.android.mrn.msi.api.router.bean;

import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class OpenUrlWithResultCustomResponse extends BaseMsiRequest {
    // 打开页面返回的结果数据
    public Object resultData;
    // 打开页面返回的 requestCode
    public Integer requestCode;
    // 打开页面返回的 resultCode
    public Integer resultCode;
}

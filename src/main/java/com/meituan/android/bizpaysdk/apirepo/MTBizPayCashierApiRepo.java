/*
 * Declares one form-encoded POST to /icashier/b/{path}. The path argument fills the placeholder,
 * params are sent as form fields, and the parsed CashierInfo comes back as an rx Observable.
 */
package com.meituan.android.bizpaysdk.apirepo;

import com.meituan.android.bizpaysdk.model.CashierInfo;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;

import java.util.Map;

import rx.Observable;

public interface MTBizPayCashierApiRepo {

    @FormUrlEncoded
    @POST("/icashier/b/{path}")
    Observable<CashierInfo> getCashierInfo(@Path("path") String path, @FieldMap Map<String, String> params);
}

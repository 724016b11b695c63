package com.meituan.android.mrn.module;

import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.List;

/**
 * 业务给 MRN 网络请求加的拦截器
 */
public interface MRNRequestInterceptor {
    List<Interceptor2> getInterceptors();
}

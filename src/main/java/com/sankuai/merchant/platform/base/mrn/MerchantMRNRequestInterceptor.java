/*
 * Supplies the Retrofit Interceptor2 chain used for MRN requests and builds it anew on each call.
 * The interceptors are added in a fixed order: URL encoding, then mock URL, then signing, then URL
 * reporting.
 */
package com.sankuai.merchant.platform.base.mrn;

import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.urlmonitor.source.PoiSource;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.ArrayList;
import java.util.List;

import unnamed.MockUrlInterceptor;
import unnamed.Retro2UrlReporterInterceptor;
import unnamed.SignInterceptor2;
import unnamed.UrlEncodingInterceptor;

public class MerchantMRNRequestInterceptor implements MRNRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3434584131950877440L);
    }

    @Override
    public List<Interceptor2> getInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantMRNRequestInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2584267)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2584267);
        }
        // Keep the add order when editing. The chain receives these interceptors in list order, so
        // SignInterceptor2 follows the encoding and mock steps and the reporter comes last.
        List<Interceptor2> interceptorList = new ArrayList<>();
        interceptorList.add(new UrlEncodingInterceptor());
        interceptorList.add(new MockUrlInterceptor());
        interceptorList.add(new SignInterceptor2());
        // PoiSource.MRN.name() is the enum constant's name, "MRN", which tags the reported URLs
        // with their source.
        interceptorList.add(new Retro2UrlReporterInterceptor(PoiSource.MRN.name()));
        return interceptorList;
    }
}

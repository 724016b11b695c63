/*
 * Holds two API service instances, each made by RetrofitManager2.getInstance().create from an
 * interface class and a fixed base address. H5ApiService is built once, when the class loads.
 * UploadService is built lazily on the first getUploadService call, using double-checked locking
 * on the class, and the field is volatile so other threads see a fully built instance.
 */
package com.sankuai.merchant.h5.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class ApiServices {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile UploadService uploadService;
    private static final H5ApiService h5ApiService;

    static {
        Paladin.record("0cd2bcfa6ad061577038c9e1a60ee02a");
        h5ApiService = RetrofitManager2.getInstance().create(H5ApiService.class,
                "https://gateway.example");
    }

    /**
     * Returns the cached service once it exists. The second null check inside the lock keeps two
     * threads that both saw null from creating it twice.
     */
    public static UploadService getUploadService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ApiServices.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2724a442cff13e07f6de967ec5505b03", 4611686018427387904L)) {
            return (UploadService)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2724a442cff13e07f6de967ec5505b03");
        } else {
            if (uploadService == null) {
                synchronized(ApiServices.class) {
                    if (uploadService == null) {
                        RetrofitManager2 retrofitManager = RetrofitManager2.getInstance();
                        uploadService = retrofitManager.create(UploadService.class, "https://pic.example/");
                    }
                }
            }
            return uploadService;
        }
    }

    public static H5ApiService getH5ApiService() {
        return h5ApiService;
    }
}

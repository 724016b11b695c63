/*
 * Background loader that fetches one page of nearby shops for a merchant. The constructor stores
 * the request filters. It also passes filteredShopName, schoolCode, mtPoiClass and shopAuthority
 * to RequestParamUtil.saveParams with the context, and loadNearPoi never sends those four. When
 * the loader runs, loadInBackground calls loadNearPoi, which first reduces the filters to a
 * consistent set. It then returns the ApiResponse that ApiExecutor.execute produces for the
 * getNearPoi call.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.RequestParamUtil;

/**
 * 附近门店列表请求实现类
 */
public class NearPoiListLoader extends MTAsyncTaskLoader<ApiResponse<NearPoi>> {
    /**
     * Static and shared by all instances; each method below first asks PatchProxy whether a
     * replacement applies and, if so, dispatches to it and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private int merchantId;
    private int pageNum;
    private int regionCode;
    private int filterType;
    private int statusFilter;
    private int queryMode;
    private int sortMode;

    public NearPoiListLoader(Context context, int merchantId, int pageNum, int regionCode, int filterType, int statusFilter, int queryMode, int sortMode, String filteredShopName, int schoolCode, int mtPoiClass, int shopAuthority) {
        super(context);

        // When dispatched, every field keeps its default of 0 and saveParams is not called.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(merchantId), new Integer(pageNum), new Integer(regionCode), new Integer(filterType), new Integer(statusFilter), new Integer(queryMode), new Integer(sortMode), filteredShopName, new Integer(schoolCode), new Integer(mtPoiClass), new Integer(shopAuthority)}, this, patchRedirect, false, "71d4939d1ccc3270779744692c82b588", 4611686018427387904L, new Class[]{Context.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, String.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(merchantId), new Integer(pageNum), new Integer(regionCode), new Integer(filterType), new Integer(statusFilter), new Integer(queryMode), new Integer(sortMode), filteredShopName, new Integer(schoolCode), new Integer(mtPoiClass), new Integer(shopAuthority)}, this, patchRedirect, false, "71d4939d1ccc3270779744692c82b588", new Class[]{Context.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, String.class, int.class, int.class, int.class}, Void.TYPE);
            return;
        }

        this.merchantId = merchantId;
        this.pageNum = pageNum;
        this.regionCode = regionCode;
        this.filterType = filterType;
        this.statusFilter = statusFilter;
        this.queryMode = queryMode;
        this.sortMode = sortMode;

        // Of the stored filters, only merchantId, pageNum and regionCode are also saved here, next
        // to the four values that are not kept in fields.
        RequestParamUtil.saveParams(context, merchantId, pageNum, regionCode, filteredShopName, schoolCode, mtPoiClass, shopAuthority);
    }

    /**
     * 请求接口
     */
    public ApiResponse<NearPoi> loadNearPoi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ed1b633fe71129da250db19a05e83eed", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ed1b633fe71129da250db19a05e83eed", new Class[0], ApiResponse.class);
        }
        //有筛选类型时不再按区域筛选
        if (filterType > 0) {
            // This overwrites the field, so the region stays cleared for any later load by the
            // same instance.
            regionCode = 0;
        }

        //sortMode、queryMode、statusFilter 只保留优先级最高的一个
        if (sortMode > 0) {
            queryMode = 0;
            statusFilter = 0;
        }
        else if (queryMode > 0) {
            statusFilter = 0;
            sortMode = 0;
        }

        return ApiExecutor.execute(MerchantApiProvider.getApi().getNearPoi(merchantId, pageNum, regionCode, filterType, statusFilter, queryMode, sortMode));
    }

    @Override
    public ApiResponse<NearPoi> loadInBackground() {
        return loadNearPoi();
    }
}

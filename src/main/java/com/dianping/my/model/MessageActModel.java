/*
 * Requests a SalesContactsList for a shop, optionally narrowed to a deal, and hands the parsed
 * result to a LoadCallback4. loadData builds a key/value parameter array and creates a POST
 * request through DataRequest. It registers that request and a ModelRequestListener with the
 * inherited addRequest, then runs the request through the app shell's API service.
 */
package com.dianping.my.model;

import com.dianping.model.SalesContactsList;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.InstanceFactory;
import unnamed.LoadCallback4;
import unnamed.ModelRequestListener;
import unnamed.RequestRegistry;

public class MessageActModel extends RequestRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-1980474267693030855L);
    }

    public void loadData(InstanceFactory instanceFactory, String shopId, String dealId, LoadCallback4<SalesContactsList> loadCallback4) {
        Object[] objArr = {instanceFactory, shopId, dealId, loadCallback4};
        ChangeQuickRedirect changeQuickRedirect = MessageActModel.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, accessDispatch handles the whole
        // call and the request below is never built.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9681315)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9681315);
            return;
        }
        // "dealidstr" is only sent when a real deal id ("0" means none) is given
        String[] strArr;
        // The array alternates key and value, and "dealid" is sent even when it is "0". For dealId
        // "0" the array has four entries, otherwise six. A null dealId takes the six-entry branch,
        // because "0".equals(null) is false.
        if (!"0".equals(dealId)) {
            strArr = new String[]{"shopidstr", shopId, "dealid", dealId, "dealidstr", dealId};
        } else {
            strArr = new String[]{"shopidstr", shopId, "dealid", dealId};
        }
        CacheableResource createPostWithCallback = DataRequest.createPostWithCallback("https://merchant-api.example/gmop/sales/getsalescontactslist.mp", instanceFactory, strArr);
        ModelRequestListener modelRequestListener = new ModelRequestListener<>(this, loadCallback4);
        // The request and listener are recorded in the inherited registry before exec starts the
        // request.
        addRequest(createPostWithCallback, modelRequestListener);
        AppShellGlobal.getApiService().exec(createPostWithCallback, modelRequestListener);
    }
}

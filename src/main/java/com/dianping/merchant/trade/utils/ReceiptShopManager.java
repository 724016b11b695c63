/*
 * Asks the server once for the account's receipt shop list while the shared shop config holds shop
 * id -1, and when exactly one shop comes back it selects that shop in the config. One lazily
 * created instance is shared, and it acts as the listener of its own request. Finish and failure
 * callbacks are cast to the MApi types and routed to handleShopList or handleShopListFailure. Both
 * of those clear shopListReq, which marks a request in flight, so a later fetchShopList can send
 * again.
 */
package com.dianping.merchant.trade.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.app.AppConfigHolder;
import com.dianping.dataservice.DataRequest;
import com.dianping.dataservice.DataResponse;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiRequestListener;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.utils.EmptyUtils;
import com.dianping.utils.MapiRequestFactory;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ShopConfig;

public class ReceiptShopManager implements MApiRequestListener {

    /**
     * Every method checks this first through PatchProxy.isSupport; when that is true the call goes
     * to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ReceiptShopManager instance;
    private MApiService mapiService;
    /**
     * Non-null only while a request is pending; callbacks compare against it by identity.
     */
    private MApiRequest shopListReq;
    private ShopConfig shopConfig;

    static {
        PaladinLoader.a("4834c0cb3bd017d14ba8ef1ffe9345fc");
    }

    public ReceiptShopManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "507857b0de5860f3291fedd23747a494", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "507857b0de5860f3291fedd23747a494");
            return;
        }
        // Both are read once here; every later request goes through this mapiService and this
        // shopConfig.
        mapiService = AppShellGlobal.getMapiClient();
        shopConfig = AppConfigHolder.getInstance().getCommonConfig();
    }

    public static ReceiptShopManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "95a50043b9c16ff7df3c88db5f278760", 4611686018427387904L)) {
            return (ReceiptShopManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "95a50043b9c16ff7df3c88db5f278760");
        }

        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (instance == null) {
            synchronized (ReceiptShopManager.class) {
                if (instance == null) {
                    instance = new ReceiptShopManager();
                }
            }
        }
        return instance;
    }

    public void fetchShopList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c7d75ceed4b17ea3fc5a8579108dbfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c7d75ceed4b17ea3fc5a8579108dbfa");
            return;
        }
        // Does nothing while a request is pending or once the shop id is not -1, so repeated calls
        // during one load send no duplicates.
        if (shopListReq == null && shopConfig.getShopId() == -1) {
            Uri.Builder url = Uri.parse("https://api.example/mtuangou/app/mgetreceiptshoplist.mp").buildUpon();
            url.appendQueryParameter("edper", AppShellGlobal.getAccountName());
            // Start is always 0, so only the first page of the list is asked for.
            url.appendQueryParameter("start", 0 + "");
            // The request is created as cached with CacheType.CRITICAL, and this object is passed
            // both to the factory and to exec as listener.
            shopListReq = MapiRequestFactory.createCachedRequest(url.build().toString(), this, CacheType.CRITICAL);
            mapiService.exec(shopListReq, this);
        }
    }

    public void handleShopList(MApiRequest request, MApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "2893dc23f89d6958a2fb7e88954c301a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "2893dc23f89d6958a2fb7e88954c301a");
            return;
        }

        if (shopConfig == null) {
            return;
        }

        // Responses to any other request are ignored and leave shopListReq untouched.
        if (request == shopListReq) {
            DPObject result = (DPObject) response.result();
            DPObject[] shops = result.q("List");
            // Like SelectShopLayout, this picks the single shop when exactly one comes back.
            if (!EmptyUtils.isArrayEmpty(shops) && shops.length == 1) {
                // For example, two shops in the list change nothing, while one shop is passed to
                // selectShop with true.
                shopConfig.selectShop(shops[0], true);
            }
            // Cleared only after the response is handled, so a new fetch can start if the shop id
            // is still -1.
            shopListReq = null;
        }
    }

    public void handleShopListFailure(MApiRequest request, MApiResponse response) {
        // A failure only releases the guard; nothing is selected, and the next fetchShopList call
        // tries again.
        if (request == shopListReq) {
            shopListReq = null;
        }
    }

    /**
     * Start and progress hooks exist only to satisfy the listener contract and do nothing.
     */
    public void handleRequestStart(MApiRequest request) {

    }

    public void handleRequestProgress(MApiRequest request, int done, int sum) {

    }

    /**
     * The casts assume that only MApi requests, such as the one sent by fetchShopList, report to
     * this listener.
     */
    @Override
    public void onRequestFailed(DataRequest request, DataResponse response) {
        handleShopListFailure((MApiRequest) request, (MApiResponse) response);
    }

    @Override
    public void onRequestFinish(DataRequest request, DataResponse response) {
        handleShopList((MApiRequest) request, (MApiResponse) response);
    }

    @Override
    public void onRequestProgress(DataRequest request, int done, int sum) {
        handleRequestProgress((MApiRequest) request, done, sum);
    }

    @Override
    public void onRequestStart(DataRequest request) {
        handleRequestStart((MApiRequest) request);
    }
}

/*
 * Loads the merchant's receipt shop list through a lazily created singleton and selects the shop
 * automatically when the list holds exactly one entry. loadReceiptShops builds the request URL
 * with the login token, stores the request in a field and hands it to the API service with this
 * loader as listener. The finish and failure callbacks clear that field only when the callback's
 * request is the stored one, and a new load is skipped while a request is still stored. On finish,
 * the response's "List" array is read and a single shop is passed to the shop config.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReceiptShopLoader implements RequestProgressListener<CacheableResource, MsgResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed loader
     * to other threads.
     */
    public static volatile ReceiptShopLoader instance;

    public MApiService2 apiService;
    public ShopConfig shopConfig;

    // Pending receipt shop list request, null when none is running.
    public CacheableResource request;

    static {
        com.meituan.android.paladin.a.c(260135469369741869L);
    }

    public ReceiptShopLoader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7956410)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7956410);
            return;
        }
        // The API service and shop config are fetched once here and reused by every later load.
        this.apiService = AppShellGlobal.getApiService();
        this.shopConfig = com.dianping.app.ShopConfigManager.getInstance().getShopConfig();
    }

    public static ReceiptShopLoader getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4888968)) {
            return (ReceiptShopLoader) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4888968);
        }
        if (instance == null) {
            synchronized (ReceiptShopLoader.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new ReceiptShopLoader();
                }
            }
        }
        return instance;
    }

    public void loadReceiptShops() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3389661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3389661);
        } else if (this.request == null && this.shopConfig.i() == -1) {
            Uri.Builder buildUpon = Uri.parse("https://api.example/mtuangou/app/mgetreceiptshoplist.mp").buildUpon();
            buildUpon.appendQueryParameter("edper", AppShellGlobal.getLoginToken());
            // Always asks from offset 0; no further pages are requested here.
            buildUpon.appendQueryParameter("start", "0");
            CacheableResource loadCached = RequestHelper2.loadCached(buildUpon.build().toString(), this, CacheType.CRITICAL);
            // Stored before exec so the callbacks can recognise this request by identity.
            this.request = loadCached;
            this.apiService.exec(loadCached, this);
        }
    }

    @Override // unnamed.RequestProgressListener
    public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3463534)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3463534);
        } else if (cacheableResource == this.request) {
            this.request = null;
        }
    }

    // Selects the shop automatically when exactly one receipt shop is returned.
    @Override // unnamed.RequestProgressListener
    public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9070754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9070754);
        } else if (this.shopConfig == null) {
        } else {
            if (cacheableResource == this.request) {
                // Casts the response result to DPObject and reads the shop array stored under
                // "List".
                DPObject[] shops = ((DPObject) msgResponse.result()).q("List");
                // Example: one shop with a non-empty j() gets selected; zero or two shops, or an
                // empty j(), select nothing, and in every case the stored request is still cleared
                // below.
                if (!ArrayUtils.isEmpty(shops) && shops.length == 1 && !TextUtils.isEmpty(this.shopConfig.j())) {
                    this.shopConfig.k(shops[0], true);
                }
                this.request = null;
            }
        }
    }

    /**
     * Progress and start events need no handling; only finish and failure change state.
     */
    @Override // unnamed.RequestProgressListener
    public void onRequestProgress(CacheableResource cacheableResource, int i, int i2) {
    }

    @Override // unnamed.RequestProgressListener
    public void onRequestStart(CacheableResource cacheableResource) {
    }
}

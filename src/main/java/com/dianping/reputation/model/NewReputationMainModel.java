/*
 * Provides the tab list for the review section. getTabInfo fetches it from the server, and
 * getDefaultTabInfo builds a fixed list locally without any request. The request is recorded on
 * this RequestRegistry through addRequest before it is started. A ModelRequestListener wrapping
 * this model and the caller's callback is given to exec.
 */
package com.dianping.reputation.model;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.KoubeiTab;
import com.dianping.model.KoubeiTabList;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.LoadCallback4;
import unnamed.ModelRequestListener;
import unnamed.RequestRegistry;

public class NewReputationMainModel extends RequestRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5563741462954062664L);
    }

    public void getTabInfo(LoadCallback4<KoubeiTabList> loadCallback) {
        if (PatchProxy.isSupport(new Object[]{loadCallback}, this, changeQuickRedirect, 4066798)) {
            PatchProxy.accessDispatch(new Object[]{loadCallback}, this, changeQuickRedirect, 4066798);
            return;
        }
        // Caching is disabled and the body is decoded with KoubeiTabList.DECODER into a
        // KoubeiTabList.
        CacheableResource request = DataRequest.createGet("https://api.reviews-app.example/shopmanage/app/querykoubeitablist.mp",
                CacheType.DISABLED, KoubeiTabList.DECODER);
        ModelRequestListener listener = new ModelRequestListener<>(this, loadCallback);
        // The request is recorded before exec starts it, so it is tracked from the moment it is
        // sent.
        addRequest(request, listener);
        // The same listener instance that was registered is the one passed to exec.
        AppShellGlobal.x().exec(request, listener);
    }

    public KoubeiTabList getDefaultTabInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4116437)) {
            return (KoubeiTabList) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4116437);
        }
        KoubeiTabList tabList = new KoubeiTabList();
        KoubeiTab[] koubeiTabsArray = new KoubeiTab[4];
        // The list holds the array itself, so the tabs assigned below appear in the returned list.
        tabList.list = koubeiTabsArray;
        KoubeiTab koubeiTab = new KoubeiTab();
        koubeiTab.tabName = "\u95e8\u5e97\u8bc4\u4ef7";
        koubeiTab.actionUrl = "dpmer://dpmtshopreview";
        koubeiTab.isH5Page = false;
        koubeiTab.elementId = "mendianreview";
        koubeiTab.clickIconUrl = "https://img1.cdn-host.example/dpmerchantimage/929b1054-bea9-4a09-b1c1-117100191a3d.png";
        koubeiTab.defaultIconUrl = "https://img0.cdn-host.example/dpmerchantimage/0e2b1e09-f077-407a-b4f4-471a67b85685.png";
        koubeiTabsArray[0] = koubeiTab;
        KoubeiTab koubeiTab2 = new KoubeiTab();
        koubeiTab2.tabName = "\u56e2\u5355\u8bc4\u4ef7";
        koubeiTab2.actionUrl = "dpmer://dealcommentlist";
        koubeiTab2.isH5Page = false;
        koubeiTab2.elementId = "tuandanreview";
        koubeiTab2.clickIconUrl = "https://img0.cdn-host.example/dpmerchantimage/62fea6e9-cc91-428b-b656-ffd09d5ae82e.png";
        koubeiTab2.defaultIconUrl = "https://img1.cdn-host.example/dpmerchantimage/fd747be2-7197-403b-ba78-c3570d097a91.png";
        koubeiTabsArray[1] = koubeiTab2;
        KoubeiTab koubeiTab3 = new KoubeiTab();
        koubeiTab3.tabName = "\u987e\u5ba2\u95ee\u7b54";
        koubeiTab3.actionUrl = "https://portal.reviews-app.example/ask/list";
        koubeiTab3.isH5Page = true;
        koubeiTab3.elementId = "faqreview";
        koubeiTab3.clickIconUrl = "https://img0.cdn-host.example/dpmerchantimage/14c71579-11db-4490-823b-3096a3843dfd.png";
        koubeiTab3.defaultIconUrl = "https://img1.cdn-host.example/dpmerchantimage/f873ba05-0473-49d1-80f0-0e0d79252326.png";
        koubeiTabsArray[2] = koubeiTab3;
        return tabList;
    }
}

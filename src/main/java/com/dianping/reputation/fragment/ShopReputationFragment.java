/*
 * Shows the shop review web page, with a header chosen by a server flag. onCreate registers with
 * EventBus, reads shopid from the arguments and sends the business-tab request. onRequestFinish or
 * onRequestFailed then calls onCreateActionBar. In the tab case it puts a two-tab bar into
 * textContainer, and each tab loads its REPUTATION_URL entry; otherwise it sets a plain title and
 * loads the first entry. setTopIndex and red-dot events only reach the tab bar once it exists, so
 * currentTopIndex keeps the chosen tab until then.
 */
package com.dianping.reputation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.app.AppServices;
import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.web.ui.NovaTitansFragment;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.reputation.widget.ReputationTitleTab;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.NoSubscriberEvent;

import unnamed.CacheableResource;
import unnamed.MApiService2;
import unnamed.MsgResponse;
import unnamed.RequestProgressListener;

public class ShopReputationFragment extends NovaTitansFragment implements RequestProgressListener<CacheableResource, MsgResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ReputationTitleTab reputationTitleTab;
    public ViewGroup textContainer;
    /**
     * Tab index to select when the tab bar is built; it stays 0 until setTopIndex changes it.
     */
    public int currentTopIndex;

    /**
     * Stays false until the business-tab response reports ReputationMt equal to 1; it decides
     * between the tab bar and the single title.
     */
    public boolean hasMT;
    /**
     * Holds the pending request so the callbacks can match it; it is set to null once handled, so
     * later callbacks for the same request do nothing.
     */
    public CacheableResource getBusinessTabReq;

    /**
     * Entries 0 and 1 match tab indices 0 and 1, and the single-title path always uses entry 0.
     */
    public String[] REPUTATION_URL;

    /**
     * An empty value means no query string is appended to the loaded URL.
     */
    public String shopid;

    static {
        a.c(-7782568309210333441L);
    }

    public ShopReputationFragment() {
        // When PatchProxy reports support, the call goes to accessDispatch and the body is
        // skipped; every method below uses the same gate.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5187019)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5187019);
            return;
        }
        hasMT = false;
        REPUTATION_URL = new String[]{
                "https://portal.reviews-app.example/product/app/dpppm",
                "https://portal.reviews-app.example/product/app/mtppm"
        };
        shopid = "";
    }

    private void getBusinessTabReq() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5552452)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5552452);
            return;
        }
        // Caching is disabled and this fragment is the listener, so the result arrives in
        // onRequestFinish or onRequestFailed.
        getBusinessTabReq = ((MerchantActivity) getActivity()).mapiGet("https://api.reviews-app.example/merchant/common/businesstab.mp",
                this, CacheType.DISABLED);
        mapiService().exec(getBusinessTabReq, this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 9428916)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 9428916);
            return;
        }
        super.onCreate(bundle);
        // Registered here so posted red-dot events can reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // A missing "shopid" argument yields "", which leaves the URL without a query string.
        shopid = getArguments().getString("shopid", "");
        // The header is not built here; onCreateActionBar waits for this request to finish or
        // fail.
        getBusinessTabReq();
    }

    public void onCreateActionBar() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14092405)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14092405);
            return;
        }
        if (hasMT) {
            reputationTitleTab = new ReputationTitleTab(getContext());
            reputationTitleTab.setTitleTabChangeListener(new ReputationTitleTab.TitleTabChangeListener() {
                @Override
                public void onTitleTabChanged(View view, int index) {
                    // For example, shopid "123" on tab 1 loads REPUTATION_URL[1] + "?shopid=123".
                    if (TextUtils.isEmpty(shopid)) {
                        loadUrl(REPUTATION_URL[index]);
                    } else {
                        loadUrl(REPUTATION_URL[index] + "?shopid=" + shopid);
                    }
                }
            });
            // textContainer comes from onViewCreated; clearing it first leaves the tab bar as its
            // only child.
            textContainer.removeAllViews();
            textContainer.addView(reputationTitleTab);
            // Applies any index that setTopIndex stored before the tab bar existed.
            reputationTitleTab.setCurrentTabByIndex(currentTopIndex);
        } else {
            setTitle("\u95e8\u5e97\u8bc4\u4ef7");
            if (TextUtils.isEmpty(shopid)) {
                loadUrl(REPUTATION_URL[0]);
            } else {
                loadUrl(REPUTATION_URL[0] + "?shopid=" + shopid);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7905014)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7905014);
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus wraps an event that has no subscriber in a NoSubscriberEvent; this method declares
     * no onEvent for TitleRedDotEvent, so it receives that event this way and unwraps it.
     */
    public void onEvent(NoSubscriberEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 5345575)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 5345575);
            return;
        }
        if (event.originalEvent instanceof TitleRedDotEvent) {
            TitleRedDotEvent redDotEvent = (TitleRedDotEvent) event.originalEvent;
            setTitleRedDot(redDotEvent.tabIndex, redDotEvent.redDotCount, redDotEvent.redDotText);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 4963003)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 4963003);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        textContainer = (ViewGroup) view.findViewById(R.id.text_container);
    }

    public void setTitleRedDot(int tabIndex, int redDotCount, String redDotText) {
        if (PatchProxy.isSupport(new Object[]{tabIndex, redDotCount, redDotText}, this, changeQuickRedirect, 6647825)) {
            PatchProxy.accessDispatch(new Object[]{tabIndex, redDotCount, redDotText}, this, changeQuickRedirect, 6647825);
            return;
        }
        // The single-title header has no tab to mark, so the update is dropped.
        if (!hasMT) {
            return;
        }
        if (reputationTitleTab != null) {
            // The flag is true only when the count is above 0; for example, 3 gives true and 0
            // gives false.
            reputationTitleTab.setRedDot(tabIndex, redDotText, redDotCount > 0);
        }
    }

    public void setTopIndex(int topIndex) {
        if (PatchProxy.isSupport(new Object[]{topIndex}, this, changeQuickRedirect, 9389339)) {
            PatchProxy.accessDispatch(new Object[]{topIndex}, this, changeQuickRedirect, 9389339);
            return;
        }
        // Stored first, so onCreateActionBar can still apply it if the tab bar is built later.
        currentTopIndex = topIndex;
        if (reputationTitleTab != null) {
            reputationTitleTab.setCurrentTabByIndex(topIndex);
        }
    }

    /**
     * Payload posted to set a red dot on a title tab by index.
     */
    public static class TitleRedDotEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int tabIndex;
        public int redDotCount;
        public String redDotText;
    }

    private MApiService2 mapiService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9299667)) {
            return (MApiService2) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9299667);
        }
        return AppServices.getInstance().mapiService();
    }

    @Override
    public void onRequestStart(CacheableResource request) {

    }

    @Override
    public void onRequestProgress(CacheableResource request, int progress, int total) {

    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 14679884)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 14679884);
            return;
        }
        // If the activity is gone, the request is dropped and no UI work is done.
        if (getActivity() == null) {
            getBusinessTabReq = null;
            return;
        }
        if (request == getBusinessTabReq) {
            if (getActivity() != null) {
                DPObject dpObject = (DPObject) response.result();
                // The result is read as a DPObject; any ReputationMt value other than 1 keeps the
                // single-title header.
                hasMT = dpObject.getInt("ReputationMt") == 1;
            }
            onCreateActionBar();
            getBusinessTabReq = null;
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        if (getActivity() == null) {
            getBusinessTabReq = null;
            return;
        }
        if (request == getBusinessTabReq) {
            // On failure hasMT keeps its value, false by default, so the single-title path loads
            // REPUTATION_URL[0].
            onCreateActionBar();
            getBusinessTabReq = null;
        }
    }
}

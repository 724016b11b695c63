/*
 * Hosts shop reputation web pages in a web-container fragment. onCreate sends a business-tab
 * request, and its result decides the layout: hasMT becomes true only when ReputationMt equals 1.
 * With hasMT it builds a ReputationTitleTab in textContainer whose tabs load the matching
 * REPUTATION_URL. Otherwise, and also when the request fails, it sets a plain title and loads the
 * first URL. A non-empty shopid is added as a query parameter, and RedDotEvents that EventBus
 * could not deliver to any subscriber are shown as red dots on the tabs.
 */
package com.dianping.reputation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.app.AppServices;
import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.web.ui.NewNovaTitansFragment;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.reputation.widget.ReputationTitleTab;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.NoSubscriberEvent;

import unnamed.CacheableResource;
import unnamed.MApiService2;
import unnamed.MsgResponse;
import unnamed.RequestProgressListener;

/**
 * 门店评价fragment
 */
public class NewShopReputationFragment extends NewNovaTitansFragment implements RequestProgressListener<CacheableResource, MsgResponse> {

    static {
        a.c(6256485517038642779L);
    }

    public boolean hasMT = false;

    /**
     * A tab index selects the entry directly, so index 0 is also the page used in the single-page
     * layout.
     */
    public String[] REPUTATION_URL = {
            "https://web.example/product/app/dpppm",
            "https://web.example/product/app/mtppm"
    };
    /**
     * Stores the tab chosen through setTopIndex so onCreateActionBar can select it once the tab
     * control is built.
     */
    public int currentTopIndex;
    public String shopid = "";
    public ViewGroup textContainer;
    public ReputationTitleTab reputationTitleTab;
    public CacheableResource getBusinessTabReq;

    /**
     * Carries the tab index, the count that decides whether the dot shows, and the text passed to
     * the tab.
     */
    public static class RedDotEvent {
        public int index;
        public int count;
        public String text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Falls back to an empty string, and an empty shopid means the URLs load with no query.
        shopid = getArguments().getString("shopid", "");
        // The title bar and the first page load are built when this request completes, in
        // onRequestFinish, or with the single-page layout in onRequestFailed.
        getBusinessTabReq();
    }

    private void getBusinessTabReq() {
        // Caching is disabled, so the tab flag is fetched from the server on every creation.
        getBusinessTabReq = ((MerchantActivity) getActivity()).
                mapiGet("https://api.example/merchant/common/businesstab.mp",this, CacheType.DISABLED);
        mapiService().exec(getBusinessTabReq,this);
    }

    public static NewShopReputationFragment newInstance(Bundle bundle, IContainerAdapter adapter){
        // A TitansFragment is built only to take its arguments, so this fragment receives the same
        // arguments the web container would set up.
        Fragment titansFragment = TitansFragment.newInstance(bundle, adapter);
        NewShopReputationFragment shopReputationFragment = new NewShopReputationFragment();
        shopReputationFragment.setArguments(titansFragment.getArguments());
        return shopReputationFragment;
    }

    public void onCreateActionBar() {
        if (hasMT) {
            reputationTitleTab = new ReputationTitleTab(getContext());
            reputationTitleTab.setTitleTabChangeListener(new ReputationTitleTab.TitleTabChangeListener() {
                @Override
                public void onTitleTabChanged(View container, int index) {
                    // For example, tab 1 with shopid "123" loads the second URL followed by
                    // "?shopid=123".
                    if (TextUtils.isEmpty(shopid))
                        loadUrl(REPUTATION_URL[index]);
                    else
                        loadUrl(REPUTATION_URL[index] + "?shopid=" + shopid);
                }
            });
            // The container is cleared first so that building the tab again does not stack a
            // second tab beside the first.
            textContainer.removeAllViews();
            textContainer.addView(reputationTitleTab);
            reputationTitleTab.setCurrentTabByIndex(currentTopIndex);
        } else {
            setTitle("门店评价");
            if (TextUtils.isEmpty(shopid))
                loadUrl(REPUTATION_URL[0]);
            else
                loadUrl(REPUTATION_URL[0] + "?shopid=" + shopid);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textContainer = (ViewGroup) view.findViewById(R.id.text_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(NoSubscriberEvent eventObj) {
        // EventBus wraps a posted event in NoSubscriberEvent when nothing subscribes to it; only
        // wrapped RedDotEvents are handled here.
        if (eventObj.originalEvent instanceof RedDotEvent) {
            RedDotEvent tipEvent = (RedDotEvent) eventObj.originalEvent;
            setTitleRedDot(tipEvent.index, tipEvent.count, tipEvent.text);
        }
    }

    public void setTitleRedDot(int index, int count, String text) {
        // In the single-page layout, and before the tab is built, red-dot updates are dropped
        // rather than queued.
        if (!hasMT)
            return;
        if (reputationTitleTab != null)
            reputationTitleTab.setRedDot(index, text,count > 0);
    }

    public void setTopIndex(int currentIndex) {
        currentTopIndex = currentIndex;
        if (reputationTitleTab != null) {
            // If the tab does not exist yet, the index is only stored and applied later in
            // onCreateActionBar.
            reputationTitleTab.setCurrentTabByIndex(currentIndex);
        }
    }

    @Override
    public void onRequestStart(CacheableResource request) {

    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        // hasMT stays false here, so a failed request still produces the single-page layout as
        // long as the activity is attached.
        if (request == getBusinessTabReq) {
            getBusinessTabReq = null;
            if (getActivity() != null)
                onCreateActionBar();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        // If the fragment is detached, the request is cleared and no layout is built.
        if (getActivity() == null) {
            getBusinessTabReq = null;
            return;
        }
        if (request == getBusinessTabReq) {
            if (getActivity() != null) {
                DPObject businessTab = (DPObject) response.result();
                // Any value other than 1 keeps the single-page layout.
                hasMT = businessTab.v("ReputationMt") == 1;
            }
            onCreateActionBar();
            getBusinessTabReq = null;
        }
    }

    @Override
    public void onRequestProgress(CacheableResource request, int loaded, int total) {

    }

    private MApiService2 mapiService() {
        return AppServices.instance().mapiService();
    }
}

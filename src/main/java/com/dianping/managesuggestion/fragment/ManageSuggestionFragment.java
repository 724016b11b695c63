/*
 * Loads a page of business advice into a web fragment, choosing between a tab strip and a single
 * page from a tab list the server returns. In onActivityCreated it reads the starting tab index
 * and date type, registers for account changes, and posts one tab query through the hosting
 * MerchantActivity. The response arrives in onRequestFinish. Two or more tabs build a
 * ThreeCustomTitleTab inside textContainer, one tab sets the title and loads that tab's page, and
 * none loads an error page. Tab clicks and account changes then move between pages, and
 * getAdviceTabRequest marks the one query in flight until a callback handles it.
 */
package com.dianping.managesuggestion.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.accountservice.AccountService;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.mmp.lib.utils.IntentUtils;
import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.web.ui.NovaTitansFragment;
import com.dianping.base.widget.TitleBar;
import com.dianping.widget.ThreeCustomTitleTab;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.AccountChangeListener;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.MerchantAccount;
import unnamed.RequestProgressListener;

public class ManageSuggestionFragment extends NovaTitansFragment implements ThreeCustomTitleTab.OnTabClickListener, AccountChangeListener,
        RequestProgressListener<CacheableResource, MsgResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(2340818480660950736L);
    }

    public String DEFAULT;
    public ViewGroup textContainer;
    public ThreeCustomTitleTab threeCustomTitleTab;
    public MerchantActivity merchantActivity;
    /**
     * Non-null while the tab query is pending. The callbacks compare it by identity, so only this
     * query's results are handled.
     */
    public CacheableResource getAdviceTabRequest;
    /**
     * Tab to select when the strip is built. It is set from the "tapIndex" argument and updated by
     * setCurrentTab, even before the strip exists.
     */
    public int tapIndex;
    /**
     * Read from the activity's intent and sent as the "defaultdatetype" post parameter.
     */
    public String defaultDateType;

    public ManageSuggestionFragment() {
        Object[] objArr = new Object[0];
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // the body below is skipped. Most methods in this class repeat this pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15840006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15840006);
            return;
        }
        DEFAULT = "https://h5.shop.example/app/merchant-data-mobile-static/errorresult.html";
        tapIndex = 0;
        defaultDateType = "";
    }

    /**
     * Sends the query only when none is pending and the host is a MerchantActivity, so repeat
     * calls during a pending query do nothing. This fragment is passed as the listener, so results
     * arrive in onRequestFinish or onRequestFailed.
     */
    private void getAdviceTab() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11003449)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11003449);
            return;
        }
        if (getAdviceTabRequest == null && getActivity() instanceof MerchantActivity) {
            merchantActivity = (MerchantActivity) getActivity();
            getAdviceTabRequest = merchantActivity.mapiPost(this, "https://apie.shop.example/mda/mapi/querytabs.mp",
                    "defaultdatetype", defaultDateType);
            merchantActivity.mapiService().exec(getAdviceTabRequest, this);
        }
    }

    @Override
    public void onAccountChanged(AccountService accountService) {
        Object[] objArr = {accountService};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3342635)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3342635);
            return;
        }
        // A non-empty token after an account change selects the first tab. If the strip does not
        // exist yet, only tapIndex is reset to 0.
        if (accountService.token().length() != 0) {
            setCurrentTab(0);
        }
    }

    @Override
    public void onProfileChanged(AccountService accountService) {

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Object[] objArr = {bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8859169)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8859169);
            return;
        }
        super.onActivityCreated(bundle);
        // The listener added here is removed in onDestroy. The two calls must stay paired so the
        // account singleton does not keep calling a destroyed fragment.
        MerchantAccount.getInstance(AppShellGlobal.getContext()).addListener(this);
        Bundle arguments = getArguments();
        tapIndex = arguments.getInt("tapIndex", 0);
        defaultDateType = IntentUtils.getStringParam(getActivity().getIntent(), "defaultDateType");
        // The query is sent after onViewCreated has run, so textContainer is already bound when
        // the response arrives.
        getAdviceTab();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4759981)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4759981);
            return;
        }
        MerchantAccount.getInstance(AppShellGlobal.getContext()).removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object[] objArr = {view, bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4111438)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4111438);
            return;
        }
        super.onViewCreated(view, bundle);
        // textContainer is where onRequestFinish places the tab strip.
        textContainer = ((ViewGroup) view.findViewById(R.id.text_container));
        TitleBar.compatStatusBar(getActivity(), (ViewGroup) view.findViewById(R.id.lay_web_parent));
        TitleBar.setStatusBarIconColor(getActivity(), 0);
    }

    public void setCurrentTab(int index) {
        Object[] objArr = {new Integer(index)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5898946)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5898946);
            return;
        }
        // The index is stored first, so a call made before the strip exists still takes effect
        // when onRequestFinish builds it.
        tapIndex = index;
        ThreeCustomTitleTab threeCustomTitleTab = this.threeCustomTitleTab;
        if (threeCustomTitleTab == null) {
            return;
        }
        threeCustomTitleTab.setCurrentTab(index);
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        Object[] objArr = {request, response};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3236352)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3236352);
            return;
        }
        // Clearing the handle lets getAdviceTab send the query again. The error page loads no
        // matter which request failed.
        if (request == getAdviceTabRequest) {
            getAdviceTabRequest = null;
        }
        loadUrl("https://h5.shop.example/app/merchant-data-mobile-static/errorresult.html");
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        Object[] objArr = {request, response};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6631181)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6631181);
            return;
        }
        if (request == getAdviceTabRequest) {
            getAdviceTabRequest = null;
            DPObject resultObject = (DPObject) response.result();
            DPObject[] objectTabs = resultObject.getArray("adviceTabModuleList");
            // Example: three tabs from the server give a strip of three with tapIndex selected,
            // say 1 from the arguments. One tab skips the strip, and a null or empty list falls
            // through to the error page.
            if (objectTabs != null && objectTabs.length > 1) {
                threeCustomTitleTab = new ThreeCustomTitleTab(getActivity());
                // The listener is set before tabs are added, so clicks reach onTabClick.
                threeCustomTitleTab.setOnTabChangeListener(this);
                for (int i = 0; i < objectTabs.length; i++) {
                    threeCustomTitleTab.addTab(objectTabs[i].getString("title"), objectTabs[i].getString("actionUrl"));
                }
                // Selection goes through setCurrentTab after threeCustomTitleTab is assigned, so
                // the stored tapIndex reaches the new strip.
                setCurrentTab(tapIndex);
                // Earlier content in the container is dropped so that only the strip shows.
                textContainer.removeAllViews();
                textContainer.addView(threeCustomTitleTab);
                // Layout params exist only after addView. The strip is sized to its tabs and
                // centred.
                if (threeCustomTitleTab != null && threeCustomTitleTab.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) threeCustomTitleTab.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                }
            } else {
                if (objectTabs != null && objectTabs.length == 1) {
                    setTitle(objectTabs[0].getString("title"));
                    loadUrl(objectTabs[0].getString("actionUrl"));
                } else {
                    loadUrl("https://h5.shop.example/app/merchant-data-mobile-static/errorresult.html");
                }
            }
        }
    }

    @Override
    public void onRequestProgress(CacheableResource request, int currentVal, int totalValue) {
    }

    @Override
    public void onRequestStart(CacheableResource request) {
    }

    @Override
    public void onTabClick(ThreeCustomTitleTab tab, View view, int position, int subPosition) {
        Object[] objArr = {tab, view, new Integer(position), new Integer(subPosition)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14758816)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14758816);
            return;
        }
        // Loads the URL carried as the clicked view's tag. The position and subPosition arguments
        // are not used.
        loadUrl((String) view.getTag());
    }
}

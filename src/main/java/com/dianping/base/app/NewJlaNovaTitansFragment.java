/*
 * Web container fragment on TitansFragment that adds title bar handling, file-chooser results and
 * script injection. newInstance copies the base fragment's arguments onto this subclass and, for a
 * MerchantContainerAdapter, keeps the adapter in a static field owned by the new instance.
 * onCreate decodes the "url" argument, then uses that adapter to pick up a MerchantTitleBar and to
 * hide the bar on request, or finishes the host activity when its intent carries no data.
 * onDestroy releases the static adapter only for its owner.
 */
package com.dianping.base.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dianping.widget.view.GAHelper;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

import java.net.URLDecoder;

import unnamed.ActivityTrace;
import unnamed.MerchantContainerAdapter;

public class NewJlaNovaTitansFragment extends TitansFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the file picker; onActivityResult sends only results with this code to the
     * upload callbacks and all others to super.
     */
    public static final int REQUEST_FILE_CHOOSE = 3;
    /**
     * This field is static, so all instances share it. The latest newInstance with a
     * MerchantContainerAdapter sets it, and only the instance it was set for clears it in onDestroy.
     */
    public static MerchantContainerAdapter mContainerAdapter;
    /**
     * Instance that last stored a MerchantContainerAdapter through newInstance; onDestroy compares
     * it by identity so only that instance clears the shared adapter.
     */
    private static NewJlaNovaTitansFragment sAdapterOwner;
    public Uri imageUri;
    public WebChromeClient.FileChooserParams mFileChooserParams;
    public MerchantTitleBar mTitleBar;
    /**
     * Multi-file callback; it takes precedence over mUploadMessage, receives one result and is
     * then set to null.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public ValueCallback<Uri> mUploadMessage;
    public WebView webView;

    static {
        a.c(-989164733074385007L);
    }

    /**
     * Gives "" when the activity, intent or data is missing, and null, per Uri.getQueryParameter,
     * when the parameter is absent; callers compare with "1".equals, so neither value matches.
     */
    private String getSchemeParam(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 670969)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 670969);
        }
        return (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getData() == null) ? "" : getActivity().getIntent().getData().getQueryParameter(str);
    }

    private void initTitleBarColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7782576)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7782576);
            return;
        }
        // No-op when onCreate found no MerchantTitleBar; otherwise mButtonRR, mButtonRL, mButtonLL
        // and mButtonLR all get the text_color_orange color.
        BaseTitleBar titleBar = this.mTitleBar;
        if (titleBar != null) {
            titleBar.mButtonRR.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
            this.mTitleBar.mButtonRL.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
            this.mTitleBar.mButtonLL.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
            this.mTitleBar.mButtonLR.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
        }
    }

    public static NewJlaNovaTitansFragment newInstance(Bundle bundle, IContainerAdapter iContainerAdapter) {
        Object[] objArr = {bundle, iContainerAdapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12890759)) {
            return (NewJlaNovaTitansFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12890759);
        }
        // A non-merchant adapter leaves the shared adapter and its owner unchanged: if A is made
        // with merchant adapter X and then B with another adapter, both still point at X and A, so
        // destroying B keeps X and destroying A clears it.
        if (iContainerAdapter instanceof MerchantContainerAdapter) {
            mContainerAdapter = (MerchantContainerAdapter) iContainerAdapter;
        }
        // The base factory is used only for its arguments; its fragment is dropped, and a
        // NewJlaNovaTitansFragment carries them instead.
        Fragment newInstance = TitansFragment.newInstance(bundle, iContainerAdapter);
        NewJlaNovaTitansFragment newJlaNovaTitansFragment = new NewJlaNovaTitansFragment();
        newJlaNovaTitansFragment.setArguments(newInstance.getArguments());
        if (iContainerAdapter instanceof MerchantContainerAdapter) {
            sAdapterOwner = newJlaNovaTitansFragment;
        }
        return newJlaNovaTitansFragment;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        ActivityTrace.beginFragmentResult();
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8745726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8745726);
            ActivityTrace.endFragmentResult();
        } else if (i != REQUEST_FILE_CHOOSE) {
            super.onActivityResult(i, i2, intent);
        } else if (this.mUploadCallbackAboveL != null) {
            // Result code -1 is Activity.RESULT_OK; any other code delivers null. On OK, a result
            // without intent data falls back to imageUri; otherwise FileChooserParams.parseResult
            // builds the array. If neither callback is set, the result is dropped.
            if (i2 != -1) {
                this.mUploadCallbackAboveL.onReceiveValue(null);
            } else if (intent == null || intent.getData() == null) {
                this.mUploadCallbackAboveL.onReceiveValue(new Uri[]{this.imageUri});
            } else {
                this.mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(i2, intent));
            }
            this.mUploadCallbackAboveL = null;
        } else if (this.mUploadMessage != null) {
            if (i2 != -1) {
                this.mUploadMessage.onReceiveValue(null);
            } else {
                // The single-file callback gets the returned data Uri, or imageUri when there is
                // none.
                this.mUploadMessage.onReceiveValue(intent == null || intent.getData() == null ? this.imageUri : intent.getData());
            }
            this.mUploadMessage = null;
        }
        ActivityTrace.endFragmentResult();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5570609)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5570609);
            return;
        }
        if (getArguments() != null) {
            try {
                getArguments().putString("url", URLDecoder.decode(getArguments().getString("url")));
            } catch (Exception unused) {
            }
        }
        super.onCreate(bundle);
        // With intent data present, setup needs the shared adapter and stops without it; without
        // intent data the host activity is finished.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
            if (mContainerAdapter == null) {
                return;
            }
            ITitleBar titleBar = mContainerAdapter.getTitleBar(getActivity());
            if (titleBar != null && (titleBar instanceof MerchantTitleBar)) {
                this.mTitleBar = (MerchantTitleBar) titleBar;
                // A tap on mButtonLL runs this listener, which records a "back" tap event through
                // GAHelper.
                this.mTitleBar.mButtonLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GAHelper.instance().contextStatisticsEvent(view.getContext(), "back", null, "tap");
                    }
                });
            }
            // The bar is hidden when the "showTitleBar" argument is false (it defaults to true) or
            // the link's "notitlebar" parameter is "1" or "true".
            if (!getArguments().getBoolean("showTitleBar", true) || "1".equals(getSchemeParam("notitlebar")) || "true".equals(getSchemeParam("notitlebar"))) {
                mContainerAdapter.setTitleBarVisible(false);
            }
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 19203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 19203);
            return;
        }
        super.onDestroy();
        this.mTitleBar = null;
        // Clears the shared static adapter only when it was set for this instance.
        if (sAdapterOwner == this) {
            mContainerAdapter = null;
            sAdapterOwner = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12993608)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12993608);
            return;
        }
        super.onViewCreated(view, bundle);
        initTitleBarColor();
    }

    public void setTitle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10895120)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10895120);
        } else if (this.mTitleBar != null) {
            // Title changes are ignored when no MerchantTitleBar was picked up in onCreate.
            this.mTitleBar.mTitleContent.setTitleText(str);
        }
    }

    public String getPageName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11782172) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11782172) : "web";
    }

    public void loadJs(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2476426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2476426);
            return;
        }
        // The script runs in the page's web view; evaluateJavascript takes bare script text, so a
        // leading "javascript:" is stripped.
        WebView view = getWebView();
        // No-op without a web view; the script's result is discarded because no callback is
        // passed. E.g. "javascript:f()" runs as "f()".
        if (view != null) {
            view.evaluateJavascript(str.startsWith("javascript:") ? str.substring("javascript:".length()) : str, null);
        }
    }
}

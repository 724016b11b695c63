/*
 * Shows a web preview of a group-buy deal and, on a button press, sends it to the server. onCreate
 * reads the deal id, process id, preview URL and page source from the launch parameters and loads
 * the URL into the web view. When the deal id is 0 it also takes the preview data from shared
 * storage. The click handler shows a progress dialog, logs a click event and calls submitRequest,
 * which builds one of two requests depending on the deal id. The pending request is kept in
 * request so the callbacks, a dialog cancel and onDestroy can match or abort it.
 */
package com.dianping.tuan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.titans.utils.StorageUtil;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.TitansXWebView;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.ToastUtils2;

public class DealPreviewActivity extends MerchantActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6267854160749685170L);
    }

    public TitansXWebView webView;
    /**
     * 0 means no existing deal group, which selects the submit path with stored preview data
     * instead of the confirmation path.
     */
    public int dealId;
    public String pageSource;
    public String url;
    public int processId;

    public Button submitButton;
    /**
     * The request in flight, or null; it is cleared when a response arrives so cancel and
     * onDestroy abort only a request that is still pending.
     */
    public CacheableResource request;
    public String previewData;

    private void trackPageView() {
        // When PatchProxy reports support for this call, the work is handed to accessDispatch and
        // the rest of the method is skipped; the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9248000)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9248000);
            return;
        }
        Map<String, Object> valLab = new HashMap<String, Object>();
        // The deal id is attached to the page-view event so it matches the click event logged from
        // the submit button.
        valLab.put("deal_id", dealId);
        String pageIdentify = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("cbg").writeModelView(pageIdentify, "b_cbg_l2rxeh7j_mv", valLab, "c_cbg_mrvctaim");
    }

    public void submitRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16271257)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16271257);
            return;
        }
        // With no deal group id the stored preview data is posted together with the page source.
        if (dealId == 0) {
            request = mapiPost(Uri.parse("https://apie.dianping.com/merchant/app/submit.bin")
                    .buildUpon().build().toString(), this, "data", previewData, "pagesource", pageSource);
        } else {
            // For an existing deal a GET is built instead; for deal 88 and process 5 the query
            // holds dealGroupId=88, type=1, processId=5, plus pagesource only when it is not
            // empty.
            Uri.Builder builder = Uri.parse("https://apie.dianping.com/merchant/app/customerconfirm.bin").buildUpon();
            builder.appendQueryParameter("dealGroupId", String.valueOf(dealId));
            builder.appendQueryParameter("type", String.valueOf(1));
            builder.appendQueryParameter("processId", String.valueOf(processId));
            if (!TextUtils.isEmpty(pageSource)) {
                builder.appendQueryParameter("pagesource", pageSource);
            }
            // Caching is disabled so each confirmation goes to the server.
            request = mapiGet(builder.build().toString(), this, CacheType.DISABLED);
        }
        mapiService().exec(request, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1241092)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1241092);
            return;
        }
        super.onCreate(savedInstanceState);
        this.setTitle("团购展示效果预览");
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_deal_preview_layout));
        // Missing parameters fall back to 0 or an empty string, so a launch without dealGroupId
        // takes the submit path.
        dealId = getIntParam("dealGroupId", 0);
        processId = getIntParam("processId", 0);
        url = getStringParam("url", "");
        pageSource = getStringParam("pagesource", "");

        webView = (TitansXWebView) findViewById(R.id.webview);
        webView.loadUrl(url);
        submitButton = (Button) findViewById(R.id.btn_submit);

        if (dealId == 0) {
            // Preview data is read only for the submit path; on the confirmation path previewData
            // stays null and is never sent.
            previewData = StorageUtil.getSharedValue(this, "DealPreviewData");
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("提交中，请稍后...");
                Map<String, Object> valLab = new HashMap<String, Object>();
                valLab.put("deal_id", dealId);
                String pageIdentify = AppUtil.generatePageInfoKey(DealPreviewActivity.this);
                Statistics.getChannel("cbg").writeModelClick(pageIdentify, "b_cbg_l2rxeh7j_mc", valLab, "c_cbg_mrvctaim");
                submitRequest();
            }
        });
        trackPageView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15530199)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15530199);
            return;
        }
        super.onDestroy();
        if (request != null) {
            // Aborts a request still in flight so its callbacks do not run against a destroyed
            // screen.
            mapiService().abort(request, this, true);
        }
        if (managedDialog != null && managedDialog.isShowing()) {
            dismissDialog();
        }
        if (webView != null) {
            // The web view is destroyed last, after the request and dialog are dealt with.
            webView.destroy();
        }
    }

    @Override
    public void onProgressDialogCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5780822)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5780822);
            return;
        }
        super.onProgressDialogCancel();
        // Cancelling the progress dialog also abandons the submission in flight.
        if (request != null) {
            mapiService().abort(request, this, true);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 333976)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 333976);
            return;
        }
        // Responses to any other request are ignored; this one closes the dialog and clears the
        // field before showing an error.
        if (request == this.request) {
            dismissDialog();
            this.request = null;
            String errorMessage = "提交失败，请重试";
            // The server's message is shown when present and not empty; otherwise the fixed retry
            // text is used.
            if (response.message() != null && !TextUtils.isEmpty(response.message().content())) {
                errorMessage = response.message().content();
            }
            ToastUtils2.showToast(this, errorMessage);
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 7262642)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 7262642);
            return;
        }
        if (request == this.request) {
            dismissDialog();
            this.request = null;

            DPObject result = (DPObject) response.result();
            // The result's data string is handed to startActivity(String), which decides where the
            // user goes after a successful submit or confirmation.
            startActivity(result.getString("data"));
        }
    }
}

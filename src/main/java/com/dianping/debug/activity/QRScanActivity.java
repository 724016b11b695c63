/*
 * Runs a camera scanning screen for a merchant shop and routes each decoded code to the right
 * verification path. When started with "from" set to "js", it hands the raw text back to the
 * caller. Otherwise URLs go to a parsing screen, and short numeric codes are verified locally
 * through ConsumeReceiptUtil. All other codes start a chain of server requests: the scan-code
 * lookup, then the code check, then a receipt query that opens the quick-verify screen. The chain
 * shares state through qrCode, mtCheckResult, dealId and productType, and the request fields let
 * the callbacks tell responses apart. A shop must be selected before setup runs, so onCreate may
 * first detour through the shop selector.
 */
package com.dianping.debug.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.widget.CustomImageButton;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.merchant.t.consumereceipt.util.ConsumeReceiptUtil;
import com.dianping.widget.view.GAHelper;
import com.google.zxing.client.android.BarcodeFormat;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ActivityTrace;
import unnamed.ArrayUtils;
import unnamed.CacheableResource;
import unnamed.DialogHelper;
import unnamed.IntentInterceptor2;
import unnamed.IntentLauncher;
import unnamed.Logger20;
import unnamed.MApiService2;
import unnamed.MerchantAppOpener;
import unnamed.MsgResponse;
import unnamed.NumericUtils;
import unnamed.PageLog;
import unnamed.RequestHelper2;
import unnamed.RequestProgressListener;
import unnamed.ShopConfig;
import unnamed.UrlUtils;
import unnamed.ValidationFailureLogger;

public class QRScanActivity extends BaseCaptureActivity implements RequestProgressListener<CacheableResource, MsgResponse> {

    //region Fields

    public ViewfinderView viewfinderView;

    /**
     * Raw decoded text, overwritten on every decode and sent unchanged, spaces included, by every
     * server request.
     */
    public String qrCode;

    /**
     * The request in flight for each step is kept so that onRequestFinish and onRequestFailed can
     * match the callback by reference; each is set back to null once its result arrives.
     */
    public CacheableResource scanCodeRequest;
    public CacheableResource mtCodeRequest;
    public CacheableResource receiptRequest;
    /**
     * Result of the code check. Both requestReceiptQuery and its failure log read "userIdStr" from
     * it, so it must be set before a receipt query is sent.
     */
    public DPObject mtCheckResult;

    public CustomImageButton leftButton;
    public TextView titleView;
    public TextView rightButton;
    public TextView tipView;

    public String logTag = "QRScanActivity";

    /**
     * When equal to "js", scanning only returns the text to the caller and the shop switcher is
     * hidden.
     */
    public String fromSource = "";
    /**
     * Chooses the payment tip text; set from the launching URI's "hasPay" query parameter.
     */
    public boolean hasPay = false;

    /**
     * Filled from the single SimpleDealInfo of a code check and then sent by requestReceiptQuery.
     */
    public int dealId;
    public int productType;
    public ConsumeReceiptUtil receiptUtil;

    //endregion


    //region Override Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shop selection is skipped when the "hideShop" extra is set or a shop is already chosen;
        // a shop id of -1 means no shop is selected.
        if (getIntent().getBooleanExtra("hideShop", false)
                || com.dianping.app.ShopConfigManager.getInstance().getShopConfig().getShopId() != -1) {
            initFromIntent();
        } else {
            // Request code 1102 is handled in onActivityResult, where OK continues setup and any
            // other result closes the screen.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://selectshop")), 1102);
        }
    }

    @Override
    public int getViewId() {
        return com.meituan.android.paladin.a.d(R.layout.debug_qrcode);
    }

    @Override
    public void createCaptureView(View captureView) {
        viewfinderView = (ViewfinderView) captureView.findViewById(R.id.scan_viewfinder_view);
        leftButton = (CustomImageButton) captureView.findViewById(R.id.scan_left_title_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        titleView = (TextView) captureView.findViewById(R.id.scan_bar_title);

        rightButton = (TextView) captureView.findViewById(R.id.scan_right_text_title_button);
        // Opens the shop selector under request code 1002; the title is refreshed only if that
        // returns RESULT_OK.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.getChannel("cbg").writeModelClick(AppUtil.generatePageInfoKey(QRScanActivity.this),
                        "b_tnphbdxg",
                        null,
                        "c_r8fthzja");
                GAHelper.instance().contextStatisticsEvent(QRScanActivity.this, "tuangou_ShopSelector", null, "tap");
                Uri myuri = Uri.parse("dpmer://selectshop");
                Intent intent = new Intent(Intent.ACTION_VIEW, myuri);
                startActivityForResult(intent, 1002);
            }
        });

        tipView = (TextView) captureView.findViewById(R.id.scan_tv_tip);
        // Stays hidden until setTipViewPosition can place it under the camera framing rect.
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch from this screen, including those made by the request callbacks, is
        // normalized and intercepted first. If no activity matches, MerchantAppOpener receives the
        // intent's scheme. Other exceptions are only logged and never rethrown.
        dealWithIntent(intent);
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new MerchantAppOpener().openMerchantApp(intent.getScheme(), this);
        } catch (Exception e) {
            Logger20.logError(e.getMessage());
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same normalize, intercept and fallback handling as startActivity, so the shop-selector
        // launches get it too.
        dealWithIntent(intent);
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            new MerchantAppOpener().openMerchantApp(intent.getScheme(), this);
        } catch (Exception e) {
            Logger20.logError(e.getMessage());
        }
    }

    @Override
    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode) {
        // Launches from fragments get the same handling as startActivity.
        dealWithIntent(intent);
        try {
            super.startActivityFromFragment(fragment, intent, requestCode);
        } catch (ActivityNotFoundException e) {
            new MerchantAppOpener().openMerchantApp(intent.getScheme(), this);
        } catch (Exception e) {
            Logger20.logError(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 is the first shop selection from onCreate and 1002 is the title-bar switch; for
        // 1002, a cancelled result leaves the title unchanged.
        if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK) {
                initFromIntent();
            } else {
                finish();
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            setTitleText(getShopTitle());
        }
        ActivityTrace.end();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageLog.logResumed(getMyUrl());
        // Set again on each resume because the viewfinder needs the capture's current camera
        // manager to draw its frame.
        viewfinderView.setCameraManager(getCameraManager());

    }

    @Override
    public void onDestroy() {
        viewfinderView.stopAnimation();
        super.onDestroy();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleDecodeResult(Result rawResult) {
        qrCode = rawResult.getText();
        // In "js" mode the text is returned before any cleanup or classification, so spaces
        // survive and no request is sent.
        if (!TextUtils.isEmpty(fromSource) && fromSource.equals("js")) {
            Intent intent = new Intent();
            intent.putExtra("qrcode", qrCode);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        // Spaces are stripped only to classify the code. For example, "1234 5678" becomes
        // "12345678", which is numeric with length 8, below 13, so it goes to receipt
        // verification. verifyReceiptCode still receives the original qrCode with its space.
        String code = qrCode.replace(" ", "");
        if (UrlUtils.isUrl(code)) {
            try {
                Uri uri = Uri.parse(code);
                if (uri != null) {
                    parseQrUrl(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code.length() < 13 && NumericUtils.isNumeric(code)) {
            // receiptUtil is normally created in initFromIntent; if it is missing, it is rebuilt
            // here and the gap is logged.
            if (receiptUtil == null) {
                receiptUtil = new ConsumeReceiptUtil(this);
                NovaCodeLog.e(QRScanActivity.class, "consumeReceiptUtil is Null");
            }
            receiptUtil.verifyReceiptCode(qrCode);
        } else {
            requestScanCode();
        }
        // Reached in every non-"js" path, including after a caught URI parse exception, so the
        // scan-line animation stops once a code is dispatched.
        viewfinderView.stopAnimation();

    }

    public void dealWithIntent(Intent intent) {
        IntentLauncher.normalizeIntent(this, intent);
        IntentInterceptor2.intercept(this, intent);
    }

    @Override
    public void onRequestStart(CacheableResource request) {
        // Do nothing.
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (request == scanCodeRequest) {
            scanCodeRequest = null;
            // The result is cast straight to DPObject, so the response is expected to carry one.
            DPObject obj = (DPObject) response.result();
            String jumpUrl = obj.getString("jumpUrl");
            int type = obj.getInt("Type");
            String msg = obj.getString("msg");
            String iconUrl = obj.getString("IconUrl");
            // Type 0 with a jumpUrl navigates and Type 1 with a msg shows a dialog. Anything else,
            // including Type 0 with an empty jumpUrl, falls through to the code check.
            if (type == 0 && !TextUtils.isEmpty(jumpUrl)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)));
            } else if(type == 1 && !TextUtils.isEmpty(msg)){
                receiptUtil.showResultDialog(msg, iconUrl);
            } else {
                requestMtCodeCheck();
            }
        } else if (request == mtCodeRequest) {
            mtCodeRequest = null;
            DPObject obj = (DPObject) response.result();
            mtCheckResult = obj;
            boolean isMtExist = mtCheckResult.getBoolean("IsMtExist");
            DPObject dealList = mtCheckResult.getObject("DealList");
            // A non-empty DealList.List with exactly one entry goes straight to the receipt query
            // using that entry's deal id and product type. Two or more entries open the deal list
            // screen and pass it the raw code.
            if (dealList != null && !ArrayUtils.isEmpty(dealList.getArray("List"))) {
                if (dealList.getArray("List").length == 1) {
                    DPObject[] simpleDealInfo = dealList.getArray("List");
                    DPObject dealInfo = simpleDealInfo[0].getObject("SimpleDealInfo");
                    dealId = dealInfo.getInt("DealId");
                    productType = dealInfo.getInt("ProductType");
                    requestReceiptQuery();
                } else {
                    openDealList();
                }
            } else if (isMtExist) {
                showVerifyDialog(obj.getString("Message"));
            } else {
                // The login token is logged only as "empty" or "set", never as its value.
                ValidationFailureLogger.logFailure(request.url(),
                        "usertype:" + AppShellGlobal.getLoginName()
                                + " shopid:" + shopConfig().getShopId()
                                + " customerid:" + com.dianping.app.AppServices.getInstance().getAccountInfo().getCustomerId()
                                + " edper:" + (TextUtils.isEmpty(AppShellGlobal.getLoginToken()) ? "empty" : "set")
                                + " qrcode:" + qrCode
                                + " start:0",
                        "isMtExist: false");
                showErrorMessage("无可验团购券");
            }
        } else if (request == receiptRequest) {
            receiptRequest = null;
            DPObject dealreceiptinfo = (DPObject) response.result();
            // The whole receipt object is passed on, together with its serial number and notice
            // text, and verifytype is fixed at 0.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("dpmer://quickverifyreceipt"));
            intent.putExtra("dealreceiptinfo", dealreceiptinfo);
            intent.putExtra("serialno", dealreceiptinfo.getString("SerialNo"));
            intent.putExtra("verifytype", 0);
            intent.putExtra("noticeMsg", dealreceiptinfo.getString("NoticeMsg"));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        // The message is read before the branch, and the error dialog below is shown for every
        // failure, even one matching none of the stored requests.
        String errorMessage = error.message().content();
        if (request == scanCodeRequest) {
            scanCodeRequest = null;
            ValidationFailureLogger.logFailure(request.url(),
                    "serialcode" + qrCode + " shopid:" + shopConfig().getShopId() + "shopname" + shopConfig().getShopName(),
                    errorMessage);

        } else if (request == mtCodeRequest) {
            mtCodeRequest = null;
            ValidationFailureLogger.logFailure(request.url(), "usertype:"
                            + AppShellGlobal.getLoginName() + " shopid:" + shopConfig().getShopId()
                            + " customerid:" + com.dianping.app.AppServices.getInstance().getAccountInfo().getCustomerId()
                            + " edper:" + (TextUtils.isEmpty(AppShellGlobal.getLoginToken()) ? "empty" : "set") + " qrcode:"
                            + qrCode + " start:0",
                    errorMessage);

        } else if (request == receiptRequest) {
            receiptRequest = null;
            // Safe to read mtCheckResult here only because a receipt request is sent after a code
            // check has stored it.
            ValidationFailureLogger.logFailure(request.url(),
                    "userid:" + mtCheckResult.getString("userIdStr") + " dealid:" + dealId + " producttype:" + productType,
                    errorMessage);
        }

        showErrorMessage(errorMessage);
    }

    @Override
    public void onRequestProgress(CacheableResource request, int current, int total) {
        // Do nothing.
    }

    //endregion


    //region Helper Methods

    public void setupTitle() {
        // In "js" mode there is no shop context, so the shop switcher is hidden and a fixed title
        // is used.
        if (!TextUtils.isEmpty(fromSource) && fromSource.equals("js")) {
            rightButton.setVisibility(View.GONE);
            setTitleText("扫一扫");
        } else {
            // Outside "js" mode, a view event is recorded and the current shop is shown in the
            // title.
            Statistics.getChannel("cbg").writeModelView(AppUtil.generatePageInfoKey(this),
                    "b_k9x5kj5w", null, "c_r8fthzja");
            setTitleText(getShopTitle());
        }
    }

    public void setTitleText(CharSequence msg) {
        if (titleView != null) {
            titleView.setText(msg);
        }
    }

    private void requestScanCode() {
        // Posts the raw code with the current shop id and name; the result returns to
        // onRequestFinish or onRequestFailed through this activity as the listener.
        scanCodeRequest = mapiPost("https://api.example/merchant/index/appscancode.mp", this,
                "serialcode", qrCode,
                "shopid", String.valueOf(shopConfig().getShopId()),
                "shopname", String.valueOf(shopConfig().getShopName()));
        mapiService().exec(scanCodeRequest, this);
    }

    private void requestMtCodeCheck() {
        // Sends the login name, customer id, token, shop id string and the raw code, with "start"
        // fixed at "0"; the failure logs repeat the same fields.
        mtCodeRequest = mapiPost("https://api.example/mtuangou/app/mqrcodecheckismtcode.mp", this,
                "usertype", String.valueOf(AppShellGlobal.getLoginName()),
                "customerid", String.valueOf(com.dianping.app.AppServices.getInstance().getAccountInfo().getCustomerId()),
                "edper", AppShellGlobal.getLoginToken(),
                "qrcode", qrCode,
                "start", "0",
                "shopidstr", shopConfig().getShopIdString());
        mapiService().exec(mtCodeRequest, this);
    }

    private void requestReceiptQuery() {
        // Depends on state set just before in onRequestFinish: userIdStr from mtCheckResult, plus
        // dealId and productType.
        receiptRequest = RequestHelper2.loadWithKeys("https://api.example/mtuangou/app/mnewqrcodequeryreceipt.mp", this,
                "userid", mtCheckResult.getString("userIdStr"),
                "dealid", String.valueOf(dealId),
                "edper", AppShellGlobal.getLoginToken(),
                "producttype", String.valueOf(productType));

        mapiService().exec(receiptRequest, this);
    }

    private void initFromIntent() {
        // Must run before any result or error dialog, because showErrorMessage and
        // showResultDialog both go through receiptUtil.
        receiptUtil = new ConsumeReceiptUtil(this);
        fromSource = getIntent().getStringExtra("from");
        Uri data = getIntent().getData();
        // hasPay becomes true only for the exact value "1"; a missing parameter leaves the default
        // false.
        if (data != null && data.getQueryParameter("hasPay") != null) {
            hasPay = data.getQueryParameter("hasPay").equals("1");
        }
        updateTipText();
        setupTitle();
        // When "schemetest" is 1, the "qrcode" parameter goes through handleDecodeResult as if it
        // had been scanned, without using the camera.
        if (getIntParam("schemetest", 0) == 1) {
            handleDecodeResult(new Result(getStringParam("qrcode"), BarcodeFormat.QR_CODE));
        }
    }

    private void updateTipText() {
        if (tipView != null) {
            if (hasPay) {
                tipView.setText(getString(R.string.qr_code_pay_tips));
            } else {
                tipView.setText(getString(R.string.qr_code_tips));
            }
        }
    }

    @Override
    public void setTipViewPosition() {
        // With no framing rect yet, the tip stays hidden rather than being placed at an unknown
        // height.
        Rect frame = getCameraManager().getFramingRect();
        if (frame == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipView.getLayoutParams();
        // Puts the tip 22dp below the bottom edge of the scan frame.
        layoutParams.topMargin = frame.bottom + dp2px(22);
        tipView.setLayoutParams(layoutParams);
        tipView.setVisibility(View.VISIBLE);
    }

    private void showErrorMessage(String msg) {
        // The false flag is passed on unchanged for every error shown on this screen.
        receiptUtil.showErrorDialog(msg, false);
    }

    public String getMyUrl() {
        return (getIntent().getDataString() != null) ?
                getIntent().getDataString() :
                "class://" + this.getClass().getName();
    }

    public int getIntParam(String param, int defVal) {
        Intent intent = getIntent();
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String str = uri.getQueryParameter(param);
                // A query parameter takes precedence over an intent extra. An empty value, or one
                // that fails to parse such as "?schemetest=abc", falls back to getIntExtra with
                // the default, 0 in initFromIntent.
                if (!TextUtils.isEmpty(str)) {
                    return Integer.parseInt(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent.getIntExtra(param, defVal);
    }

    public String getStringParam(String param) {
        Intent intent = getIntent();
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String str = uri.getQueryParameter(param);
                // Unlike getIntParam, an empty query value is returned as is; only a missing
                // parameter falls back to the extra.
                if (str != null) {
                    return str;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent.getStringExtra(param);
    }

    private void parseQrUrl(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://parseqrurl"));
            // The full URL is form-encoded as UTF-8 before being attached, so the parsing screen
            // receives it encoded.
            intent.putExtra("qrurl", URLEncoder.encode(uri.toString(), "utf-8"));
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            Logger20.logErrorWithTag("QRScanActivity", e.getMessage());
        }
    }

    private void openDealList() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://qrdeallist"));
        intent.putExtra("qrcode", qrCode);
        startActivity(intent);
    }

    private void showVerifyDialog(String msg) {
        // The confirm button opens the verify screen and closes this scanner; cancel has no
        // listener and only dismisses.
        DialogHelper.createTwoButtonDialog(QRScanActivity.this, "提示", msg, "确定", "取消", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("dpmer://tuanverify"));
                        startActivity(intent);
                        finish();
                    }
                }, null).show();
    }

    private String getShopTitle() {
        // A shop id of -1 means no shop is selected, so a placeholder prompt is shown in place of
        // a shop name.
        return shopConfig().getShopId() != -1 ? shopConfig().getShopName() : "请选择分店";
    }

    private CacheableResource mapiPost(
            String urlStr,
            RequestProgressListener<CacheableResource, MsgResponse> listener,
            String... params
    ) {
        // Callers pass parameters as alternating key and value strings, and they are handed
        // through as given.
        return RequestHelper2.loadWithKeys(urlStr, listener, params);
    }

    private MApiService2 mapiService() {
        // Both lookups go through the global AppServices and ShopConfigManager instances, so every
        // call sees the current shop and service.
        return com.dianping.app.AppServices.getInstance().getMApiService();
    }

    private ShopConfig shopConfig() {
        return com.dianping.app.ShopConfigManager.getInstance().getShopConfig();
    }

    //endregion


}

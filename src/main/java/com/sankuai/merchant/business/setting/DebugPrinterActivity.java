/*
 * Debug screen for driving the printer flow by hand. onCreate binds six views from the layout and
 * gives each of the five buttons one action: a JSON test page sent through the route dispatcher, a
 * router link for connecting a printer, the print settings screen, a print event sent to
 * PrintManager with a stub JsHost, and a call to clear the PrintSdk template cache. onResume reads
 * the PrintQueue state again each time the screen returns to the foreground, so the status label
 * picks up changes made on the other screens. onCreate, onResume, printTestPage and
 * isPrinterConnected each first let PatchProxy run a registered replacement, and they return early
 * when one runs.
 */
package com.sankuai.merchant.business.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.bluetooth.print.PrintSettingWaiMaiActivity;
import com.sankuai.merchant.platform.base.bluetooth.util.PrintEvent;

import java.util.Map;

import org.json.JSONObject;

import unnamed.PrintManager;
import unnamed.PrintQueue;
import unnamed.PrintSdk;
import unnamed.PrinterConfig;
import unnamed.RouteCallback;
import unnamed.RouteDispatcher;
import unnamed.UriRouter;

public class DebugPrinterActivity extends AppCompatActivity {
    /**
     * PatchProxy reads this static field in every guarded method below; each method's own body
     * runs unless the field supplies a replacement for that method's id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are assigned only in onCreate and stay null until then; the click listeners and
     * onResume depend on onCreate having run first, which the activity lifecycle ensures.
     */
    public Button printButton, openPrinterButton, printerSettingButton, printerOrderButton, testDownloadTemplateButton;
    /**
     * Rewritten on every onResume, so its text and colour always show the last state read, not a
     * live one.
     */
    public TextView printerStateText;

    static {
        // Runs once when the class is loaded, before any instance exists.
        com.meituan.android.paladin.a.c(-7563538668229708658L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        // When a patch exists for this id it handles the whole call, and everything below,
        // including super.onCreate and the view binding, is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14118604)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14118604);
            return;
        }
        // super.onCreate must run before setContentView so the AppCompat delegate is set up before
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_printer_layout);
        // The generic findViewById casts to the field's type at assignment, so a view of the wrong
        // class under one of these ids throws ClassCastException here, and a missing id leaves the
        // field null and fails at its setOnClickListener call.
        printButton = findViewById(R.id.printBtn);
        openPrinterButton = findViewById(R.id.open_printer_btn);
        printerStateText = findViewById(R.id.printer_state);
        printerSettingButton = findViewById(R.id.open_printer_setting_btn);
        printerOrderButton = findViewById(R.id.printer_order_btn);
        testDownloadTemplateButton = findViewById(R.id.test_download_template_btn);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static helper, which calls printTestPage on this instance.
                runPrintTest(DebugPrinterActivity.this);
            }
        });
        openPrinterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the connect link to the router and does not wait for a result; a new
                // connection shows only when onResume runs again after this screen is back in
                // front.
                UriRouter.open(DebugPrinterActivity.this, Uri.parse("merchant_printer://connect"));
            }
        });
        printerSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent to the print settings screen; as with the connect button, the
                // status label is refreshed by onResume on return.
                Intent intent = new Intent(DebugPrinterActivity.this, PrintSettingWaiMaiActivity.class);
                startActivity(intent);
            }
        });
        printerOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minimal host for the print event: getActivity returns this activity, and every
                // other member does nothing or returns null, false or 0, so a caller that asks
                // this host for its context, web view, URL or handlers gets nothing usable.
                JsHost mJsHost = new JsHost() {
                    @Override
                    public void getCapture(String s, CaptureJsHandler.BitmapCallbackListener bitmapCallbackListener) {

                    }

                    @Override
                    public Context getContext() {
                        // Returns null even though the activity is itself a Context; getActivity
                        // is the only member that hands back the screen.
                        return null;
                    }

                    @Override
                    public Activity getActivity() {
                        // The one member that returns live data, the enclosing activity.
                        return DebugPrinterActivity.this;
                    }

                    @Override
                    public JSONObject getResult() {
                        return null;
                    }

                    @Override
                    public void publish(JSONObject jsonObject) {

                    }

                    @Override
                    public void publish(String s) {

                    }

                    @Override
                    public void startActivityForResult(Intent intent, int i) {

                    }

                    @Override
                    public void startActivity(Intent intent) {

                    }

                    @Override
                    public void finish() {

                    }

                    @Override
                    public void subscribe(String s, JsHandler jsHandler) {

                    }

                    @Override
                    public void unsubscribe(String s) {

                    }

                    @Override
                    public void loadJs(String s) {

                    }

                    @Override
                    public void loadUrl(String s, Map<String, String> map, boolean b) {

                    }

                    @Override
                    public String requestId() {
                        // Like the other getters in this stub, this gives no id, so the event
                        // carries no request id from the host.
                        return null;
                    }

                    @Override
                    public void post(Runnable runnable) {

                    }

                    @Override
                    public JsHandler getJsHandler(String s) {
                        return null;
                    }

                    @Override
                    public void putJsHandler(JsHandler jsHandler) {

                    }

                    @Override
                    public void replaceTitleBar(BaseTitleBar baseTitleBar) {

                    }

                    @Override
                    public void setBackgroundColor(int i) {

                    }

                    @Override
                    public FrameLayout getLayVideo() {
                        return null;
                    }

                    @Override
                    public LinearLayout getLayWeb() {
                        return null;
                    }

                    @Override
                    public void loadUrl(String s) {

                    }

                    @Override
                    public void loadUrl(String s, Map<String, String> map) {

                    }

                    @Override
                    public void goBack() {

                    }

                    @Override
                    public void showMask() {

                    }

                    @Override
                    public void hiddenWindow() {

                    }

                    @Override
                    public JSONObject getWebViewEnv() {
                        return null;
                    }

                    @Override
                    public String getUrl() {
                        return null;
                    }

                    @Override
                    public void setUrl(String s) {

                    }

                    @Override
                    public TextView getTvUrl() {
                        return null;
                    }

                    @Override
                    public String getTitleText() {
                        return null;
                    }

                    @Override
                    public void setTitle(String s) {

                    }

                    @Override
                    public ITitleBar getTitleBarHost() {
                        return null;
                    }

                    @Override
                    public boolean isBtnCloseShow() {
                        return false;
                    }

                    @Override
                    public boolean isShowTitlebarOnReceivedError() {
                        return false;
                    }

                    @Override
                    public void share() {

                    }

                    @Override
                    public boolean isInWhiteList(String s) {
                        return false;
                    }

                    @Override
                    public WebView getWebView() {
                        return null;
                    }

                    @Override
                    public void onWebViewTitleReceived(String s) {

                    }

                    @Override
                    public int getWebTimeout() {
                        // A timeout of 0 and the false flags below are only the default values of
                        // their types; nothing here reads configuration.
                        return 0;
                    }

                    @Override
                    public TitansUIManager getUIManager() {
                        return null;
                    }

                    @Override
                    public void setUIManager(TitansUIManager titansUIManager) {

                    }

                    @Override
                    public boolean isActivated() {
                        return false;
                    }

                    @Override
                    public boolean isDebug() {
                        return false;
                    }

                    @Override
                    public String getVersionName() {
                        return null;
                    }

                    @Override
                    public String getPackageName() {
                        return null;
                    }

                    @Override
                    public boolean isOnScroll() {
                        return false;
                    }

                    @Override
                    public void setOnScroll(boolean b) {

                    }

                    @Override
                    public void resetJsHandler() {

                    }
                };
                // Every argument is a fixed value, so each press sends the same event with the
                // same number and numeric string; only the host instance is new on each press.
                PrintEvent event = new PrintEvent(mJsHost, 19, "882510154355", null, true, null);
                // Handed to the PrintManager singleton; no result comes back to this screen,
                // unlike the test-page route.
                PrintManager.getInstance().dispatchPrintEvent(event);
            }
        });
        testDownloadTemplateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cache call runs here; this button starts no print and no download of
                // its own.
                PrintSdk.getInstance().clearTemplateCache();
            }
        });
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        // Same guard as onCreate; a patch here skips super.onResume and the label update.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3631542)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3631542);
            return;
        }
        // super.onResume runs before the label work, as the lifecycle requires.
        super.onResume();
        // Checked on every resume, so a printer connected or dropped while the router or settings
        // screen was in front shows as soon as this screen is visible again.
        if (isPrinterConnected()) {
            // The connected label joins a fixed prefix with the default Bluetooth name that
            // PrinterConfig returns for this context; connected text is shown in the red text
            // colour and the disconnected text in black.
            String deviceName = "打印机已连接：" + PrinterConfig.getDefaultBluetoothName(this);
            printerStateText.setText(deviceName);
            printerStateText.setTextColor(ContextCompat.getColor(this, R.color.red_text_cc3311));
        } else {
            printerStateText.setText("打印机未连接");
            printerStateText.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Static entry point that only calls printTestPage on the given activity; a null activity
     * throws NullPointerException here.
     */
    public static void runPrintTest(DebugPrinterActivity activity) {
        activity.printTestPage();
    }

    /**
     * Builds a fixed JSON page, routes it to the printer component and shows the reported result
     * as a toast.
     */
    private void printTestPage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2228677)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2228677);
            return;
        }
        // A JSON array of print entries in a string literal, so a syntax error only appears when
        // the receiver parses it. Type 0 entries hold text with alignment and textSize; each
        // sample size (20, 31, 41, 60, 61) follows a size-20 label; type 1 entries with lineCount
        // 1 split the sections; in the mixed-size run every entry but the last (五) sets
        // isAutoFeedPaper false; two size-41 entries set maxLineNumber 1 and 2 with
        // ellipsizeEndText; type 3 carries left, middle and right text; type 4 holds a single text
        // for the QR section.
        String content = "[\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"TextPrintInfo : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"字体 20 : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"一二三四五六七八九十thequickbrownfoxjumpsoveralazydog\",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"字体 31 : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"一二三四五六七八thequickbrownfoxjumpsoveralazydog\",\n" +
                "       \"textSize\": 31,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"字体 41 : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"一二三四五六thequickbrownfoxjumpsoveralazydog\",\n" +
                "       \"textSize\": 41,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"字体 60 : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"一二三四thequickbrownfoxjumpsoveralazydog\",\n" +
                "       \"textSize\": 60,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"字体 61 : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"一二三四thequickbrownfoxjumpsoveralazydog\",\n" +
                "       \"textSize\": 61,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"lineCount\": 1,\n" +
                "       \"type\": 1\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"各种字体不自动换行，居左 : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"1\",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"2\",\n" +
                "       \"textSize\": 31,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"3\",\n" +
                "       \"textSize\": 41,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"4\",\n" +
                "       \"textSize\": 60,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"5\",\n" +
                "       \"textSize\": 61,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"一\",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"二\",\n" +
                "       \"textSize\": 31,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"三\",\n" +
                "       \"textSize\": 41,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"isAutoFeedPaper\": false,\n" +
                "       \"text\": \"四\",\n" +
                "       \"textSize\": 60,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"五\",\n" +
                "       \"textSize\": 61,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"lineCount\": 1,\n" +
                "       \"type\": 1\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"最大 1 行, 末尾...\",\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"ellipsizeEndText\": \"...\",\n" +
                "       \"maxLineNumber\": 1,\n" +
                "       \"text\": \"一二三四五六thequickbrownfoxjumpsoveralazydog\",\n" +
                "       \"textSize\": 41,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"最大 2 行, 末尾...\",\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"ellipsizeEndText\": \"...\",\n" +
                "       \"maxLineNumber\": 2,\n" +
                "       \"text\": \"一二三四五六thequickbrownfoxjumpsoveralazydog一二三四五六thequickbrownfoxjumpsoveralazydog\",\n" +
                "       \"textSize\": 41,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"lineCount\": 1,\n" +
                "       \"type\": 1\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"ComplexTextPrintInfo : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"leftText\": \"居左\",\n" +
                "       \"lineNumber\": 0,\n" +
                "       \"middleText\": \"居中\",\n" +
                "       \"middleTextShift\": 0,\n" +
                "       \"rightText\": \"居右\",\n" +
                "       \"textSize\": 24,\n" +
                "       \"type\": 3\n" +
                "   },\n" +
                "   {\n" +
                "       \"lineCount\": 1,\n" +
                "       \"type\": 1\n" +
                "   },\n" +
                "   {\n" +
                "       \"alignment\": 0,\n" +
                "       \"text\": \"QrcodePrintInfo : \",\n" +
                "       \"textSize\": 20,\n" +
                "       \"type\": 0\n" +
                "   },\n" +
                "   {\n" +
                "       \"text\": \"示例排队——免费开通，快速使用，双平台引流。\",\n" +
                "       \"type\": 4\n" +
                "   }\n" +
                "]";
        // The JSON goes across as a plain string under the key printInfoList, not as a parsed
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("printInfoList",content);
        // Routes to the merchant-printer component with this activity as context; the result comes
        // back later through the RouteCallback given to openWithCallback, not as a return value.
        new RouteDispatcher.RouteBuilder()
                .setContext(this)
                .setComponent("merchant-printer")
                .setExtras(bundle)
                .setAction("action")
                .openWithCallback("action_print", new RouteCallback() {
                    @Override
                    public void onResult(Bundle data) {
                        // A null result bundle shows no toast at all.
                        if (data != null) {
                            // Bundle.getInt returns 0 when printResult is absent, and 0 falls to
                            // the default branch, so the toast then shows an empty message;
                            // likewise any code other than -1, -2 or 1.
                            int result = data.getInt("printResult");
                            String resultMsg = "";
                            switch (result) {
                                case -1:
                                    resultMsg = "未连接打印机";
                                    break;
                                case -2:
                                    resultMsg = "打印失败";
                                    break;
                                case 1:
                                    resultMsg = "打印成功";
                                    break;
                                default:
                                    break;
                            }
                            // Shown for every non-null result, with the text chosen above, using
                            // this activity as context.
                            Toast.makeText(DebugPrinterActivity.this, resultMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Reads the PrintQueue singleton on each call and caches nothing; any state value other than 3
     * counts as not connected.
     */
    private boolean isPrinterConnected() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13748273)) {
            // The patch's result is cast to Boolean and unboxed for the return.
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13748273);
        }
        // state 3 means a printer is connected
        return PrintQueue.getInstance().getState() == 3;
    }
}

package com.sankuai.merchant.platform.base.passport;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码界面
 */
public class ResetPwdActivity extends BaseActivity {
    private SafeWebView webView;
    /**
     * Removes an optional run of whitespace plus "|", then a whitespace and everything up to the
     * fixed site-name text. Matching starts at the first whitespace that fits, so "Reset |
     * Shop<suffix>" becomes "Reset", and "Reset password <suffix>" also becomes "Reset".
     */
    private Pattern titleSuffixPattern = Pattern.compile("(\\s+\\|)?\\s.+示例平台");
    private TextView titleView;
    /**
     * Links under this scheme are app commands, not pages; quitUrl and loginUrl are matched as
     * prefixes of them.
     */
    private String mobilePrefix = "mobile://";
    private String quitUrl = mobilePrefix + "quit";
    private String loginUrl = mobilePrefix + "login";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_reset_pwd);

        webView = (SafeWebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title);
        // Without a view or its settings there is nothing to configure or load, so the screen
        // closes at once.
        if (webView == null || webView.getSettings() == null) {
            finish();
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // Returning true means the WebView shows no alert of its own; the page's
                    // script stays blocked until result.confirm() runs from the dialog's button.
                    new AlertDialogBuilder.DialogBuilder(instance)
                            .setTitle(R.string.biz_dialog_title)
                            .setMessage(message)
                            .setPositiveButton(R.string.biz_dialog_iknow,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            result.confirm();
                                        }
                                    }).show();
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // WebView reports 0 to 100, while Activity.setProgress expects 0 to 10000, so
                    // 45 becomes 4500.
                    instance.setProgress(newProgress * 100);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    Matcher matcher = titleSuffixPattern.matcher(title);
                    title = matcher.replaceAll("");
                    // If stripping the suffix left nothing, the reset-password string is shown
                    // instead.
                    title = StringUtils.defaultIfEmpty(title, getString(R.string.biz_reset_pwd));
                    titleView.setText(title);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The page sends in-app commands through the mobile:// scheme
                    if (url.startsWith(mobilePrefix)) {
                        if (url.startsWith(quitUrl)) {
                            back(null);
                        } else if (url.startsWith(loginUrl)) {
                            Pattern p = Pattern.compile("username=(\\w+)");
                            Matcher m = p.matcher(url);
                            String username = "";
                            while (m.find()) {
                                username = m.group(1);
                            }
                            userCenter.saveUsername(instance, username);
                            back(null);
                        }
                        // Returning true keeps the WebView from trying to load the custom scheme
                        // itself; all other links get the default handling.
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
            // The /m/account/appentries page on the configured host is the entry point; everything
            // afterwards is navigation inside it.
            webView.loadUrl(getString(R.string.biz_ecom_host) + "/m/account/appentries");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and only leaves the activity when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

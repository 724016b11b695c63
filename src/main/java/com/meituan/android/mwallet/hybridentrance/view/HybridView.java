/*
 * Keeps a hybrid web page hidden behind a loading view and adds caller data to its URL.
 * onPageStarted shows the loading view, hides the web container and clears pageFinished. Only
 * HybridViewReceiver reveals the page, reading the three view fields through the static getters.
 * setData stores values that appendAnalyzeParams appends as query parameters, together with the
 * HybridConfig extra parameter. Load and SSL errors are passed to HybridAnalytics.report.
 */
package com.meituan.android.mwallet.hybridentrance.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.android.mwallet.hybridentrance.HybridConfig;
import com.meituan.android.mwallet.hybridentrance.utils.HybridAnalytics;
import com.sankuai.meituan.android.knb.listener.c;
import com.sankuai.meituan.android.knb.listener.d;
import com.sankuai.meituan.android.knb.listener.s;

public class HybridView extends LinearLayout implements c, d, s {

    /**
     * 可选的、会作为查询参数拼接到H5链接上的数据
     */
    private String dataName;
    /**
     * Kept as a String so appendAnalyzeParams can treat it like the other values; it stays null,
     * and is skipped, until setData runs.
     */
    private String dataCode;
    private String dataExtra;

    // 加载视图、WebView容器以及隐藏加载视图时执行的动画
    private View loadingView;
    private FrameLayout webContainer;
    private Animation fadeAnimation;

    /**
     * 页面加载是否完成
     */
    private boolean pageFinished;

    /**
     * Static accessors let HybridViewReceiver reach these private fields; it null-checks the two
     * views before using them.
     */
    public static View getLoadingView(HybridView view) {
        return view.loadingView;
    }

    public static FrameLayout getWebContainer(HybridView view) {
        return view.webContainer;
    }

    public static Animation getFadeAnimation(HybridView view) {
        return view.fadeAnimation;
    }

    /**
     * 设置传递给H5的数据
     *
     * @param name  数据名
     * @param code  状态值
     * @param extra 额外数据
     */
    public void setData(String name, int code, String extra) {
        this.dataName = name;
        // String.valueOf never yields an empty string, so once setData runs the code is always
        // appended. For example, setData("a", 0, null) appends "a" and "0" and skips the null
        // extra.
        this.dataCode = String.valueOf(code);
        this.dataExtra = extra;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // 页面开始加载时显示加载视图，隐藏WebView容器
        loadingView.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.GONE);
        // Reset on every load. onPageFinished only sets this flag back; it does not reveal the
        // page.
        pageFinished = false;
    }

    @Override
    public void onPageFinished(String url) {
        pageFinished = true;
    }

    @Override
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        HybridAnalytics.report(this, "", null, "");
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        HybridAnalytics.report(this, "", null, "");
    }

    /**
     * 把已设置的数据作为查询参数拼接到链接上
     */
    @Override
    public String appendAnalyzeParams(String url) {
        // buildUpon keeps the URL's existing query, so the values below are added after it;
        // appendQueryParameter encodes each value.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // TextUtils.isEmpty treats null and "" alike, so unset values are simply left out.
        if (!TextUtils.isEmpty(dataName)) {
            builder.appendQueryParameter("", dataName);
        }
        if (!TextUtils.isEmpty(dataCode)) {
            builder.appendQueryParameter("", dataCode);
        }
        if (!TextUtils.isEmpty(dataExtra)) {
            builder.appendQueryParameter("", dataExtra);
        }
        if (!TextUtils.isEmpty(HybridConfig.getInstance().getExtraParam())) {
            builder.appendQueryParameter("", HybridConfig.getInstance().getExtraParam());
        }
        return builder.toString();
    }

    @Override
    public boolean needWrapUrl(String url) {
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    protected HybridView() {
        super(null);
    }
}

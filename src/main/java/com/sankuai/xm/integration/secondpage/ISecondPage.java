/*
 * Declares launching secondary pages: a web view by url and title, a page by page and session ids
 * whose Intent goes to a callback, and a file download.
 */
package com.sankuai.xm.integration.secondpage;

import android.content.Context;
import android.content.Intent;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.IIntegrable;

/**
 * 封装webview等二级页面跳转<p/>
 *
 */

public interface ISecondPage extends IIntegrable {
    void startWebView(Context context, String url, String title);

    void startAtPage(Context context, long pageId, long sessionId, Callback<Intent> result);

    void startFileDownload(Context context, String url, boolean useSystemBrowser, String name, long size, String checkSum, String savePath);
}

/*
 * Sends WebView timing metrics through the reporting calls inherited from MSCReporter, using a
 * lazily created shared instance. reportPrecreate sends one duration record tagged with the
 * WebView type that WebViewCacheManager chooses. markPart2 and markPart3 each post a task to
 * AsyncExecutor2. When that task runs, it sends the current wall-clock time unless the matching
 * volatile flag shows the part was already reported.
 */
package com.meituan.msc.modules.page.render.webview;


import com.meituan.msc.modules.reporter.MSCReporter;

import java.util.Map;

import unnamed.AsyncExecutor2;

/**
 * Description: WebView相关耗时上报
 */
public class WebViewReporter extends MSCReporter {

    static {
        com.meituan.android.paladin.a.c(-7524024839060835131L);
    }

    /**
     * Set only inside the executor tasks and never reset here, so once a part is marked, later
     * tasks for that part return early.
     */
    public volatile boolean part3Done;
    public volatile boolean part2Done;
    public volatile boolean part1Done;

    public WebViewReporter() {
        part3Done = false;
        part2Done = false;
        part1Done = false;
        commonTag("sdkVersion", "1.82.5-kaidianbao");
    }

    public static volatile WebViewReporter instance = null;

    /**
     * 单例
     *
     * @return WebViewReporter实例
     */
    public static WebViewReporter getInstance() {
        // Same double-checked locking as elsewhere: the volatile field makes the built instance
        // visible to every thread once it is assigned.
        if (instance == null) {
            synchronized (WebViewReporter.class) {
                if (instance == null) {
                    instance = new WebViewReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报WebView预创建耗时
     *
     * @param isKNBInit           KNB是否完成初始化
     * @param during              预创建总时长
     * @param isCreateWebViewSuc  预创建是否成功
     * @param reportSyncCreateLog 附加上报字段
     */
    public void reportPrecreate(
            boolean isKNBInit,
            long during,
            boolean isCreateWebViewSuc,
            Map<String, Object> reportSyncCreateLog) {
        final WebViewCacheManager instance = WebViewCacheManager.getInstance();
        // The "preload_webview" key picks the kind; true maps to MT_WEB_VIEW and false to CHROME,
        // and the result goes out as the webviewType tag.
        final boolean isMT = instance.useMtWebView("preload_webview");
        final WebViewCacheManager.WebViewType webviewType = isMT
                ? WebViewCacheManager.WebViewType.MT_WEB_VIEW : WebViewCacheManager.WebViewType.CHROME;
        // The metric value is the given duration, and the caller's extra fields are added after
        // the fixed tags.
        record("msc.webview.precreate.duration")
                .tag("isKNBInit", isKNBInit)
                .tag("isCreateWebViewSuccess", isCreateWebViewSuc)
                .tag("webviewType", webviewType)
                .tags(reportSyncCreateLog)
                .value(during)
                .send();
    }

    /**
     * 记录第三阶段时间点，只上报一次
     */
    public void markPart3() {
        AsyncExecutor2.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read on the executor thread, so which call wins depends on
                        // which task runs first, not on which mark call came first.
                        if (part3Done) return;
                        part3Done = true;
                        // This is wall-clock time, not CPU time of the executor thread.
                        long currentTimeMillis = System.currentTimeMillis();
                        // The timestamp is taken when the task runs, which can be later than the
                        // markPart3 call.
                        record("msc.bikeWebView.part3.time").value(currentTimeMillis).send();
                    }
                });
    }

    /**
     * 记录第二阶段时间点，只上报一次
     */
    public void markPart2() {
        AsyncExecutor2.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (part2Done) return;
                        part2Done = true;
                        long currentTimeMillis = System.currentTimeMillis();
                        // As with part 3, the time sent is when the executor runs the task, not
                        // when markPart2 was called.
                        record("msc.bikeWebView.part2.time").value(currentTimeMillis).send();
                    }
                });
    }
}

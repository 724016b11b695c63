/*
 * Uploads a non-empty string through ReportClient3.uploadLog3, running the request on an io
 * scheduler and handling the outcome on the Android main thread, where success and failure are
 * only logged. Each constructor sets the client once; a null or empty URL falls back to the
 * default endpoint.
 */
package unnamed;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BackUpReporter {

    private final ReportClient3 client;

    public BackUpReporter(String url) {
        if (!TextUtils.isEmpty(url)) {
            client = new ReportClient3(url);
        } else {
            client = new ReportClient3("https://mlog.example/");
        }
    }

    public void report(String data) {
        // Null or empty data returns before the client is touched, so no request is made.
        if (data == null || data.isEmpty()) {
            LogUtils.warn("BackUpReporter", "Empty data, skip reporting");
            return;
        }
        LogUtils.debug("BackUpReporter", "Reporting data: " + data);
        // An empty map is passed on each call; nothing here adds entries to it.
        HashMap<String, String> hashMap = new HashMap<>();
        client.uploadLog3(data, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        LogUtils.debug("BackUpReporter", "Report successful");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.error("BackUpReporter", "Report failed: " + throwable.getMessage(), throwable);
                    }
                });
    }

    public BackUpReporter() {
        client = new ReportClient3("https://mlog.example/");
    }
}

/*
 * Uploads ResponseData2 payloads to a log endpoint chosen by environment. The constructor stores
 * the Env in a static field and builds a LogUploader for that environment's base URL. reportData
 * then uploads non-empty payloads off the main thread and logs the outcome.
 */
package com.soldedor.ad.feedback.mock;

import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.LogUploader;
import unnamed.ResponseData2;
import unnamed.MTLog;

public class MockReporter {

    private final LogUploader apiClient;
    public enum Env{
        TEST,
        ST,
        PROD,
        DEV,
    }
    private static Env currentEnv = Env.ST ;


    public MockReporter(Env env) {
        // This must come before getBaseUrl, which reads the static currentEnv; swapping the two
        // lines would build the client with the previous environment's URL.
        setCurrentEnv(env);
        this.apiClient = new LogUploader(getBaseUrl());
    }

    public void reportData(ResponseData2 responseData2, int dataCount) {
        if(responseData2 == null || responseData2.data.isEmpty()) {
            MTLog.logTraceWithTag("MockReporter", "Empty data, skip reporting");
            return;
        }

        MTLog.logVerboseWithTag("MockReporter", "Reporting data: " + responseData2.data);
        HashMap<String, String> headers = new HashMap<>();
        // A new random UUID on every call, sent as post_id, so two reports of the same data still
        // carry different ids.
        String postId = UUID.randomUUID().toString();
        // The upload runs on the io scheduler and both callbacks run on the Android main thread;
        // the returned subscription is not kept, so the upload cannot be cancelled from here.
        apiClient.uploadLog2(responseData2, dataCount, postId, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                               @Override
                               public void call(ResponseBody responseBody) {
                                   MTLog.logVerboseWithTag("MockReporter", "Report successful");
                               }
                           },
                        new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   MTLog.logError("MockReporter", "Report failed: " + throwable.getMessage(), throwable);
                               }
                           });
    }

    private static String getBaseUrl() {
        // A null currentEnv makes this switch throw NullPointerException; the default branch is
        // reached only by an Env constant that has no case.
        switch (currentEnv) {
            case TEST:
                return "https://adlog.test.example"; // 测试环境
            case ST:
                return "https://adlog.st.example"; // ST环境
            case PROD:
                return "https://adlog.example"; // 生产环境
            case DEV:
                return "http://10.101.103.161:8080"; // DEV环境
            default:
                return "https://adlog.test.example"; // 默认返回测试环境
        }
    }

    public void setCurrentEnv(Env env) {
        currentEnv = env;
    }

}

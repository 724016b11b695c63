/*
 * Sends one reach-status record for a pushed message to the server. It logs the inputs, builds a
 * four-field string map, gets the report call from the shared service holder, and runs it through
 * MerchantRequest with listeners that only write log lines. Nothing is returned or retried, so
 * callers never learn the outcome.
 */
package com.sankuai.merchant.platform.base.push.reachreport.reporter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.base.push.reachreport.MessageStatus;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.PushReachReportHolder;
import unnamed.ReachLogger;
import unnamed.ErrorCallback3;
import unnamed.SuccessCallback2;

/**
 * 向服务端回传推送消息的触达状态
 */
public class PushReachApiReporter {


    /**
     * Fire-and-forget: the method returns after starting the request and gives no result, and
     * failures appear only in the reach log.
     */
    public static void reportStatus(@NonNull final String recordId, @NonNull final String channelId, @NonNull MessageStatus messageStatus) {
        ReachLogger.INSTANCE.logInfo("PushReachApiReporter", "【PushReachApiReporter】"
            + " recordId:" + recordId
            + " channelId:" + channelId
            + " messageStatusValue: " + messageStatus.getValue()
            + " messageStatus:" + messageStatus.getDesc()
        );

        final Map<String, String> req = new HashMap<>();
        req.put("recordId", recordId);
        req.put("channelId", channelId);
        // The time is the client's clock in epoch milliseconds at the moment of reporting, not
        // when the message arrived.
        req.put("reportTime", String.valueOf(System.currentTimeMillis()));
        // The status goes out as its numeric value in decimal text, so a status whose value is 2
        // is sent as "2".
        req.put("messageStatus", String.valueOf(messageStatus.getValue()));

        Call<ApiResponse<String>> call = PushReachReportHolder.getService().recordReportApi(req);

        try {
            new MerchantRequest<String>()
                .setCall(call)
                .setSuccessListener(new SuccessCallback2<String>() {
                    @Override
                    public void onSuccess(@NonNull String data) {
                        ReachLogger.INSTANCE.logInfo("PushReachApiReporter", "【PushReachApiReporter】 success: " + "data = " + data);
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        if (error != null) {
                            ReachLogger.INSTANCE.logError("PushReachApiReporter", "【PushReachApiReporter】 fail:" + error.getMessage());
                        } else {
                            // A failure callback with a null error is logged as a success, not as
                            // a failure.
                            ReachLogger.INSTANCE.logInfo("PushReachApiReporter", "【PushReachApiReporter】 success！");
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable != null) {
                            ReachLogger.INSTANCE.logError("PushReachApiReporter", "【PushReachApiReporter】 fail:" + throwable.getMessage());
                        }
                    }
                })
                .execute();
        } catch (Throwable throwable) {
            // Catches anything thrown while building or starting the request, so reporting never
            // throws into the caller's push-handling path.
            ReachLogger.INSTANCE.logError("PushReachApiReporter", "【PushReachApiReporter】 error:" + throwable.getMessage());
        }

    }
}

/*
 * Routes network error events to one listener that init(context) builds, and until init runs each
 * static entry point only logs that it cannot handle the event. For business errors, the listener
 * either opens the mobile verification screen or posts a delayed login message to the application
 * handler. It sends response conversion failures and non-200 HTTP responses to ErrorReporter, and
 * it picks the unknown-host report by the current network type. Each listener method logs
 * exceptions raised inside its try block instead of rethrowing them.
 */
package com.sankuai.meituan.merchant.network;

import com.sankuai.merchant.platform.net.ApiResponse;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sankuai.meituan.merchant.MerchantApplication;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.ActivityHolder;
import com.sankuai.meituan.merchant.data.ErrorCode;
import com.sankuai.meituan.merchant.data.ErrorReporter;
import com.sankuai.meituan.merchant.more.VerifyMobileActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.nio.charset.Charset;

import unnamed.Logger;
import unnamed.Utils;

/**
 * 异常处理类
 * 这里需要注意的是，此类方法不应该抛出任何异常
 */
@NoProGuard
public class ApiExceptionHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final int RESPONSE_NULL = 1;
    /**
     * Passed to ErrorReporter as the error kind when response data cannot be converted.
     */
    private static final int PARSE_ERROR = 2;

    /**
     * Only this exact status counts as success, so any other code, including other 2xx codes such
     * as 204, is reported.
     */
    private static final int HTTP_OK = 200;

    /**
     * Static and shared by all callers; it stays null until init runs, and a later init call
     * replaces it.
     */
    private static ApiExceptionListener mListener = null;

    /**
     * The captured context is used later to build the verification intent and to read the network
     * type.
     */
    public static void init(final Context context) {
        mListener = new ApiExceptionListener() {
            @Override
            public <T> void onBusinessException(ApiResponse<T> response) {
                try {
                    ApiResponse.Error error = response.getError();
                    if (error != null) {
                        if (error.getCode() == ErrorCode.NEED_VERIFYMOBILE.getCode()) {
                            // The verification screen is started from the current activity rather
                            // than from the captured context, and that activity's own intent is
                            // attached as origin_intent alongside the top activity name.
                            Intent originIntent = ActivityHolder.currentActivity.getIntent();
                            Intent verifyIntent = new Intent(context, VerifyMobileActivity.class);
                            verifyIntent.putExtra("dealid", error.getDealId());
                            verifyIntent.putExtra("verify_source", error.getVerifySource());
                            verifyIntent.putExtra("contact_mobile", error.getContactMobile());
                            verifyIntent.putExtra("contact_name", error.getContactName());
                            verifyIntent.putExtra("activity_class", Utils.getTopActivityName());
                            verifyIntent.putExtra("origin_intent", originIntent);
                            ActivityHolder.currentActivity.startActivity(verifyIntent);
                        } else if (error.getCode() == ErrorCode.NEED_LOGIN.getCode()) {
                            // Only a message with what set to R.id.needlogin is sent, 3000 ms
                            // later; what happens next is up to the application handler.
                            Message m = new Message();
                            m.what = R.id.needlogin;
                            MerchantApplication.handler.sendMessageDelayed(m, 3000);
                        }
                    }
                } catch (Exception e) {
                    Logger.d(e);
                }
            }

            @Override
            public <T> void onConvertException(ApiResponse<T> response) {
                try {
                    // Nothing is reported when data is null; otherwise the data is serialized to
                    // JSON and reported under its runtime class name.
                    if (response.getData() != null) {
                        String responseResult = JsonSerializer.getInstance().toJson(response.getData());
                        ErrorReporter.reportResponseError(String.valueOf(response.getData().getClass()), responseResult, PARSE_ERROR);
                    }
                } catch (Exception e) {
                    Logger.d(e);
                }
            }

            @Override
            public void onUnKnowHostException() {
                try {
                    // Network type 0 gets an unknown-host report, and any other type is reported
                    // as a request error with an empty URL and code 105.
                    if (Utils.getNetworkType(context) == 0) {
                        ErrorReporter.reportUnknownHost("http://merchant.example/bizapi");
                    } else {
                        ErrorReporter.reportRequestError("", 105);
                    }
                } catch (Exception e) {
                    Logger.d(e);
                }
            }

            @Override
            public void onHandleResponse(Request request, Response response) {
                // response.code() is read outside the try block, so only the reporting call is
                // guarded.
                if (HTTP_OK != response.code()) {
                    try {
                        ErrorReporter.reportRequestError(request.httpUrl().uri().toString(), response.code());
                    } catch (Exception e) {
                        Logger.d(e);
                    }
                }
            }
        };
    }

    /**
     * This and the three entry points below forward to the listener when init has run; otherwise
     * the event is only logged and dropped.
     */
    public static <T> void onBusinessException(ApiResponse<T> response) {
        if (mListener == null) {
            Logger.d("could not handle exception");
        } else {
            mListener.onBusinessException(response);
        }
    }

    public static <T> void onConvertException(ApiResponse<T> response) {
        if (mListener == null) {
            Logger.d("could not handle exception");
        } else {
            mListener.onConvertException(response);
        }
    }

    public static void onHandleResponse(Request request, Response response) {
        if (mListener == null) {
            Logger.d("could not handle exception");
        } else {
            mListener.onHandleResponse(request, response);
        }
    }

    public static void onUnKnowHostException() {
        if (mListener == null) {
            Logger.d("could not handle exception");
        } else {
            mListener.onUnKnowHostException();
        }
    }
}

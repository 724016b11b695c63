/*
 * Sends a merchant request's call, either through start with a callback or blocking in getResult.
 * Both paths turn the reply into exactly one outcome: success, an API error or a throwable. Each
 * outcome is handed to the registered listeners and, for failures, to the global error handler.
 * When start finds a body of type ac, it also fills an upload record with size and timing and
 * passes it to the upload handler once the call ends. getResult never calls prepareUpload, so on
 * that path streaming stays false and no record is sent.
 */
package com.sankuai.merchant.platform.net.adapter;

import android.os.SystemClock;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ac;
import com.sankuai.meituan.retrofit2.ai;
import com.sankuai.meituan.retrofit2.am;
import com.sankuai.meituan.retrofit2.e;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.CallbackRegistry;
import com.sankuai.merchant.platform.net.ErrorReporter;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.net.request.RequestCall;

public class FileUploadTask<T> extends RequestCall<T, ApiResponse.Error> {

    public Call<ApiResponse<T>> call;
    public boolean streaming;
    public FileUploadInfo uploadInfo;

    public FileUploadTask(MerchantRequest<T> request) {
        streaming = false;
        call = request.getCall();
    }

    private void prepareUpload() {
        // A body of type ac gives its size in KB by integer division, so 5000 bytes gives 4. The
        // start time in seconds is parked in uploadDuration until updateUploadStatus turns it into
        // the elapsed time.
        ai body = call.f().j();
        if (body instanceof ac) {
            streaming = true;
            ac multipart = (ac) body;
            uploadInfo = new FileUploadInfo();
            uploadInfo.uploadSize = (int) (multipart.contentLength() / 1024);
            uploadInfo.uploadDuration = currentTimeSeconds();
        } else {
            streaming = false;
        }
    }

    @Override
    public void start() {
        prepareUpload();
        // A reply goes to parseResponse, and any other failure goes to onThrowable by way of
        // onFailure2.
        call.a(new e<ApiResponse<T>>() {
            @Override
            public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
                parseResponse(response);
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
                onFailure2(t);
            }
        });
    }

    @Override
    public T getResult() {
        T data = null;
        try {
            // Blocks the calling thread, and parseResponse still fires the listeners; any
            // exception is printed, passed to onThrowable, and null is returned.
            Response<ApiResponse<T>> response = call.a();
            data = parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            onThrowable(e);
        }
        return data;
    }

    @Override
    public boolean isReady() {
        // Once the listeners are cleared, later outcomes still reach the global handlers and the
        // upload record, but no listener. Always returns true.
        this.successListener = null;
        this.errorListener = null;
        this.startListener = null;
        if (call != null) {
            call.c();
        }
        return true;
    }

    private void onSuccess(T obj) {
        // An exception thrown by a listener is reported and not thrown on. Unlike the error paths,
        // this one does not call onFinish.
        if (this.successListener != null) {
            try {
                this.successListener.onSuccess(obj);
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }

        // update upload info
        if (streaming) {
            updateUploadStatus(FileUploadInfo.SUCCESS, "");
        }
    }

    private void onApiError(ApiResponse.Error error) {
        //记录API错误信息
        if (CallbackRegistry.getErrorHandler() != null) {
            CallbackRegistry.getErrorHandler().onError(error);
        }
        if (this.errorListener != null) {
            try {
                // The error listener gets the Error, which may be null, through its onSuccess
                // method.
                this.errorListener.onSuccess(error);
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }

        // update upload info
        if (streaming) {
            // A null error records an empty message.
            updateUploadStatus(FileUploadInfo.FAIL, error != null ? error.getMessage() : "");
        }

        onFinish();
    }

    private void onThrowable(Throwable t) {
        //记录异常
        if (CallbackRegistry.getErrorHandler() != null) {
            CallbackRegistry.getErrorHandler().onError(t);
        }
        if (this.errorListener != null) {
            try {
                this.errorListener.onError(t);
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        }

        // update upload info
        if (streaming) {
            updateUploadStatus(FileUploadInfo.FAIL, t != null ? t.getMessage() : "");
        }

        onFinish();
    }

    private void onFinish() {
        if (this.startListener != null) {
            try {
                this.startListener.onFinish();
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
    }

    private T parseResponse(Response<ApiResponse<T>> response) {
        // A null response, a null body or a missing error body each become onApiError(null).
        if (response == null) {
            onApiError(null);
            return null;
        }
        // When f() holds, the body from e() decides between success and API error. Otherwise an
        // Error is built from b(), the content type and the text of the error body from g().
        if (response.f()) {
            ApiResponse<T> apiResponse = response.e();
            if (apiResponse == null) {
                onApiError(null);
                return null;
            } else if (apiResponse.isSuccess()) {
                onSuccess(apiResponse.getData());
                return apiResponse.getData();
            } else {
                onApiError(apiResponse.getError());
                return null;
            }
        } else {
            am errorBody = response.g();
            if (errorBody == null) {
                onApiError(null);
                return null;
            }

            ApiResponse.Error error = new ApiResponse.Error();
            error.setCode(response.b());
            error.setType(errorBody.contentType());
            error.setMessage(errorBody.string());
            onApiError(error);
            return null;
        }
    }

    private void onFailure2(Throwable throwable) {
        onThrowable(throwable);
    }

    private void updateUploadStatus(int status, String errorMessage) {
        if (uploadInfo != null) {
            uploadInfo.uploadStatus = status;
            uploadInfo.errorMessage = errorMessage;
            // +1 keeps the duration at least 1 when start and end fall within the same second
            uploadInfo.uploadDuration = currentTimeSeconds() - uploadInfo.uploadDuration + 1;

            if (CallbackRegistry.getUploadHandler() != null) {
                CallbackRegistry.getUploadHandler().onUploadFinished(uploadInfo);
            }
        }
    }

    private int currentTimeSeconds() {
        // Uptime since boot in whole seconds, cast to int. It is compared only with another
        // reading taken in this same way.
        return (int) (SystemClock.uptimeMillis() / 1000);
    }
}

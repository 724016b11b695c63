/*
 * Runs a merchant request's call as a fetch task and reports the outcome to the listener, data
 * source and callback fields inherited from AbstractFetchTask. load enqueues the call
 * asynchronously and fetch executes it on the caller's thread. Both pass responses through
 * parseResponse, which sends HTTP failures, business failures and success to notifyFail or
 * notifySuccess, while thrown errors go to notifyError. Only load inspects the body, so upload
 * reporting, which times a multipart body and reports its status through the app config, happens
 * only on that path.
 */
package unnamed;

import android.os.SystemClock;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

public class UploadCallTask<T> extends AbstractFetchTask<T, ApiResponse.Error> {

    public Call<ApiResponse<T>> call;
    public boolean streaming;
    public FileUploadInfo uploadInfo;

    static {
        com.meituan.android.paladin.a.c(8412903358161517309L);
    }

    /**
     * streaming stays false until load inspects the request body.
     */
    public UploadCallTask(MerchantRequest<T> request) {
        streaming = false;
        this.call = request.getCall();
    }

    @Override
    public boolean isAvailable() {
        // Receivers are cleared before cancelling, so a late failure from the cancelled call
        // reaches no listener, data source or callback; the method then always returns true.
        this.listener = null;
        this.dataSource = null;
        this.callback = null;
        if (this.call != null) {
            this.call.cancel();
        }
        return true;
    }

    @Override
    public void load() {
        // Runs before enqueue so the upload start time is taken before the request leaves.
        prepareUploadInfo();
        this.call.enqueue(new NetworkCallback4<ApiResponse<T>>() {
            @Override
            public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
                handleError(t);
            }

            @Override
            public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
                parseResponse(response);
            }
        });
    }

    /**
     * Runs the call on the calling thread. Any exception is printed and passed to the error
     * listener, and null is returned.
     */
    @Override
    public T fetch() {
        Response<ApiResponse<T>> response;
        T data = null;
        try {
            response = this.call.execute();
            data = parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(e);
        }
        return data;
    }

    private void prepareUploadInfo() {
        RequestBody requestBody = this.call.request().body();
        // Only a MultipartBody counts as an upload; any other body leaves uploadInfo untouched.
        streaming = requestBody instanceof com.sankuai.meituan.retrofit2.MultipartBody;
        if (streaming) {
            com.sankuai.meituan.retrofit2.MultipartBody multipart = (com.sankuai.meituan.retrofit2.MultipartBody) requestBody;
            this.uploadInfo = new FileUploadInfo();
            // Bytes to whole KiB, truncated: 5000 bytes gives 4.
            this.uploadInfo.uploadSize = (int) (multipart.contentLength() / 1024L);
            // Holds the start time for now; reportUploadStatus turns it into the elapsed time.
            this.uploadInfo.uploadDuration = currentTimeSeconds();
        }
    }

    private int currentTimeSeconds() {
        // uptimeMillis excludes deep sleep, so time spent asleep is not counted.
        return (int) (SystemClock.uptimeMillis() / 1000L);
    }

    private T parseResponse(Response<ApiResponse<T>> response) {
        // A null response is treated as a failure with no error details.
        if (response == null) {
            notifyFail(null);
            return null;
        }
        if (response.isSuccessful()) {
            ApiResponse<T> businessResponse = response.body();
            // A successful HTTP reply with no body fails with a null error and falls through to
            // the final null return.
            if (businessResponse == null) {
                notifyFail(null);
            } else if (!businessResponse.isSuccess()) { // 业务错误
                notifyFail(businessResponse.getError());
                return null;
            } else {
                notifySuccess(businessResponse.getData());
                return businessResponse.getData();
            }
        } else { // HTTP 请求失败
            // For non-2xx replies the error is built from the status code, the body's content type
            // and its text.
            ResponseBody errBody = response.errorBody();
            if (errBody == null) {
                notifyFail(null);
                return null;
            }
            ApiResponse.Error error = new ApiResponse.Error();
            error.setCode(response.code());
            error.setType(errBody.contentType());
            error.setMessage(errBody.string());
            notifyFail(error);
        }
        return null;
    }

    private void handleError(Throwable t) {
        notifyError(t);
    }

    /**
     * Data-source exceptions are logged so the upload report still runs.
     */
    private void notifySuccess(T data) {
        try {
            if (this.dataSource != null) {
                this.dataSource.onSuccess(data);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        if (streaming) {
            reportUploadStatus(0, "");
        }
    }

    /**
     * Order is global config, listener, upload report, then completion; listener exceptions are
     * logged so completion still fires.
     */
    private void notifyFail(ApiResponse.Error error) {
        if (NetworkGlobals.getNetConfig() != null) {
            NetworkGlobals.getNetConfig().onError(error);
        }
        try {
            if (this.listener != null) {
                this.listener.onFail(error);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        if (streaming) {
            reportUploadStatus(1, error == null ? "" : error.getMessage());
        }
        notifyComplete();
    }

    /**
     * Same sequence as notifyFail, but for thrown errors, which reach the config's onFailure and
     * the listener's onError.
     */
    private void notifyError(Throwable t) {
        if (NetworkGlobals.getNetConfig() != null) {
            NetworkGlobals.getNetConfig().onFailure(t);
        }
        try {
            if (this.listener != null) {
                this.listener.onError(t);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        if (streaming) {
            reportUploadStatus(1, t == null ? "" : t.getMessage());
        }
        notifyComplete();
    }

    private void notifyComplete() {
        try {
            if (this.callback != null) {
                this.callback.onComplete();
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Callers pass 0 for success and 1 for failure.
     */
    private void reportUploadStatus(int uploadStatus, String errMsg) {
        if (this.uploadInfo == null) {
            return;
        }
        this.uploadInfo.uploadStatus = uploadStatus;
        this.uploadInfo.errorMessage = errMsg;
        // The +1 keeps short uploads above zero: started at 100 s, finished at 103 s gives 103 -
        // 100 + 1 = 4.
        this.uploadInfo.uploadDuration = currentTimeSeconds() - this.uploadInfo.uploadDuration + 1;
        // Without an app config the status and duration are written to uploadInfo but never
        // reported.
        IAppConfig appConfig = NetworkGlobals.getAppConfig();
        if (appConfig == null) {
            return;
        }
        appConfig.reportUpload(this.uploadInfo);
    }

}

/*
 * Collects the pieces of an upload through chained setters into one shared ApiRequest3, then maps
 * them onto an UploadRequest and hands it to a new BigFileUploader, either with a callback
 * (execute) or returning the response directly (executeSync). Every setter and addParam returns
 * the same builder, so calls can be chained in any order before an execute call. Each method that
 * checks PatchProxy.isSupport first runs PatchProxy.accessDispatch and skips its own body when
 * that check passes.
 */
package unnamed;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.bigfile.BigFileCallback;
import com.sankuai.merchant.platform.fast.media.bigfile.BigFileUploader;
import com.sankuai.merchant.platform.fast.media.bigfile.UploadRequest;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequestBuilder<T> {
    /**
     * Shared by all instances; when it is set and PatchProxy.isSupport accepts the call, the
     * method's body is bypassed in favour of PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single mutable request that every setter writes and toUploadRequest reads; it is created
     * once per builder, so reusing a builder keeps earlier values.
     */
    public ApiRequest3 request;

    public ApiRequestBuilder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6691499)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6691499);
        } else {
            // Only the unpatched path creates the request, so setters assume this branch ran.
            this.request = new ApiRequest3<>();
        }
    }

    public ApiRequestBuilder addParam(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15592602)) {
            return (ApiRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15592602);
        }
        // The map is created lazily as a LinkedHashMap so fields keep the order of addParam calls,
        // e.g. addParam("a","1") then addParam("b","2") gives {a=1, b=2}; repeating a key replaces
        // its value but keeps its first position.
        if (this.request.params == null) {
            this.request.params = new LinkedHashMap();
        }
        this.request.params.put(str, str2);
        return this;
    }

    public AsyncTask execute(BigFileCallback<T> responseCallback4) {
        Object[] objArr = {responseCallback4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10583301)) {
            return (AsyncTask) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10583301);
        }
        // The request is built by this builder and passed to a new BigFileUploader; the result
        // comes back through responseCallback4 on the returned task.
        return new BigFileUploader<T>().startUpload(toUploadRequest(), responseCallback4);
    }

    public ApiResponse<T> executeSync() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 680652)) {
            return (ApiResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 680652);
        }
        // Each call builds a fresh uploader and a fresh UploadRequest, and the uploader's result
        // is returned as-is instead of through a callback.
        return new BigFileUploader<T>().upload(toUploadRequest());
    }

    /**
     * The upload this request describes: the file at method, sent to the path in tag, with url as
     * its category and the params as form fields.
     */
    private UploadRequest<T> toUploadRequest() {
        UploadRequest<T> uploadRequest = new UploadRequest<>();
        uploadRequest.category = this.request.url;
        uploadRequest.bizType = this.request.method;
        uploadRequest.fileName = this.request.tag;
        // The params map is assigned by reference, so the UploadRequest sees the same map object
        // the builder holds.
        uploadRequest.params = this.request.params;
        uploadRequest.responseClass = this.request.responseType;
        return uploadRequest;
    }

    public ApiRequestBuilder setUrl(String str) {
        this.request.url = str;
        return this;
    }

    public ApiRequestBuilder setMethod(String str) {
        this.request.method = str;
        return this;
    }

    /**
     * Replaces the whole map, dropping anything added earlier with addParam; later addParam calls
     * then put into the caller's map.
     */
    public ApiRequestBuilder setParams(Map<String, String> map) {
        this.request.params = map;
        return this;
    }

    public ApiRequestBuilder setTag(String str) {
        this.request.tag = str;
        return this;
    }

    /**
     * The class given here travels on as UploadRequest.responseClass, fixing the T of the returned
     * ApiResponse.
     */
    public ApiRequestBuilder setResultType(Class<T> cls) {
        this.request.responseType = cls;
        return this;
    }
}

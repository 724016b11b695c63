package unnamed;

import com.meituan.android.mss.model.CompleteMultipartUploadResult;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.android.mss.model.ListPartsResult;
import com.meituan.android.mss.model.Part;
import com.meituan.android.mss.net.IMssService;
import com.meituan.android.mss.net.MssUploader;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage client's single requests made from a prepared request object: completing a multipart
 * upload, initiating one, and listing its stored parts. Results go to the callback.
 */
public final class MssRequestExecutor {
    private MssRequestExecutor() {
    }

    private static IMssService service(MssUploader client) {
        return client.getRetrofit().create(IMssService.class);
    }

    private static String objectUrl(MssUploader client, String bucket, String objectKey) {
        return client.getConfig().params.getEndpoint() + "/" + bucket + "/" + objectKey;
    }

    /**
     * Completes the multipart upload with the request's parts, in part-number order. Success gives
     * the stored object's address.
     */
    public static void executeUpload(MssUploader client, CompleteUploadRequest request,
                                     final UploadCallback2<ProxyWrapper, NetworkError> callback) {
        request.sortParts();
        service(client).completeMultipartUpload(objectUrl(client, request.c, request.d), request.getUploadId(),
                request.getCompleteUpload()).enqueue(new NetworkCallback<CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(Response<CompleteMultipartUploadResult> response) {
                UploadedObject object = new UploadedObject();
                object.url = response.url();
                callback.onSuccess(new ProxyWrapper(object));
            }

            @Override
            public void onError(NetworkError2 networkError, ServiceErrorResponse serviceError) {
                callback.onFailure(new NetworkError(networkError, serviceError));
            }
        });
    }

    /**
     * Initiates a multipart upload at the request's URL (d), sending the request's headers (b).
     */
    public static void initiateMultipartUpload(MssUploader client, MssHeaderRequest request,
                                               final UploadCallback2<InitiateMultipartUploadResult, NetworkError> callback) {
        Map<String, String> headers = new HashMap<>();
        if (request.b != null) {
            for (NameValuePair2 header : request.b) {
                headers.put(header.getName(), header.getValue());
            }
        }
        service(client).initiateMultipartUpload(request.d, headers).enqueue(new NetworkCallback<InitiateMultipartUploadResult>() {
            @Override
            public void onSuccess(Response<InitiateMultipartUploadResult> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onError(NetworkError2 networkError, ServiceErrorResponse serviceError) {
                callback.onFailure(new NetworkError(networkError, serviceError));
            }
        });
    }

    /**
     * Lists the parts stored for the upload; each part is handed to onSuccess in the listed order.
     */
    public static void executePartRequest(MssUploader client, PartRequest request,
                                          final UploadCallback2<Part, NetworkError> callback) {
        service(client).listParts(objectUrl(client, request.c, request.d), request.getUploadId())
                .enqueue(new NetworkCallback<ListPartsResult>() {
                    @Override
                    public void onSuccess(Response<ListPartsResult> response) {
                        ListPartsResult result = response.body();
                        if (result == null || result.parts == null) {
                            return;
                        }
                        for (Part part : result.parts) {
                            callback.onSuccess(part);
                        }
                    }

                    @Override
                    public void onError(NetworkError2 networkError, ServiceErrorResponse serviceError) {
                        callback.onFailure(new NetworkError(networkError, serviceError));
                    }
                });
    }
}

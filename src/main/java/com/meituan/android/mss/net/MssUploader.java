/*
 * Uploads one local file to object storage over a shared Retrofit client. It picks a multipart
 * Venus upload or an S3Plus-style upload by the configured request type. The constructor builds
 * the client once, optionally with an interceptor such as SignInterceptor or StsInterceptor that
 * signs each request. upload then builds the file body, sends it asynchronously and keeps the
 * pending call on the request. Progress reaches the TransferCallback3 through notifyProgress, a
 * success result arrives through onStart wrapped in a ProxyWrapper, and failures arrive through
 * onFinish as a NetworkError.
 */
package com.meituan.android.mss.net;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.net.MssBaseRequest.RequestType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.o;
import com.sankuai.meituan.retrofit2.s;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.NetworkConfig;
import unnamed.IoUtils;
import unnamed.MssUploadConfig;
import unnamed.NetworkCallback;
import unnamed.NetworkCallback4;
import unnamed.NetworkError;
import unnamed.NetworkError2;
import unnamed.ProxyWrapper;
import unnamed.RequestBodies;
import unnamed.RetrofitConverterFactory;
import unnamed.ServiceErrorResponse;
import unnamed.ShortLinkResult;
import unnamed.StringUtils2;
import unnamed.TransferCallback3;
import unnamed.UploadRequest2;
import unnamed.UploadedObject;

public class MssUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor and reused for every upload, so the interceptor and timeouts
     * apply to both upload paths.
     */
    public Retrofit retrofit;
    /**
     * This is the application context when the uploader is built through create.
     */
    public Context context;
    /**
     * Supplies the request type that picks the upload path, the upload base URLs, and the category
     * that getToken returns.
     */
    public MssUploadConfig config;

    static {
        com.meituan.android.paladin.a.c(243127091949064364L);
    }

    public MssUploader(Context context, o interceptor, MssUploadConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, interceptor, config}, this, changeQuickRedirect, 6002619)) {
            PatchProxy.accessDispatch(new Object[]{context, interceptor, config}, this, changeQuickRedirect, 6002619);
            return;
        }
        this.context = context;
        this.config = config;
        // Leaves mocking off and sets the connect, write and read timeouts from MssCoreConfig only
        // when isCheckpointEnabled() is true, with each value read as seconds; otherwise no
        // timeout is set here.
        NetworkConfig injector = new NetworkConfig() {
            @Override
            public boolean enableOkMock() {
                return false;
            }

            @Override
            public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
                if (MssCoreConfig.isCheckpointEnabled()) {
                    builder.connectTimeout(MssCoreConfig.connectTimeout, TimeUnit.SECONDS);
                    builder.writeTimeout(MssCoreConfig.writeTimeout, TimeUnit.SECONDS);
                    builder.readTimeout(MssCoreConfig.readTimeout, TimeUnit.SECONDS);
                }
            }
        };

        // The Venus call passes a full URL through @Url, which takes the place of this base.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://storage.example").addConverterFactory(RetrofitConverterFactory.create()).callFactoryWithInjector(injector);
        // The interceptor is optional; without one, this class adds nothing to outgoing requests.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        retrofit = builder.build();
    }

    public static MssUploader create(Context context, o interceptor, MssUploadConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, interceptor, config}, null, changeQuickRedirect, 11568790)) {
            return (MssUploader) PatchProxy.accessDispatch(new Object[]{context, interceptor, config}, null, changeQuickRedirect, 11568790);
        }
        // Stores the application context rather than the one passed in, so the uploader does not
        // hold on to an Activity or other short-lived context.
        return new MssUploader(context.getApplicationContext(), interceptor, config);
    }

    public void upload(UploadRequest2 request, TransferCallback3 callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, 1033742)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, 1033742);
            return;
        }
        final String filePath = request.getFilePath();
        String mimeType = IoUtils.getMimeType(filePath);
        // One body serves both paths: it reads the file and reports progress through
        // notifyProgress.
        RequestBody bodyWrapper = RequestBodies.fromFile(new File(filePath), mimeType, (length, total) -> notifyProgress(callback, length, total));
        if (config.getRequestType() == RequestType.Venus) {
            // The second argument is the decimal hashCode of the file's name rather than the name
            // itself, so it can be negative, for example "-42".
            s.b part = s.b.d("file", String.valueOf(new File(filePath).getName().hashCode()), bodyWrapper);
            String uploadUrl = config.params.getUploadUrl(RequestType.Venus);

            // The target is the Venus base plus the bucket, with isHttps=true. When an object key
            // is set, the key passed through StringUtils2.encode is added as filename. For bucket
            // b and key k this gives <base>/b?isHttps=true&filename=<encoded k>.
            Uri.Builder builder = Uri.parse(uploadUrl + "/" + request.getBucket()).buildUpon();
            builder.appendQueryParameter("isHttps", "true");
            if (!StringUtils2.isEmpty(request.getObjectKey())) {
                String key = request.getObjectKey();
                builder.appendQueryParameter("filename", StringUtils2.encode(key, false));
            }
            uploadUrl = builder.build().toString();
            // The pending call is stored on the request before enqueueing, so it stays reachable
            // from the request while in flight.
            request.call = retrofit.create(IVenusService.class).uploadVenus(uploadUrl, part, request.headers);
            request.call.enqueue(new NetworkCallback4<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-success status has no body and is reported as a server error with
                    // that status, as the S3 path does.
                    if (response.body() == null) {
                        if (callback != null) {
                            callback.onFinish(new NetworkError(null, new ServiceErrorResponse(response.code(), (String) null)));
                        }
                        return;
                    }
                    // Copies the whole response stream into memory in 1024-byte chunks, and the
                    // loop stops when read returns 0 or -1. If reading throws, the trace is
                    // printed and whatever was copied so far is still parsed.
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    InputStream inputStream = null;
                    try {
                        inputStream = response.body().source();
                        byte[] temp = new byte[1024];
                        int len = 0;             // 每次接收的数据长度
                        while ((len = inputStream.read(temp, 0, 1024)) > 0) {
                            bo.write(temp, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the stream whether or not the copy finished.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The parsed success flag decides the outcome; a failed reply becomes a server
                    // error with status 0 and the reply's errorType.
                    ShortLinkResult result = ShortLinkResult.parse(bo.toByteArray());
                    if (result.success) {
                        if (callback != null) {
                            callback.onStart(new ProxyWrapper(result));
                        }
                    } else {
                        NetworkError errorResponse = new NetworkError(null, new ServiceErrorResponse(0, result.errorType));
                        if (callback != null) {
                            callback.onFinish(errorResponse);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure carries its throwable inside a NetworkError2 with code
                    // 0, and there is no server error part.
                    NetworkError errorResponse = new NetworkError(new NetworkError2(0, t), null);
                    if (callback != null) {
                        callback.onFinish(errorResponse);
                    }
                }
            });
        } else {
            // S3Plus and any other request type take this path. The object URL joins the S3Plus
            // base, the bucket and the object key with slashes, for example <base>/b/k.
            String uploadUrl = config.params.getUploadUrl(RequestType.S3Plus) + "/" + request.getBucket() + "/" + request.getObjectKey();
            request.call = retrofit.create(IMssService.class).putObject(uploadUrl, bodyWrapper, request.headers);
            request.call.enqueue(new NetworkCallback<Void>() {
                @Override
                public void onSuccess(Response<Void> response) {
                    // On success the only thing reported is the final URL of the response.
                    UploadedObject uploadedObject = new UploadedObject();
                    uploadedObject.url = response.url();
                    if (callback != null) {
                        callback.onStart(new ProxyWrapper(uploadedObject));
                    }
                }

                @Override
                public void onError(NetworkError2 networkError, ServiceErrorResponse serviceError) {
                    // The network and server error parts are passed on together in one
                    // NetworkError.
                    NetworkError errorResponse = new NetworkError(networkError, serviceError);
                    if (callback != null) {
                        callback.onFinish(errorResponse);
                    }
                }
            });
        }
    }

    /**
     * Null-safe relay, so the body's progress lambda need not check the callback itself.
     */
    private static void notifyProgress(TransferCallback3 callback, long offset, long total) {
        if (PatchProxy.isSupport(new Object[]{callback, new Long(offset), new Long(total)}, null, changeQuickRedirect, 2323224)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Long(offset), new Long(total)}, null, changeQuickRedirect, 2323224);
            return;
        }
        if (callback != null) {
            callback.onProgress(offset, total);
        }
    }

    /**
     * Returns the category from the config.
     */
    public String getToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5936337)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5936337);
        }
        return config.getCategory();
    }

    public MssUploadConfig getConfig() {
        return this.config;
    }

    public Retrofit getRetrofit() {
        return this.retrofit;
    }
}

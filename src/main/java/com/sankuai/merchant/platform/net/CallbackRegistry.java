package com.sankuai.merchant.platform.net;

import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.s;
import com.sankuai.meituan.retrofit2.o;
import com.sankuai.meituan.retrofit2.raw.b;
import com.sankuai.meituan.retrofit2.v;
import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import unnamed.IAppConfig;
import unnamed.NetworkGlobals;

/**
 * What the app registers for the network layer, read under the names this package uses: the
 * interceptor lists, the mock flag and the error and upload callbacks all stand in
 * {@link NetworkGlobals}, where the start-up code sets them. Each getter reads the current value;
 * a list or callback not set yet reads as null.
 */
public final class CallbackRegistry {

    private CallbackRegistry() {
    }

    /** The retrofit interceptors, in the order they were registered. */
    public static List<v> getCallAdapterFactories() {
        List<o> interceptors = NetworkGlobals.getRetrofitInterceptors();
        if (interceptors == null) {
            return null;
        }
        List<v> list = new ArrayList<>(interceptors.size());
        for (final o interceptor : interceptors) {
            if (interceptor == null) {
                continue;
            }
            list.add(new v() {
                @Override
                public b intercept(v.a chain) throws IOException {
                    return b.a(interceptor.intercept(chain));
                }
            });
        }
        return list;
    }

    public static List<Interceptor> getOkHttpInterceptors() {
        return NetworkGlobals.getOkHttpInterceptors();
    }

    /** Whether the NV service answers from the mock server (the flag start-up sets in debug). */
    public static boolean getNVConfig() {
        return NetworkGlobals.isInitialized();
    }

    /** The NV Rx interceptors, in the order they were registered. */
    public static List<s> getNVInterceptors() {
        List<RxInterceptor> interceptors = NetworkGlobals.getRxInterceptors();
        if (interceptors == null) {
            return null;
        }
        List<s> list = new ArrayList<>(interceptors.size());
        for (RxInterceptor interceptor : interceptors) {
            if (interceptor != null) {
                list.add(s.a(interceptor));
            }
        }
        return list;
    }

    /** Hears API errors and failed requests; null while no response callback is registered. */
    public static ErrorHandler getErrorHandler() {
        final ResponseCallback callback = NetworkGlobals.getNetConfig();
        if (callback == null) {
            return null;
        }
        return new ErrorHandler() {
            @Override
            public void onError(ApiResponse.Error error) {
                callback.onError(error);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }
        };
    }

    /** Hears finished file uploads; null while no app config is registered. */
    public static UploadHandler getUploadHandler() {
        final IAppConfig config = NetworkGlobals.getAppConfig();
        if (config == null) {
            return null;
        }
        return new UploadHandler() {
            @Override
            public void onUploadFinished(FileUploadInfo info) {
                config.reportUpload(info);
            }
        };
    }

    public interface ErrorHandler {
        void onError(ApiResponse.Error error);

        void onError(Throwable t);
    }

    public interface UploadHandler {
        void onUploadFinished(FileUploadInfo info);
    }
}

package com.dianping.ELinkToLog;

import android.support.annotation.Keep;

import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.network.IMRNRequestModuleInterceptors;
import com.meituan.android.mrn.network.MRNRequestModuleInterceptor;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ELinkReporter;
import unnamed.ElinkCommonParams;

/**
 * ELink's part in the MRN request module (registered under "elinkToLog"): while ELink runs, each
 * request gets the common parameters its elinkHookParams ask for, and the request with its answer
 * is reported when reporting is on.
 */
@Keep
public class ELinkToLogMRNRequestInterceptors implements IMRNRequestModuleInterceptors {

    @Override
    public Collection<MRNRequestModuleInterceptor> getRequestModuleInterceptors() {
        return Collections.<MRNRequestModuleInterceptor>singletonList(new ELinkRequestInterceptor());
    }

    @Override
    public Map<String, MRNRequestModuleInterceptor> getRequestModuleInterceptorsByChannel() {
        // ELink works on every request, not on a channel of its own.
        return Collections.emptyMap();
    }

    static class ELinkRequestInterceptor implements MRNRequestModuleInterceptor {

        @Override
        public void intercept(final Chain chain, final MRNModuleCallback callback) {
            final JSONObject request = chain.getRequest();
            if (request == null || !ELinkToLogManager.getInstance().isEnabled()) {
                chain.proceed(request, callback);
                return;
            }
            ElinkCommonParams.getInstance().insertHookParams(request, chain.getOriginalRequest());
            final long startTime = System.currentTimeMillis();
            chain.proceed(request, new MRNModuleCallback() {
                @Override
                public void onSuccessResult(JSONObject result) {
                    report(chain, request, result, startTime);
                    callback.onSuccessResult(result);
                }

                @Override
                public void onFailResult(String code, Throwable throwable, JSONObject data) {
                    report(chain, request, data, startTime);
                    callback.onFailResult(code, throwable, data);
                }
            });
        }

        private static void report(Chain chain, JSONObject request, JSONObject response, long startTime) {
            if (ElinkConfig.getInstance().isReportEnabled()) {
                ELinkReporter.getInstance().report(request, response, startTime, System.currentTimeMillis(), chain.getMethod());
            }
        }
    }
}

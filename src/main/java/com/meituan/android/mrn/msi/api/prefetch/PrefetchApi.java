/*
 * Bridges MRN data prefetching to MSI callers, with every call backed by PrefetchManager. Two
 * calls start a prefetch, passing page details read from the current activity's intent URI; the
 * callback form answers when the manager calls back, the sync form answers at once. Two more read
 * prefetched data back through receive and convert the org.json result into a Gson JsonObject. A
 * fifth starts a URL-based prefetch and reports success at once. Every error built here reports
 * level 2, with errno taken from the callback's code or -1 when conversion fails.
 */
package com.meituan.android.mrn.msi.api.prefetch;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.prefetch.bean.DataPrefetchConfig;
import com.meituan.android.mrn.msi.api.prefetch.bean.PrefetchRequest;
import com.meituan.android.mrn.msi.api.utils.JsonConvertUtils;
import com.meituan.android.mrn.prefetch.PrefetchCallback;
import com.meituan.android.mrn.prefetch.PrefetchManager;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.MsiContext;

public class PrefetchApi extends BaseMrnMsiApi {
    /**
     * Patch hook checked at the top of every method; when PatchProxy.isSupport accepts it,
     * accessDispatch handles the call and the body is skipped, with the sync methods returning the
     * dispatched JsonObject.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-5546122328168658446L);
    }

    @MsiApiMethod(name = "dataPrefetch", request = DataPrefetchConfig.class, response = JsonObject.class, scope = "mrn")
    public void dataPrefetch(DataPrefetchConfig dataPrefetchConfig, final MsiContext msiContext) {
        Object[] args = {dataPrefetchConfig, msiContext};
        ChangeQuickRedirect redirect = PrefetchApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11313484)) {
            PatchProxy.accessDispatch(args, this, redirect, 11313484);
            return;
        }
        // The activity may be null; the prefetch below still runs with null page fields in that
        // case, unlike dataPrefetchSync, which stops with an error.
        Activity activity = msiContext.getActivity();

        // Collect page information from the current activity's route, if any
        String url = null;
        String bizName = null;
        String logTag = null;
        String componentName = null;
        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            Uri uri = activity.getIntent().getData();
            MRNURL mrnurl = new MRNURL(uri);
            url = uri.toString();
            bizName = mrnurl.getBizName();
            // For example, biz name food and entry name home give the tag rn_food_home; a null
            // part prints as null.
            logTag = "rn_" + bizName + "_" + mrnurl.getEntryName();
            componentName = mrnurl.getComponentName();
        }

        // Builds the org.json config that the manager expects from the request's config field.
        JSONObject config = new JSONObject(dataPrefetchConfig.config);
        // This method itself returns nothing; the caller hears back only when the manager invokes
        // one of the callback methods below.
        PrefetchManager.getInstance().prefetch(activity, config, url, bizName, logTag, componentName, new PrefetchCallback() {
            @Override
            public void onError(final String code, final String msg) {
                IError iError = new IError() {
                    @Override
                    public int getErrno() {
                        // The code string is parsed on each call, so it must be a decimal integer;
                        // a code of 404 gives errno 404, while a non-numeric one makes parseInt
                        // throw.
                        return Integer.parseInt(code);
                    }

                    @Override
                    public int getErrorLevel() {
                        return 2;
                    }
                };

                // Parsed again for onError's own errno argument, so a non-numeric code throws here
                // before any error is delivered.
                int codeInt = Integer.parseInt(code);
                msiContext.onError(codeInt, msg, iError);
            }

            @Override
            public void onSuccess(@Nullable final JSONObject data) {
                try {
                    // Conversion turns the org.json payload into a Gson object; any exception it
                    // throws is reported as errno -1 instead of success.
                    JsonObject response = JsonConvertUtils.convertToGsonJsonObject(data);
                    msiContext.onSuccess(response);
                } catch (Exception e) {
                    IError iError = new IError() {
                        @Override
                        public int getErrno() {
                            return -1;
                        }

                        @Override
                        public int getErrorLevel() {
                            return 2;
                        }
                    };

                    msiContext.onError(-1, "response json format error", iError);
                }
            }
        });
    }

    /**
     * Starts the prefetch without a callback and returns at once; the response has no data and
     * reports errCode 200. Without an activity route it reports the error and returns null.
     */
    @MsiApiMethod(name = "dataPrefetchSync", request = DataPrefetchConfig.class, response = JsonObject.class, scope = "mrn")
    public JsonObject dataPrefetchSync(DataPrefetchConfig dataPrefetchConfig, final MsiContext msiContext) {
        Object[] args = {dataPrefetchConfig, msiContext};
        ChangeQuickRedirect redirect = PrefetchApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6181926)) {
            return (JsonObject) PatchProxy.accessDispatch(args, this, redirect, 6181926);
        }
        Activity activity = msiContext.getActivity();

        // Collect page information from the current activity's route, if any
        String url = null;
        String bizName = null;
        String logTag = null;
        String componentName = null;
        // Each of the three null checks leads to the error branch, so an activity launched without
        // a data URI also fails.
        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            Uri uri = activity.getIntent().getData();
            MRNURL mrnurl = new MRNURL(uri);
            url = uri.toString();
            bizName = mrnurl.getBizName();
            logTag = "rn_" + bizName + "_" + mrnurl.getEntryName();
            componentName = mrnurl.getComponentName();
        } else {
            msiContext.onError(-1, "no currentActivity", new IError() {
                @Override
                public int getErrno() {
                    return -1;
                }

                @Override
                public int getErrorLevel() {
                    return 2;
                }
            });
            return null;
        }

        JSONObject config = new JSONObject(dataPrefetchConfig.config);
        // The response is built regardless of how the prefetch later ends, so a later failure is
        // not visible to this caller.
        PrefetchManager.getInstance().prefetch(activity, config, url, bizName, logTag, componentName, null);

        JsonObject response = new JsonObject();
        response.addProperty("errCode", 200);
        response.addProperty("errMsg", "dataPrefetchSync:ok");
        return response;
    }

    @MsiApiMethod(name = "getBackgroundFetchData", request = DataPrefetchConfig.class, response = JsonObject.class, scope = "mrn")
    public void getBackgroundFetchData(DataPrefetchConfig dataPrefetchConfig, final MsiContext msiContext) {
        Object[] args = {dataPrefetchConfig, msiContext};
        ChangeQuickRedirect redirect = PrefetchApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8899027)) {
            PatchProxy.accessDispatch(args, this, redirect, 8899027);
            return;
        }
        // Unlike the sync variant, this read passes the request's timeout to receive.
        JSONObject dataPrefetchConfig1 = new JSONObject(dataPrefetchConfig.config);
        // receive delivers either onError with a string code or onSuccess with possibly null data;
        // each path ends in one msiContext call.
        PrefetchManager.getInstance().receive(dataPrefetchConfig1, dataPrefetchConfig.timeout, new PrefetchCallback() {
            @Override
            public void onError(final String code, final String msg) {
                IError iError = new IError() {
                    @Override
                    public int getErrno() {
                        return Integer.parseInt(code);
                    }

                    @Override
                    public int getErrorLevel() {
                        return 2;
                    }
                };
                // As in dataPrefetch, a non-numeric code makes parseInt throw before onError is
                // reached.
                msiContext.onError(Integer.parseInt(code), msg, iError);
            }

            @Override
            public void onSuccess(@Nullable final JSONObject data) {
                try {
                    JsonObject response = JsonConvertUtils.convertToGsonJsonObject(data);
                    msiContext.onSuccess(response);
                } catch (Exception e) {
                    IError iError = new IError() {
                        @Override
                        public int getErrno() {
                            return -1;
                        }

                        @Override
                        public int getErrorLevel() {
                            return 2;
                        }
                    };

                    msiContext.onError(-1, "response json format error", iError);
                }
            }
        });
    }

    @MsiApiMethod(name = "getBackgroundFetchDataSync", request = DataPrefetchConfig.class, response = JsonObject.class, scope = "mrn")
    public JsonObject getBackgroundFetchDataSync(DataPrefetchConfig dataPrefetchConfig, final MsiContext msiContext) {
        Object[] args = {dataPrefetchConfig, msiContext};
        ChangeQuickRedirect redirect = PrefetchApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4180388)) {
            return (JsonObject) PatchProxy.accessDispatch(args, this, redirect, 4180388);
        }
        JSONObject dataPrefetchConfig1 = new JSONObject(dataPrefetchConfig.config);

        // Single-element arrays let the anonymous callback write results that the enclosing method
        // reads afterwards, since captured locals must be effectively final.
        final int[] code = new int[1];
        final String[] msg = new String[1];
        final JsonObject[] jsonResponse = new JsonObject[1];
        // The response reflects only what the callback has stored by the time receive returns; if
        // neither method has run yet, errCode is 0 and errMsg is null.
        PrefetchManager.getInstance().receive(dataPrefetchConfig1, new PrefetchCallback() {
            @Override
            public void onError(final String errNo, final String errorMessage) {
                IError iError = new IError() {
                    @Override
                    public int getErrno() {
                        return Integer.parseInt(errNo);
                    }

                    @Override
                    public int getErrorLevel() {
                        return 2;
                    }
                };
                // Only the parsed code and message reach the response; jsonResponse stays null, so
                // no data field is added.
                code[0] = Integer.parseInt(errNo);
                msg[0] = errorMessage;
            }

            @Override
            public void onSuccess(@Nullable final JSONObject data) {
                try {
                    jsonResponse[0] = JsonConvertUtils.convertToGsonJsonObject(data);
                    // Success uses errCode 200 like dataPrefetchSync, and only this path fills
                    // jsonResponse.
                    code[0] = 200;
                    msg[0] = "getBackgroundFetchDataSync:ok";
                } catch (Exception e) {
                    // A conversion failure leaves jsonResponse null, so the response carries -1
                    // and no data.
                    code[0] = -1;
                    msg[0] = "response json format error";
                }
            }
        });

        JsonObject response = new JsonObject();
        response.addProperty("errCode", code[0]);
        response.addProperty("errMsg", msg[0]);
        // The data key appears only when the success path stored a converted object.
        if (jsonResponse[0]!=null){
            response.add("data",jsonResponse[0]);
        }
        return response;
    }

    @MsiApiMethod(name = "preRequest", request = PrefetchRequest.class, scope = "mrn")
    public void preLoadByBundleName(PrefetchRequest preRequest, MsiContext msiContext) {
        Object[] args = {preRequest, msiContext};
        ChangeQuickRedirect redirect = PrefetchApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10203243)) {
            PatchProxy.accessDispatch(args, this, redirect, 10203243);
            return;
        }
        Activity activity = msiContext.getActivity();
        // The activity is passed even when null; success is sent right after prefetchByUrl
        // returns, without waiting for any result of the prefetch.
        PrefetchManager.prefetchByUrl(activity, preRequest.urlString, true);
        msiContext.onSuccess(null);
    }
}

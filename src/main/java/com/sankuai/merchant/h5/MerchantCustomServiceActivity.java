/*
 * Opens a customer-service web page inside the shared web-container activity, building the page
 * address from the launch intent and, for a logged-in user, from the city of the current location.
 * onCreate reads the service key and mode flag, clears the intent so the base class builds its
 * fragment from empty arguments, and then starts location handling. The location paths shown end
 * in onCityResolved, which hides the progress dialog and loads the page. In new-service mode a
 * server call returns the page address; otherwise the service key itself is used as the base URL
 * and extended with query parameters.
 */
package com.sankuai.merchant.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.model.CityInfo;
import com.sankuai.merchant.h5.model.CustomServiceModel;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import org.json.JSONObject;

import unnamed.ApiServices;
import unnamed.CompletionListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.LocationListener2;
import unnamed.PoiUriHelper;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;

public class MerchantCustomServiceActivity extends MerchantKNBActivity {
    /**
     * Sent to the page as userId: "0" when there is no login token, otherwise the session id.
     */
    public String userId;
    /**
     * In old mode this is parsed as the base URL of the page; in new mode it is sent to the server
     * to look the URL up.
     */
    public String serviceKey;
    public boolean newCustomerService;

    static {
        com.meituan.android.paladin.a.c(-5308509260569617363L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before setIntent, since parsing reads getIntent(); the empty Intent then gives
        // buildFragmentArguments no extras, no data URI and a needResult of false.
        parseIntent();
        setIntent(new Intent());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that webFragment has been created or recovered before any
        // path loads a URL into it.
        requestLocation();

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                serviceKey = data.getQueryParameter("key");
                String newCustomerServiceStr = data.getQueryParameter("isNewCustomerService");
                try {
                    if (!TextUtils.isEmpty(newCustomerServiceStr)) {
                        // parseBoolean gives true only for "true" in any case, so "1" or "yes"
                        // leave the flag false.
                        newCustomerService = Boolean.parseBoolean(newCustomerServiceStr);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            // The data URI wins and extras are a fallback only when it gives no key; in that case
            // the flag is also re-read from extras, so a URI carrying isNewCustomerService=true
            // but no key ends with the extra's value, false by default.
            if (TextUtils.isEmpty(serviceKey)) {
                serviceKey = intent.getStringExtra("key");
                newCustomerService = intent.getBooleanExtra("isNewCustomerService", false);
            }
        }
    }

    private void requestLocation() {
        //未登录时跳过定位过程，立即展示H5页面
        if (TextUtils.isEmpty(AppShellGlobal.getLoginToken())) {
            // "0" stands for a user with no login in the page URL.
            userId = "0";
            onCityResolved(null);
            return;
        }
        // The dialog stays up until onCityResolved hides it.
        showProgressDialog(getResources().getString(R.string.selfsettled_CSC_progress_msg));
        userId = AppShellGlobal.getSessionId();

        com.meituan.android.merchant.appshell.location.LocationInfo2 config = AppShellGlobal.getConfig();
        if (config == null) {
            onCityResolved(null);
            return;
        }
        double lat = config.getLatitude();
        double lng = config.getLongitude();
        // Both coordinates at -1 are treated as no fix yet, so the code waits on the listener; lat
        // -1 with lng 116 goes straight to the city lookup.
        if (lng == -1 && lat == -1) {
            config.addLocationListener(new LocationListener2() {
                @Override
                public void onLocationUpdate(MtLocation mtLocation) {
                    onCityResolved(null);
                }

                @Override
                public void onLocationFallback(MtLocation mtLocation) {
                    // The fallback location's coordinates are used for the city lookup, while a
                    // plain update loads the page with no city.
                    requestCityInfo(mtLocation.getLatitude(), mtLocation.getLongitude());
                }
            });
        } else {
            requestCityInfo(lat, lng);
        }
    }

    /**
     * 定位失败或请求城市id请求失败则继续展示H5页面
     */
    private void onCityResolved(CityInfo cityInfo) {
        hideProgressDialog();
        loadCustomServiceUrl(cityInfo);
    }


    private String buildUrl(String url, CityInfo cityInfo, String userId) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri source = Uri.parse(url);
        Uri.Builder uriBuilder = source.buildUpon();
        uriBuilder.appendQueryParameter("userId", userId);
        uriBuilder.appendQueryParameter("appName", "\u5f00\u5e97\u5b9d");
        // locCity is empty when the city or its name is missing.
        uriBuilder.appendQueryParameter("locCity", cityInfo == null || TextUtils.isEmpty(cityInfo.getName()) ? "" : cityInfo.getName());
        uriBuilder.appendQueryParameter("orderId", "0");
        uriBuilder.appendQueryParameter("orderStatus", "0");
        uriBuilder.appendQueryParameter("sysName", "android");
        uriBuilder.appendQueryParameter("sysVer", Build.VERSION.RELEASE);
        uriBuilder.appendQueryParameter("appVer", String.valueOf(AppShellGlobal.getAppVersionName()));
        return uriBuilder.build().toString();
    }

    private void requestCityInfo(double latitude, double longitude) {
        // The service takes longitude before latitude, the reverse of this method's parameters.
        new MerchantRequest<>(MerchantCustomServiceActivity.this)
                .setCall(ApiServices.getH5ApiService().getCityInfo(longitude, latitude, null))
                .setSuccessListener(new SuccessCallback<CityInfo>() {
                    @Override
                    public void onSuccess(@NonNull CityInfo result) {
                        onCityResolved(result);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        onCityResolved(null);
                    }
                })
                .execute();
    }

    private void loadCustomServiceUrl(CityInfo cityInfo) {
        final Bundle args = new Bundle();
        if (newCustomerService) {
            StringBuilder csClientId = new StringBuilder();
            String clientInfo = "";
            if (cityInfo != null) {
                // Client id is "<cityLocationId>_<name>", e.g. id 10 and name "X" give "10_X";
                // with no city it stays "".
                csClientId.append(cityInfo.getCityLocationId()).append("_").append(TextUtils.isEmpty(cityInfo.getName()) ? "" : cityInfo.getName());
            } else {
                csClientId.append("");
            }
            String poiId = PoiUriHelper.getPoiId();
            // clientInfo becomes {"poiId":"..."} when a poi id exists, "{}" otherwise, and stays
            // "" only if building the JSON throws.
            JSONObject jsonObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(poiId)) {
                    jsonObject.put("poiId", poiId);
                }
                clientInfo = jsonObject.toString();
            } catch (Exception e) {
                //doNothing
            }
            new MerchantRequest<CustomServiceModel>()
                    .setCall(ApiServices.getH5ApiService().getCustomerUrl(serviceKey, "0", csClientId.toString(), clientInfo))
                    .setSuccessListener(new SuccessCallback<CustomServiceModel>() {
                        @Override
                        public void onSuccess(@NonNull CustomServiceModel result) {
                            // Both branches put the returned URL in args, which here only carries
                            // it to loadUrl.
                            if (cityInfo != null) {
                                args.putString("url", result.getUrl());
                            } else {
                                args.putBoolean("needLogin", false);
                                args.putString("url", result.getUrl());
                            }
                            webFragment.loadUrl(args.getString("url"));
                        }
                    })
                    .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                        @Override
                        public void onFail(@Nullable ApiResponse.Error error) {
                            // On failure the page is not loaded; a message is toasted, except for
                            // a null error, which shows nothing.
                            if (error != null) {
                               ToastUtils.showToast(MerchantCustomServiceActivity.this, error.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            ToastUtils.showToast(MerchantCustomServiceActivity.this, error.getMessage());
                        }
                    })
                    .execute();
        } else {
            // Old mode builds the URL locally with no network call.
            if (cityInfo != null) {
                args.putString("url", buildUrl(serviceKey, cityInfo, userId));
            } else {
                args.putBoolean("needLogin", false);
                args.putString("url", buildUrl(serviceKey, null, userId));
            }
            webFragment.loadUrl(args.getString("url"));

        }
    }
}

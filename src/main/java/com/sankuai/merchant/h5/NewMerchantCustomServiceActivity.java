/*
 * Opens the customer service web page inside the KNB activity once the service URL is known.
 * onCreate reads the key and the isNewCustomerService flag from the launching intent, swaps in an
 * empty intent, and builds the page with fragmentEnabled off. initCustomerService then resolves
 * the user's city: it skips the lookup for a logged-out user, uses the last known coordinates, or
 * waits on a location listener when none are known. Each path ends in onCityResolved, which hides
 * the progress dialog and calls openCustomerService. That method either asks the server for the
 * URL (new service) or builds it locally, then hands it to initFragment in a Bundle.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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

// 新客服，开店宝自己的客服H5界面
public class NewMerchantCustomServiceActivity extends NewMerchantKNBActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6832426982672925934L);
    }

    public String userId;
    public String customerKey;
    public boolean newCustomerService;

    private void initCustomerService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12443910)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12443910);
            return;
        }

        // A non-empty login token counts as logged in; only then is the session id used as userId
        // and a city lookup attempted.
        if (!TextUtils.isEmpty(AppShellGlobal.getLoginToken())) {
            showProgressDialog(getResources().getString(R.string.selfsettled_CSC_progress_msg));
            userId = AppShellGlobal.getSessionId();
            com.meituan.android.merchant.appshell.location.LocationInfo2 locationInfo = AppShellGlobal.getConfig();

            if (locationInfo == null) {
                onCityResolved(null);

            } else {
                // 获取最近一次的位置
                final double latitude = locationInfo.getLatitude();
                final double longitude = locationInfo.getLongitude();
                // Both coordinates equal to -1 are treated as no known location, so the code waits
                // for a location callback instead of querying with them.
                if (longitude == -1 && latitude == -1) {
                    locationInfo.addLocationListener(new LocationListener2() {
                        @Override
                        public void onLocationUpdate(MtLocation mtLocation) {
                            // A normal update opens the page without city info; no lookup is made
                            // here.
                            onCityResolved(null);
                        }

                        @Override
                        public void onLocationFallback(MtLocation mtLocation) {
                            // Only the fallback callback triggers a city lookup, using the
                            // coordinates it delivers.
                            requestCityInfo(mtLocation.getLatitude(), mtLocation.getLongitude());
                        }
                    });
                } else {
                    requestCityInfo(latitude, longitude);
                }
            }

        } else {
            // Logged-out users skip both the progress dialog and the city lookup, and the page
            // opens with no city.
            userId = "0"; // 未登录时userId为0
            onCityResolved(null);
        }

    }

    private void parseIntentParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16748343)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16748343);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {

            Uri uri = intent.getData();
            if (uri != null) {
                // Query parameters of the intent's data URI come first; the extras are read only
                // when the URI gives no key.
                customerKey = uri.getQueryParameter("key");
                String newCustomerServiceStr = uri.getQueryParameter("isNewCustomerService");
                try {
                    if (!TextUtils.isEmpty(newCustomerServiceStr)) {
                        // Boolean.parseBoolean is true only for "true" in any letter case, so "1"
                        // or "yes" gives false.
                        newCustomerService = Boolean.parseBoolean(newCustomerServiceStr);
                    }
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(customerKey)) {
                customerKey = intent.getStringExtra("key");
                // When the extras are used, this overwrites any flag taken from the URI,
                // defaulting to false.
                newCustomerService = intent.getBooleanExtra("isNewCustomerService", false);
            }
        }
    }


    private void onCityResolved(CityInfo cityInfo) {
        if (PatchProxy.isSupport(new Object[]{cityInfo}, this, changeQuickRedirect, 13509134)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo}, this, changeQuickRedirect, 13509134);
            return;
        }

        // This is the shared end point of every path, including the logged-out one where no dialog
        // was shown.
        hideProgressDialog();
        openCustomerService(cityInfo);
    }

    private void openCustomerService(final CityInfo cityInfo) {
        if (PatchProxy.isSupport(new Object[]{cityInfo}, this, changeQuickRedirect, 8814457)) {
            PatchProxy.accessDispatch(new Object[]{cityInfo}, this, changeQuickRedirect, 8814457);
            return;
        }

        final Bundle bundle = new Bundle();
        if (newCustomerService) {
            // 城市的位置信息默认为空字符串
            StringBuilder source = new StringBuilder();
            if (cityInfo != null) {
                String cityName = cityInfo.getName();
                // The source string has the form cityLocationId, underscore, name. For example, id
                // 10 and name "Beijing" give "10_Beijing", an empty name leaves "10_", and no city
                // leaves an empty string.
                source.append(cityInfo.getCityLocationId()).append("_").append(TextUtils.isEmpty(cityName) ? "" : cityName);
            } else {
                source.append("");
            }
            String feedbackJsonStr = "";
            // The feedback JSON holds poiId only when one is known and is "{}" otherwise; if
            // building it throws, it stays an empty string.
            String poiId = PoiUriHelper.getPoiId();
            JSONObject jsonObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(poiId)) {
                    jsonObject.put("poiId", poiId);
                }
                feedbackJsonStr = jsonObject.toString();
            } catch (Exception e) {

            }
            // The server is sent customerKey, the fixed string "0", the source and the feedback
            // JSON. On success the returned URL is loaded, with needLogin=false added only when no
            // city was resolved.
            new MerchantRequest<CustomServiceModel>()
                    .q(ApiServices.getH5ApiService().getCustomerUrl(customerKey, "0", source.toString(), feedbackJsonStr))
                    .n(new SuccessCallback<CustomServiceModel>() {
                        @Override
                        public void onSuccess(@NonNull CustomServiceModel customServiceModel) {
                            if (cityInfo != null) {
                                bundle.putString("url", customServiceModel.getUrl());
                            } else {
                                bundle.putBoolean("needLogin", false);
                                bundle.putString("url", customServiceModel.getUrl());
                            }
                            initFragment(bundle);
                        }
                    })
                    .l(new ErrorCallback<ApiResponse.Error>() {
                        @Override
                        public void onFail(@Nullable ApiResponse.Error error) {
                            // On failure the page is never opened; a toast shows the message, and
                            // nothing is shown when the error is null.
                            if (error != null) {
                                ToastUtils.show(NewMerchantCustomServiceActivity.this, error.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.show(NewMerchantCustomServiceActivity.this, throwable.getMessage());
                        }
                    })
                    .r();

            // Returning here keeps the locally built URL path below from running for the new
            // service.
            return;
        }

        // Locally built URL path; as in the server path, needLogin=false is added only when there
        // is no city.
        if (cityInfo != null) {
            bundle.putString("url", buildServiceUrl(customerKey, cityInfo, userId));
        } else {
            bundle.putBoolean("needLogin", false);
            bundle.putString("url", buildServiceUrl(customerKey, null, userId));
        }

        initFragment(bundle);

    }

    private String buildServiceUrl(String key, CityInfo cityInfo, String userId) {
        if (PatchProxy.isSupport(new Object[]{key, cityInfo, userId}, this, changeQuickRedirect, 7694464)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, cityInfo, userId}, this, changeQuickRedirect, 7694464);
        }

        // An empty key gives an empty URL instead of parsing nothing into a base.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The key itself is the base URL, so any query it already holds is kept and the fixed
        // parameters are appended after it. locCity is empty when there is no city or no city
        // name.
        Uri.Builder builder = Uri.parse(key).buildUpon();
        builder.appendQueryParameter("userId", userId);
        builder.appendQueryParameter("appName", "开店宝");
        builder.appendQueryParameter("locCity", (cityInfo == null || TextUtils.isEmpty(cityInfo.getName())) ? "" : cityInfo.getName());
        builder.appendQueryParameter("orderId", "0"); // 目前传0
        builder.appendQueryParameter("orderStatus", "0");  // 目前传0
        builder.appendQueryParameter("sysName", "android"); // 系统名称
        builder.appendQueryParameter("sysVer", Build.VERSION.RELEASE);
        builder.appendQueryParameter("appVer", String.valueOf(AppShellGlobal.getAppVersionName()));
        Uri uri = builder.build();
        return uri.toString();
    }

    private void requestCityInfo(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{latitude, longitude}, this, changeQuickRedirect, 11589985)) {
            PatchProxy.accessDispatch(new Object[]{latitude, longitude}, this, changeQuickRedirect, 11589985);
            return;
        }

        // getCityInfo takes longitude first, then latitude, with a null third argument.
        new MerchantRequest<CityInfo>(this)
                .q(ApiServices.getH5ApiService().getCityInfo(longitude, latitude, null))
                .n(new SuccessCallback<CityInfo>() {
                    @Override
                    public void onSuccess(@NonNull CityInfo cityInfo) {
                        onCityResolved(cityInfo);
                    }
                })
                .k(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        onCityResolved(null);
                    }
                })
                .r();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5586739)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5586739);
            return;
        }

        // 先解析intent参数，再换成空的intent创建页面
        parseIntentParams();
        // The launching intent is replaced after parsing, so super.onCreate sees neither its data
        // URI nor its extras.
        setIntent(new Intent());
        // Set before super.onCreate so the parent reads it. The fragment is created later by
        // initFragment, once the URL is known.
        fragmentEnabled = false;
        super.onCreate(savedInstanceState);
        // The city lookup starts only after the parent page exists, since its callbacks show
        // dialogs and call initFragment.
        initCustomerService();
    }

}

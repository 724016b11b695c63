/*
 * Serves a web page's bridge calls on the merchant side: sharing, city and location lookup, user
 * info, fingerprint, photo upload, and video picking and uploading. The bind, login, logout and
 * pay calls are declined. Each call builds a result object and ends in the delegate's
 * successCallback or failCallback; video uploads also send interim actionCallback updates, and
 * several calls end only after an asynchronous permission check, location request or upload.
 * Sharing flows from share or shareImage, which fill a ShareBaseBean, into shareByChannel or
 * shareToWeixinChannel. Video work enters through onPerform: action 1 goes to selectVideo and
 * action 2 to uploadVideo, which picks one of two uploaders whose results all pass through
 * dispatchJsCallback. Most account, city and token values are read fresh from AppShellGlobal on
 * each call, and the two public fields are the only state kept between calls.
 */
package com.sankuai.merchant.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.app.b;
import com.dianping.archive.DPObject;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.networklog.Logan;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTPhotoInfo;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;
import com.dianping.video.model.UploadVideoData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.patch.annotaion.Modify;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareChannelListener;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.merchant.h5.model.MerchantUserInfo;
import com.sankuai.merchant.h5.model.VideoSignResponse;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocationListener2;
import unnamed.ProxyWrapper;
import unnamed.MssClient;
import unnamed.VideoUploadDispatcher;
import unnamed.RequestHandler;
import unnamed.VideoPickResult;
import unnamed.HttpResponseInfo;
import unnamed.AppEnvironment2;
import unnamed.NetworkError;
import unnamed.JsonUtils;
import unnamed.UploadListener;
import unnamed.LogHelper2;
import unnamed.ShareUtils;
import unnamed.AppContextHolder6;
import unnamed.VideoSelector;
import unnamed.WeakShareListener;
import unnamed.ImageUtils5;
import unnamed.GatewayRequestFactory;
import unnamed.UploadParams;
import unnamed.CacheableResource;
import unnamed.ActivityLauncher2;
import unnamed.ProgressCallback2;
import unnamed.MediaInfosJsResult;
import unnamed.VideoSelectListener;
import unnamed.MssResult;
import unnamed.DataRequest;
import unnamed.MsgResponse;
import unnamed.PhotoUploadTask2;
import unnamed.UploadExecutor;
import unnamed.MssUploadTask;
import unnamed.Header3;
import unnamed.AppInstallChecker;
import unnamed.UriPathResolver;
import unnamed.SafeNumberParser;
import unnamed.ToastUtils8;
import unnamed.LatLng2;
import unnamed.RequestExecutor3;
import unnamed.HttpRequest7;
import unnamed.BitmapUtils6;
import unnamed.CheckpointUploadRequest;

/**
 * 商家侧JSB 实现类
 */
public class MerchantJSBPerformer extends AbstractJSBPerformer {

    /**
     * Tag passed to LogHelper2 for the share-related log lines; the location and upload warnings
     * use their own fixed prefix in logWarning instead.
     */
    public static final String logTag = MerchantJSBPerformer.class.getSimpleName();

    /**
     * Starts at 0 and is written only when the channel picker reports FAILED, with the ordinal of
     * the share type that failed; the cancel and complete paths leave it unchanged.
     */
    public int lastShareType = 0;

    /**
     * Shared across calls: every uploadVideoToQiniu call stores a new listener here and binds it
     * to that call's delegate, so the field always holds the listener of the most recent upload.
     */
    public UploadListener uploadListener = null;

    /**
     * A null type, which toShareType returns for any unmapped code, opens the channel picker
     * screen and reports its outcome through a listener registered under a key. A known type goes
     * straight to ShareUtils, after an install check for the two WEIXIN types and the two QQ
     * types; when that check fails, only a toast is shown and the delegate is never called back.
     */
    private void shareByChannel(final Activity activity, IShareBase.ShareType activityShareType, final ShareBaseBean shareBean, final IJSHandlerDelegate<TTShare> delegate) {
        LogHelper2.logInfo(logTag, "shareByChannel share type is: " + activityShareType);
        if (activityShareType == null) {
            // A missing or unparsable topicId becomes -1, and with -1 the channel logs below are
            // skipped; no other part of the picker flow depends on it.
            String topicIdStr = Uri.parse(shareBean.p0()).getQueryParameter("topicId");
            final long topicId = SafeNumberParser.parseLongOrDefault(topicIdStr, -1L);
            // The intent is built from a fixed in-app URI and pinned to this app's package with
            // setPackage, so it can only resolve to a screen inside this app.
            Intent intent = ImageUtils5.createViewIntent(Uri.parse("imeituan://www.meituan.com/shareActivity"));
            intent.putExtra("extra_share_data", shareBean);
            intent.setPackage(activity.getPackageName());
            // The same key is given both to ShareActivity.g.a with the listener and to the intent
            // as the "listenercode" extra, so both must use this one value for the picker to find
            // its listener.
            String key = String.valueOf(intent.hashCode());
            ShareActivity.g.a(key, new ShareChannelListener() {
                @Override // com.sankuai.android.share.interfaces.ShareChannelListener
                public void a(int channelId) {
                    LogHelper2.logInfo(logTag, "selectShareChannel channelId: " + channelId);
                    // Channel ids 128 and 256 are the same codes that toShareType maps to
                    // WEIXIN_FRIEDN and WEIXIN_CIRCLE. Only these two are logged, and only when
                    // the share URL carried a topicId.
                    if (channelId == 128) {
                        if (topicId != -1L) {
                            LogHelper2.logInfo("Share_selectShareChannel", topicId + " channelId:128");
                        }
                    } else if (channelId == 256 && topicId != -1L) {
                        LogHelper2.logInfo("Share_selectShareChannel", topicId + " channelId:256");
                    }
                }

                @Override // com.sankuai.android.share.interfaces.ShareChannelListener
                public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus stauts) {
                    // COMPLETE succeeds with an empty TTShare; FAILED and CANCEL both fail with
                    // -300 and "unshare", and only FAILED records lastShareType. Any other status
                    // sends no callback.
                    switch (stauts) {
                        case COMPLETE:
                            TTShare share = new TTShare();
                            delegate.successCallback(share);
                            return;
                        case FAILED:
                            lastShareType = shareType.ordinal();
                            TTShare shareFail = new TTShare();
                            shareFail.errorCode = -300;
                            shareFail.errorMsg = "unshare";
                            delegate.failCallback(shareFail);
                            LogHelper2.logInfo(logTag, "write share type on share: " + lastShareType);
                            return;
                        case CANCEL:
                            TTShare shareCancel = new TTShare();
                            shareCancel.errorCode = -300;
                            shareCancel.errorMsg = "unshare";
                            delegate.failCallback(shareCancel);
                            return;
                        default:
                            break;
                    }
                }
            });
            intent.putExtra("listenercode", key);
            // The picker launch needs an app context on AppContextHolder6; one that is already set
            // is left alone, and the activity is used only when none is held.
            if (AppContextHolder6.getAppContext() == null) {
                AppContextHolder6.setAppContext(activity);
            }
            ActivityLauncher2.launch(activity, intent);
            // Passing zero for both animations shows the picker with no transition between
            // screens.
            activity.overridePendingTransition(0, 0);
            return;
        }
        switch (activityShareType) {
            case WEIXIN_CIRCLE:
            case WEIXIN_FRIEDN:
                // Returning here skips both ShareUtils and the delegate, so the page gets no
                // result when the app is missing.
                if (!AppInstallChecker.isWeixinInstalled(activity)) {
                    ToastUtils8.showToast(activity, "您手机上尚未安装微信");
                    return;
                }
                break;
            case QZONE:
            case QQ:
                if (!AppInstallChecker.isQqInstalled(activity)) {
                    ToastUtils8.showToast(activity, "您手机上尚未安装QQ");
                    return;
                }
                break;
            default:
                break;
        }
        ShareUtils.share(activity, activityShareType, shareBean, new WeakShareListener(delegate));
    }

    /**
     * Calls R0 with imagePath before the install check, so the bean changes even when nothing is
     * shared. getInt throws JSONException when "channel" is absent or not an int, and the callers
     * catch it. Channel 0 shares with WEIXIN_FRIEDN and 1 with WEIXIN_CIRCLE; any other number, or
     * a missing app, leaves the delegate without a callback.
     */
    private void shareToWeixinChannel(ShareBaseBean shareBaseBean, String imagePath, JSONObject jsonObject, Activity activity, IJSHandlerDelegate<TTShare> delegate) throws Exception {
        shareBaseBean.R0(imagePath);
        if (AppInstallChecker.isWeixinInstalled(activity)) {
            int channel = jsonObject.getInt("channel");
            if (channel == 0) {//分享到微信好友
                ShareUtils.share(activity, IShareBase.ShareType.WEIXIN_FRIEDN, shareBaseBean, new WeakShareListener(delegate));
            } else if (1 == channel) {//分享到微信朋友圈
                ShareUtils.share(activity, IShareBase.ShareType.WEIXIN_CIRCLE, shareBaseBean, new WeakShareListener(delegate));
            }
        } else {
            ToastUtils8.showToast(activity, "未安装微信，请先下载微信");
        }
    }

    /**
     * Ends a share with errorCode -500 and the given text; when it is called with an exception's
     * getMessage(), errorMsg may be null.
     */
    private void reportShareError(String errorMsg, IJSHandlerDelegate<TTShare> delegate) {
        TTShare share = new TTShare();
        share.errorCode = -500;
        share.errorMsg = errorMsg;
        delegate.failCallback(share);
    }

    private String resolveContentUrl(IJSHandlerDelegate<TTShare> delegate, String imagePath) {
        String localPath = URLDecoder.decode(imagePath);
        if (URLUtil.isContentUrl(localPath)) {
            localPath = UriPathResolver.getRealPathFromUri(delegate.getContext(), Uri.parse(localPath), ((BaseJsHandler) delegate).getSceneToken());
        }
        return localPath;
    }

    /**
     * Not-supported calls here and in login, logout and pay report through successCallback with
     * only errorMsg set, so the page must read errorMsg to tell them apart from a real success.
     */
    @Override
    public void bind(BindTitans bindTitans, IJSHandlerDelegate<TTBind> delegate) {
        TTBind result = new TTBind();
        result.errorMsg = "err_not_supported_in_merchant";
        delegate.successCallback(result);
    }

    /**
     * The app key picks the id source: an empty key or "food" uses getAddress, any other key uses
     * getCityId. The value "-1" means unknown and starts one locate through locateOnce. In that
     * path onLocationFallback re-reads AppShellGlobal rather than the MtLocation it receives and
     * then succeeds, while onLocationUpdate fails with a null result.
     */
    @Override
    public void getCityInfo(final IJSHandlerDelegate<TTCityInfo> delegate) {
        final TTCityInfo cityInfo = new TTCityInfo();
        final Activity activity = delegate.getJsHost().getActivity();
        // The delegate is cast to BaseJsHandler before any branch, so every call of getCityInfo
        // needs a delegate of that type.
        String sceneToken = ((BaseJsHandler) delegate).getSceneToken();
        if (TextUtils.isEmpty(AppShellGlobal.getAppKey()) || "food".equals(AppShellGlobal.getAppKey())) {
            if (TextUtils.equals(AppShellGlobal.getAddress(), "-1")) {
                locateOnce(activity, sceneToken, new LocationListener2() {
                    @Override
                    public void onLocationFallback(MtLocation location) {
                        // Both the current and the located city get the same id and name; when
                        // getAddress is still "-1" after the locate, that is what the page
                        // receives.
                        cityInfo.cityId = AppShellGlobal.getAddress();
                        cityInfo.locCityId = AppShellGlobal.getAddress();
                        cityInfo.cityName = AppShellGlobal.getCityName();
                        cityInfo.locCityName = AppShellGlobal.getCityName();
                        delegate.successCallback(cityInfo);
                    }

                    @Override
                    public void onLocationUpdate(MtLocation location) {
                        delegate.failCallback(null);
                    }
                });
                return;
            }
            cityInfo.cityId = AppShellGlobal.getAddress();
            cityInfo.locCityId = AppShellGlobal.getAddress();
            cityInfo.cityName = AppShellGlobal.getCityName();
            cityInfo.locCityName = AppShellGlobal.getCityName();
            delegate.successCallback(cityInfo);
            return;
        }
        // Any id other than "-1", including an empty string, is returned at once without locating.
        if (!TextUtils.equals(AppShellGlobal.getCityId(), "-1")) {
            cityInfo.cityId = AppShellGlobal.getCityId();
            cityInfo.locCityId = AppShellGlobal.getCityId();
            cityInfo.cityName = AppShellGlobal.getCityName();
            cityInfo.locCityName = AppShellGlobal.getCityName();
            delegate.successCallback(cityInfo);
            return;
        }
        // If AppEnvironment2 has no location service, locateOnce does nothing and this delegate
        // never hears back.
        locateOnce(activity, sceneToken, new LocationListener2() {
            @Override
            public void onLocationFallback(MtLocation location) {
                cityInfo.cityId = AppShellGlobal.getCityId();
                cityInfo.locCityId = AppShellGlobal.getCityId();
                cityInfo.cityName = AppShellGlobal.getCityName();
                cityInfo.locCityName = AppShellGlobal.getCityName();
                delegate.successCallback(cityInfo);
            }

            @Override
            public void onLocationUpdate(MtLocation location) {
                delegate.failCallback(null);
            }
        });
    }

    /**
     * Always succeeds, passing on whatever AppShellGlobal returns, including null.
     */
    @Override
    public void getFingerprint(GetFingerprintTitans getFingerprintTitans, IJSHandlerDelegate<TTFingerprint> delegate) {
        TTFingerprint ttFingerprint = new TTFingerprint();
        ttFingerprint.fingerprint = AppShellGlobal.getFingerprint();
        delegate.successCallback(ttFingerprint);
    }

    /**
     * A null data or delegate returns with no callback. "instant" and "accurate" pick that
     * strategy with the continuous locate mode; any other mode, or none, uses the normal strategy
     * with "Locate.once". The type defaults to WGS84, and any value other than GCJ02 or WGS84, in
     * any letter case, becomes WGS84. The cache shortcut therefore only serves GCJ02:
     * {type:"gcj02"} with cache left out returns the stored coordinates at once, while WGS84
     * always asks for a new location.
     */
    @Override
    public void getLocation(JSONObject data, final IJSHandlerDelegate<JsBridgeResult> delegate) {
        LocationLoaderFactory.LoadStrategy loadStrategy;
        if (data != null && delegate != null) {
            String mode = data.optString("mode", null);
            String locateMode = "Locate.continuous";
            if ("instant".equals(mode)) {
                loadStrategy = LocationLoaderFactory.LoadStrategy.instant;
            } else if ("accurate".equals(mode)) {
                loadStrategy = LocationLoaderFactory.LoadStrategy.accurate;
            } else {
                loadStrategy = LocationLoaderFactory.LoadStrategy.normal;
                locateMode = "Locate.once";
            }
            String sceneToken = ((BaseJsHandler) delegate).getSceneToken();
            boolean cache = data.optBoolean("cache", true);
            String type = data.optString("type", "WGS84");
            if (!"GCJ02".equalsIgnoreCase(type) && !"WGS84".equalsIgnoreCase(type)) {
                type = "WGS84";
            }
            final JsBridgeResult bridgeResult = new JsBridgeResult();
            // Without a location config the call fails with -101 before any location request is
            // made.
            com.meituan.android.merchant.appshell.location.LocationInfo2 locationService = AppShellGlobal.getConfig();
            if (locationService == null) {
                bridgeResult.errorCode = -101;
                bridgeResult.errorMsg = "location failed.";
                delegate.failCallback(bridgeResult);
                logWarning("getLocation:: locationService is null");
                return;
            }
            if (cache && !"WGS84".equalsIgnoreCase(type)) {
                bridgeResult.putProperty("lat", locationService.getLatitude());
                bridgeResult.putProperty("lng", locationService.getLongitude());
                delegate.successCallback(bridgeResult);
                return;
            }
            // type is reassigned above, so the inner listener needs this copy that never changes.
            final String actualType = type;
            locationService.requestLocation(delegate.getJsHost().getActivity(), sceneToken, locateMode, loadStrategy, new LocationListener2() {
                // In this class, onLocationUpdate always counts as failure with -101, and the
                // status code is logged when a location is supplied.
                @Override
                public void onLocationUpdate(MtLocation location) {
                    bridgeResult.errorCode = -101;
                    bridgeResult.errorMsg = "location failed.";
                    delegate.failCallback(bridgeResult);
                    if (location == null) {
                        logWarning("getLocation:: getLocationFailed, location is null");
                    } else {
                        logWarning("getLocation:: getLocationFailed, code = " + location.getStatusCode());
                    }
                }

                @Override
                public void onLocationFallback(MtLocation location) {
                    double ret_lat;
                    double ret_lng;
                    if (location != null) {
                        // WGS84 coordinates come from the "gpslat" and "gpslng" extras.
                        // Bundle.getDouble yields 0.0 for a missing key, so only a missing Bundle
                        // fails.
                        if ("WGS84".equalsIgnoreCase(actualType)) {
                            Bundle extra = location.getExtras();
                            if (extra == null) {
                                bridgeResult.errorCode = -101;
                                bridgeResult.errorMsg = "location failed.";
                                delegate.failCallback(bridgeResult);
                                logWarning("getLocation:: locationExtras is null");
                                return;
                            }
                            ret_lat = extra.getDouble("gpslat");
                            ret_lng = extra.getDouble("gpslng");
                        } else {
                            ret_lat = location.getLatitude();
                            ret_lng = location.getLongitude();
                        }
                        bridgeResult.putProperty("lat", ret_lat);
                        bridgeResult.putProperty("lng", ret_lng);
                        // Speed and accuracy pass through sanitizeFloat and altitude through
                        // sanitizeDouble, so a non-finite reading reaches the page as -10000.
                        bridgeResult.putProperty("velocity", sanitizeFloat(location.getSpeed()));
                        bridgeResult.putProperty("altitude", sanitizeDouble(location.getAltitude()));
                        bridgeResult.putProperty("accuracy", sanitizeFloat(location.getAccuracy()));
                    } else {
                        bridgeResult.errorCode = -101;
                        bridgeResult.errorMsg = "location failed.";
                        logWarning("getLocation:: getLocationSuccess, location is null");
                        delegate.failCallback(bridgeResult);
                        return;
                    }
                    delegate.successCallback(bridgeResult);
                }
            });
        }
    }

    /**
     * unionId is always filled. Every other field is set only when a login token exists, so a user
     * who is not logged in still gets a success holding only unionId.
     */
    @Override
    @Modify
    public void getUserInfo(final IJSHandlerDelegate<TTUserInfo> delegate) {
        MerchantUserInfo userInfo = new MerchantUserInfo();
        System.out.println("robust.modify MerchantEnv");
        AppShellGlobal.getUnionId();
        userInfo.unionId = AppEnvironment2.getUniqueId();
        if (!TextUtils.isEmpty(AppShellGlobal.getLoginToken())) {
            userInfo.token = AppShellGlobal.getLoginToken();
            // With the "general" key, userId is the user name; with any other key, it is the
            // session id.
            if ("general".equals(AppShellGlobal.getAppKey())) {
                userInfo.userId = AppShellGlobal.getUserName();
            } else {
                userInfo.userId = AppShellGlobal.getSessionId();
            }
            userInfo.type = AppShellGlobal.getLoginName();
            userInfo.pushToken = AppShellGlobal.getPushToken();
            userInfo.dpid = AppShellGlobal.getDeviceId();
            userInfo.edper = AppShellGlobal.getLoginToken();
            // The shop id string goes to SafeNumberParser with 0 as the default, so a missing shop
            // is reported as 0.
            userInfo.shopId = SafeNumberParser.parseIntOrDefault(AppShellGlobal.getShopId(), 0);
            userInfo.shopAccountId = AppShellGlobal.getSessionUserId();
            userInfo.userType = AppShellGlobal.getLoginName();
            userInfo.bizType = AppShellGlobal.getAppKey();
            // selectedShop is loaded from storage only for the "general" key and stays unset for
            // other keys.
            if ("general".equals(AppShellGlobal.getAppKey())) {
                userInfo.selectedShop = MerchantUserInfo.ShopInfo.loadFromStorage(delegate.getContext());
            }
        }
        delegate.successCallback(userInfo);
    }

    @Override
    public void login(IJSHandlerDelegate<TTResult> delegate) {
        TTResult result = new TTResult();
        result.errorMsg = "err_not_supported_in_merchant";
        delegate.successCallback(result);
    }

    @Override
    public void logout(IJSHandlerDelegate<TTResult> delegate) {
        TTResult result = new TTResult();
        result.errorMsg = "err_not_supported_in_merchant";
        delegate.successCallback(result);
    }

    /**
     * Action ids 1 and 2 are the ones isPerformerApiSupported also claims, and any other action
     * returns without a callback. The raw casts let selectVideo and uploadVideo send their own
     * result types through a delegate typed for JsBridgeResult.
     */
    @Override
    public void onPerform(int action, JSONObject jsonData, IJSHandlerDelegate<JsBridgeResult> delegate) {
        switch (action) {
            case 1:
                selectVideo(jsonData, (IJSHandlerDelegate) delegate);
                return;
            case 2:
                uploadVideo(jsonData, (IJSHandlerDelegate) delegate);
                return;
            default:
                return;
        }
    }

    @Override
    public void pay(PayTitans payTitans, IJSHandlerDelegate<TTPay> delegate) {
        TTPay result = new TTPay();
        result.errorMsg = "err_not_supported_in_merchant";
        delegate.successCallback(result);
    }

    /**
     * A null delegate returns at once. Otherwise the missing host, params and activity are checked
     * in that order, each failing with -500 and its own text. When both mini-program fields are
     * set, the bean uses miniProgramImage and the mini-program id and path; otherwise it uses
     * image, plus content when present. An unmapped shareType then sends the bean to the channel
     * picker.
     */
    @Override
    public void share(ShareTitans shareTitans, IJSHandlerDelegate<TTShare> delegate) {
        if (delegate == null) {
            return;
        }
        JsHost host = delegate.getJsHost();
        if (host == null) {
            TTShare share = new TTShare();
            share.errorCode = -500;
            share.errorMsg = "no host";
            delegate.failCallback(share);
        } else if (shareTitans == null) {
            TTShare share2 = new TTShare();
            share2.errorCode = -500;
            share2.errorMsg = "no param";
            delegate.failCallback(share2);
        } else {
            Activity activity = host.getActivity();
            if (activity == null) {
                TTShare share3 = new TTShare();
                share3.errorCode = -500;
                share3.errorMsg = "no activity";
                delegate.failCallback(share3);
                return;
            }
            ShareBaseBean shareData = null;
            if (!TextUtils.isEmpty(shareTitans.miniProgramId) && !TextUtils.isEmpty(shareTitans.miniProgramPath)) {
                shareData = new ShareBaseBean(shareTitans.title, shareTitans.desc, shareTitans.url, shareTitans.miniProgramImage);
                shareData.T0(shareTitans.miniProgramId);
                shareData.V0(shareTitans.miniProgramPath);
            } else {
                shareData = new ShareBaseBean(shareTitans.title, shareTitans.desc, shareTitans.url, shareTitans.image);
                if (!TextUtils.isEmpty(shareTitans.content)) {
                    shareData.u1(shareTitans.content);
                }
            }
            if (!TextUtils.isEmpty(shareTitans.url)) {
                Uri uri = Uri.parse(shareTitans.url);
                if (!TextUtils.isEmpty(uri.getQueryParameter("token")) || !TextUtils.isEmpty(uri.getQueryParameter("newtoken")) || !TextUtils.isEmpty(uri.getQueryParameter("product"))) {
                    // Clearing the query keeps the scheme, host, path and fragment, so the loop
                    // below adds back only the kept parameters, in their first-seen order.
                    Uri.Builder miniUriBuilder = uri.buildUpon().query((String) null);
                    Set<String> queryKeys = parseQueryKeys(uri.getQuery());
                    for (String path : queryKeys) {
                        if (!"token".equals(path) && !"newtoken".equals(path) && !"product".equals(path)) {
                            miniUriBuilder.appendQueryParameter(path, uri.getQueryParameter(path));
                        }
                    }
                    shareData.r1(miniUriBuilder.toString());
                }
            }
            if (!TextUtils.isEmpty(shareTitans.extra)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ShareExtraData>() {
                }.getType();
                // Malformed JSON in extra makes Gson throw, and nothing here catches it, so the
                // exception leaves share without any callback.
                ShareExtraData extraData = (ShareExtraData) gson.fromJson(shareTitans.extra, type);
                if (extraData != null && !TextUtils.isEmpty(extraData.imagePath)) {
                    // resolveShareImagePath returns null for a local id that is not hierarchical,
                    // and that null is then passed to R0.
                    String localPath = resolveShareImagePath(delegate, extraData.imagePath);
                    shareData.S0(true);
                    shareData.R0(localPath);
                    shareData.m1("");
                    shareData.I0("");
                    LogHelper2.logInfo("ShareImage", "图片分享，文件路径：" + localPath);
                }
            }
            shareByChannel(activity, toShareType(shareTitans.shareType), shareData, delegate);
        }
    }

    /**
     * super.shareImage runs first, before any checks here. Missing data, host or activity each
     * fail with -400. The "image" value is read with getString, which throws when it is absent;
     * the outer catch turns that into reportShareError. A base64 PNG data URL is written to a file
     * after a storage-write permission check, while anything else is treated as a local id, path
     * or URL.
     */
    @Override
    public void shareImage(JSONObject data, final IJSHandlerDelegate<TTShare> delegate) {
        super.shareImage(data, delegate);
        if (delegate == null) {
            return;
        }
        if (data == null) {
            TTShare share = new TTShare();
            share.errorCode = -400;
            share.errorMsg = "miss param";
            delegate.failCallback(share);
            return;
        }
        JsHost host = delegate.getJsHost();
        if (host == null) {
            TTShare share2 = new TTShare();
            share2.errorCode = -400;
            share2.errorMsg = "miss host";
            delegate.failCallback(share2);
            return;
        }
        final Activity activity = host.getActivity();
        if (activity == null) {
            TTShare share3 = new TTShare();
            share3.errorCode = -400;
            share3.errorMsg = "miss activity";
            delegate.failCallback(share3);
            return;
        }
        try {
            final String imageData = data.getString("image");
            final ShareBaseBean shareBaseBean = new ShareBaseBean("", "");
            if (!TextUtils.isEmpty(imageData)) {
                // The split must give exactly two parts with a non-empty second one, for example
                // "data:image/png;base64,<payload>" gives the prefix and "<payload>". Any other
                // shape ends without a callback.
                if (imageData.startsWith("data:image/png;base64,")) {
                    // The scene token comes from the page's "sceneToken" field, with "" when
                    // absent. The result arrives later on the callback, which is why imageData,
                    // data and the bean are final.
                    TitansPermissionUtil.checkAndRequestPermission(activity, "Storage.write", data.optString("sceneToken", ""), false, true, new IRequestPermissionCallback() {
                        @Override // com.sankuai.titans.result.IRequestPermissionCallback
                        public void onResult(boolean granted, int grantedCode) {
                            if (granted) {
                                String[] base64Info = imageData.split(",");
                                if (base64Info.length == 2 && !TextUtils.isEmpty(base64Info[1])) {
                                    File imageFile = BitmapUtils6.saveBitmapToCamera(BitmapUtils6.decodeBase64Bitmap(base64Info[1]));
                                    shareBaseBean.S0(true);
                                    // The catch here mainly covers shareToWeixinChannel's getInt
                                    // on "channel", which reports "failed to share image" instead
                                    // of letting the error escape the permission callback.
                                    try {
                                        LogHelper2.logInfo("shareImage", "share image size is " + (imageFile.length() / 1024L) + "kb");
                                        shareToWeixinChannel(shareBaseBean, imageFile.getAbsolutePath(), data, activity, delegate);
                                    } catch (Exception e) {
                                        reportShareError("failed to share image", delegate);
                                    }
                                }
                            } else {
                                // A denied permission both fails the call and shows a toast
                                // telling the user to grant it in settings.
                                reportShareError("read external storage permission denied.", delegate);
                                ToastUtils8.show(delegate.getContext(), "没有读写sdcard的权限，请前往设置");
                            }
                        }
                    });
                } else {
                    // S0(true) is applied only when the resolved value is not an http or https
                    // URL, so remote image URLs keep the bean's default for that flag.
                    String imagePath = resolveShareImagePath(delegate, imageData);
                    if (!URLUtil.isHttpsUrl(imagePath) && !URLUtil.isHttpUrl(imagePath)) {
                        shareBaseBean.S0(true);
                    }
                    shareBaseBean.R0(imagePath);
                    shareBaseBean.m1("");
                    shareBaseBean.I0("");
                    shareToWeixinChannel(shareBaseBean, imagePath, data, activity, delegate);
                    NovaCodeLog.e(MerchantJSBPerformer.class, "ShareImage ing:" + data);
                }
            }
        } catch (Exception e) {
            // The exception message goes straight to the page and may be null when the exception
            // has none.
            NovaCodeLog.a(MerchantJSBPerformer.class, "ShareImage Error:" + data);
            reportShareError(e.getMessage(), delegate);
        }
    }

    /**
     * The result starts with an empty ret array so that failures still carry a non-null array.
     * localIds must be a JSON array of strings; a parse error is swallowed and treated the same as
     * an empty list. Storage-read is only checked here, not requested, using the KNBRuntime
     * context. A login token is required, and PhotoUploadTask2 then takes over, so the final
     * callback comes from that task.
     */
    @Override
    public void uploadPhoto(UploadPhotoTitans uploadPhotoTitans, final IJSHandlerDelegate<TTUploadPhoto> delegate) {
        final TTUploadPhoto uploadEntity = new TTUploadPhoto();
        uploadEntity.ret = new TTPhotoInfo[0];
        if (uploadPhotoTitans != null && !TextUtils.isEmpty(uploadPhotoTitans.localIds)) {
            List<String> localIds = null;
            try {
                localIds = (List) new Gson().fromJson(uploadPhotoTitans.localIds, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
            }
            if (localIds == null || localIds.isEmpty()) {
                uploadEntity.errorMsg = "localIds is empty.";
                delegate.failCallback(uploadEntity);
                return;
            }
            // Only a BaseJsHandler supplies a scene token; any other delegate uses "".
            final String sceneToken = delegate instanceof BaseJsHandler ? ((BaseJsHandler) delegate).getSceneToken() : "";
            // localIds is reassigned inside the try, so this copy is needed for the inner callback
            // to capture it.
            final List<String> localIds2 = localIds;
            TitansPermissionUtil.checkSelfPermission(KNBRuntime.getRuntime().getContext(), "Storage.read", sceneToken, new IRequestPermissionCallback() {
                @Override // com.sankuai.titans.result.IRequestPermissionCallback
                public void onResult(boolean granted, int iPermissionType) {
                    if (granted) {
                        String authToken = AppShellGlobal.getLoginToken();
                        if (TextUtils.isEmpty(authToken)) {
                            ToastUtils8.show(delegate.getContext(), "您还未登录，请登录后，再上传");
                            uploadEntity.errorMsg = "unlogined";
                            delegate.failCallback(uploadEntity);
                            return;
                        }
                        // The delegate is passed both as a JsHandler, by cast, and as itself, so
                        // it must implement JsHandler or this line throws ClassCastException.
                        new PhotoUploadTask2(KNBRuntime.getRuntime().getContext(), authToken, sceneToken, localIds2, (JsHandler) delegate, uploadEntity, delegate).execute(new UploadPhotoTitans[0]);
                        return;
                    }
                    uploadEntity.errorMsg = "read external storage permission denied.";
                    delegate.failCallback(uploadEntity);
                    ToastUtils8.show(delegate.getContext(), "没有读写sdcard的权限，请前往设置");
                }
            });
            return;
        }
        uploadEntity.errorMsg = "data is null or localIds is empty.";
        delegate.failCallback(uploadEntity);
    }

    /**
     * Splits the raw query on '&' and takes each segment up to its first '=' as the key, or the
     * whole segment when there is none. Keys are not URL-decoded, and the LinkedHashSet keeps
     * first-seen order and drops repeats. For "a=1&b&a=2": the segment "a=1" gives "a"; for "b",
     * the next '=' lies past its end, so the key is "b"; the second "a" is dropped, giving [a, b].
     * An empty query gives a single "" key, because do/while runs the body once.
     */
    private static Set<String> parseQueryKeys(String query) {
        if (query == null) {
            return Collections.emptySet();
        }
        Set<String> keys = new LinkedHashSet<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = next == -1 ? query.length() : next;
            int separator = query.indexOf('=', start);
            // An '=' found past the current '&' belongs to a later segment, so the key ends at the
            // segment end instead.
            if (separator > end || separator == -1) {
                separator = end;
            }
            String key = query.substring(start, separator);
            keys.add(key);
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableSet(keys);
    }

    /**
     * Only the listed single codes map to a type. Any other value, such as 0, 4, 8, 16 or a sum
     * like 384, returns null, which makes shareByChannel open the channel picker.
     */
    private IShareBase.ShareType toShareType(int shareType) {
        IShareBase.ShareType activityShareType;
        switch (shareType) {
            case 1:
                activityShareType = IShareBase.ShareType.SINA_WEIBO;
                break;
            case 2:
                activityShareType = IShareBase.ShareType.QZONE;
                break;
            case 32:
                activityShareType = IShareBase.ShareType.SMS;
                break;
            case 64:
                activityShareType = IShareBase.ShareType.EMAIL;
                break;
            case 128:
                activityShareType = IShareBase.ShareType.WEIXIN_FRIEDN;
                break;
            case 256:
                activityShareType = IShareBase.ShareType.WEIXIN_CIRCLE;
                break;
            case 512:
                activityShareType = IShareBase.ShareType.QQ;
                break;
            case 1024:
                activityShareType = IShareBase.ShareType.MORE_SHARE;
                break;
            case 2048:
                activityShareType = IShareBase.ShareType.COPY;
                break;
            default:
                activityShareType = null;
                break;
        }
        return activityShareType;
    }

    /**
     * Adds the two video actions handled in onPerform to whatever the base class already supports.
     */
    @Override
    public boolean isPerformerApiSupported(int actionId) {
        if (actionId == 1 || actionId == 2) {
            return true;
        }
        return super.isPerformerApiSupported(actionId);
    }

    /**
     * A value LocalIdUtils accepts as a local id is replaced by its "url" query parameter, or by
     * null when the URI is not hierarchical. Every other value, and the extracted url, then goes
     * through resolveContentUrl.
     */
    private String resolveShareImagePath(IJSHandlerDelegate<TTShare> delegate, String imagePath) {
        if (LocalIdUtils.isValid(imagePath)) {
            Uri parsedUri = Uri.parse(imagePath);
            if (!parsedUri.isHierarchical()) {
                return null;
            }
            imagePath = parsedUri.getQueryParameter("url");
        }
        return resolveContentUrl(delegate, imagePath);
    }

    @Keep
    public static class ShareExtraData {
        public String imagePath;
    }

    /**
     * Missing data or a missing "bucket" key shows a toast and returns with no callback.
     * Storage-read permission is checked and requested. Once it is granted, an empty localPath or
     * uploadKey also ends with only a toast. An sdk of "mt", in any letter case, selects
     * uploadVideoToMeituan, and every other value, including none, selects uploadVideoToQiniu.
     * Denial is the one path here that reports failure, with -1 and an empty message.
     */
    private void uploadVideo(JSONObject data, final IJSHandlerDelegate<MediaInfosJsResult> delegate) {
        if (data == null || !data.has("bucket")) {
            ToastUtils8.showMessage(delegate.getContext(), "参数不能为空！");
            return;
        }
        // Cast before the permission request, so a delegate that is not a BaseJsHandler throws
        // before anything is asked.
        String sceneToken = ((BaseJsHandler) delegate).getSceneToken();
        final JSONObject finalData = data;
        TitansPermissionUtil.checkAndRequestPermission(delegate.getJsHost().getActivity(), "Storage.read", sceneToken, false, true, new IRequestPermissionCallback() {
            @Override // com.sankuai.titans.result.IRequestPermissionCallback
            public void onResult(boolean granted, int grantedCode) {
                if (granted) {
                    String videoPath = finalData.optString("localPath");
                    if (TextUtils.isEmpty(videoPath)) {
                        ToastUtils8.showMessage(delegate.getContext(), "上传路径不能为空！");
                        return;
                    }
                    String uploadKey = finalData.optString("uploadKey");
                    if (TextUtils.isEmpty(uploadKey)) {
                        ToastUtils8.showMessage(delegate.getContext(), "uploadKey不能为空！");
                        return;
                    }
                    logWarning("uploadVideo:: videoPath is " + videoPath);
                    String sdk = finalData.optString("sdk");
                    if ("mt".equalsIgnoreCase(sdk)) {
                        MerchantJSBPerformer.this.uploadVideoToMeituan(finalData, delegate, videoPath, uploadKey);
                    } else {
                        MerchantJSBPerformer.this.uploadVideoToQiniu(finalData, delegate, videoPath, uploadKey);
                    }
                } else {
                    ToastUtils8.show(delegate.getContext(), "没有存储权限，请前往权限设置");
                    MerchantJSBPerformer.this.callbackFailure(delegate, -1, "");
                }
            }
        });
    }

    /**
     * Builds a new listener for each upload and binds it to this delegate with setDelegate. Its
     * four methods read the delegate back through getDelegate and send "start" and "uploading" as
     * action callbacks, then "succ" or "fail" as the final result. Because the listener lives in
     * the shared field, starting a second upload replaces the stored listener.
     */
    private void uploadVideoToQiniu(JSONObject data, IJSHandlerDelegate<MediaInfosJsResult> delegate, String videoPath, String uploadKey) {
        uploadListener = null;
        if (uploadListener == null) {
            uploadListener = new UploadListener() {
                @Override
                public void onProgress(MssUploadTask task, long totalSize, long uploadedSize) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("state", "uploading");
                        jSONObject.put("totalSize", totalSize);
                        jSONObject.put("uploadedSize", uploadedSize);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dispatchJsCallback("uploading", (IJSHandlerDelegate) getDelegate(), jSONObject);
                }

                @Override
                public void onFailure(MssUploadTask task, MssResult result) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("state", "fail");
                        jSONObject.put("responseCode", result.getStatusCode());
                        jSONObject.put("responseMsg", result.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dispatchJsCallback("fail", (IJSHandlerDelegate) getDelegate(), jSONObject);
                }

                @Override
                public void onSuccess(MssUploadTask task, MssResult result) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("state", "succ");
                        jSONObject.put("responseCode", result.getStatusCode());
                        jSONObject.put("responseMsg", result.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dispatchJsCallback("succ", (IJSHandlerDelegate) getDelegate(), jSONObject);
                }

                @Override
                public void onStart(MssUploadTask task) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("state", "start");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dispatchJsCallback("start", (IJSHandlerDelegate) getDelegate(), jSONObject);
                }
            };
        }
        uploadListener.setDelegate((IJSHandlerDelegate) delegate);
        // Host, bucket, accessKey, signature and policy all come from the page through optString,
        // so a missing key becomes "" rather than an error.
        UploadParams params = new UploadParams.Builder().setHostBucket(data.optString("host"), data.optString("bucket")).setAccessInfo(data.optString("accessKey"), data.optString("signature"), data.optString("policy")).setCallback(uploadListener, true).build();
        UploadExecutor.getInstance().submitUpload(videoPath, uploadKey, params);
    }

    /**
     * The bucket "dp-merchant-upload" signs through fetchVideoAuthorization. Any other bucket,
     * including "" when absent, signs through the gateway with requestVideoSignature. The
     * MssClient calls request on a worker thread, and an empty signature is passed back as "". A
     * non-empty "host" replaces the endpoint with https and that host. A positive multiPartSize
     * sets the part size, while 0 or absent keeps the request's default.
     */
    private void uploadVideoToMeituan(final JSONObject data, final IJSHandlerDelegate<MediaInfosJsResult> delegate, String videoPath, String uploadKey) {
        final String bucket = data.optString("bucket");
        final boolean useGateway = !"dp-merchant-upload".equals(bucket);
        RequestHandler requestHandler = new RequestHandler() {
            @Override
            @WorkerThread
            public String request(String s) {
                String signature;
                if (useGateway) {
                    signature = requestVideoSignature(s, bucket);
                } else {
                    signature = fetchVideoAuthorization(s);
                }
                return TextUtils.isEmpty(signature) ? "" : signature;
            }
        };
        MssClient client = MssClient.createClient(delegate.getContext(), requestHandler);
        String host = data.optString("host");
        if (!TextUtils.isEmpty(host)) {
            client.setEndpoint("https://" + host);
        }
        int multiPartSize = data.optInt("multiPartSize");
        CheckpointUploadRequest request = new CheckpointUploadRequest(bucket, uploadKey);
        if (multiPartSize > 0) {
            request.partSize = multiPartSize;
        }
        client.uploadFile(request, videoPath, new ProgressCallback2<ProxyWrapper, NetworkError>() {
            @Override
            public void onProgress(long totalSize, long uploadedSize) {
                // Progress reaches the page only for the non-gateway bucket; gateway uploads
                // report just the final success or failure.
                if (!useGateway) {
                    callbackProgress(delegate, uploadedSize, totalSize);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                // The message gets a client section with exception and reason types, and a service
                // section with the server error text. The response code is the server status, or
                // -1 when there is no server error; for example, a client-only error yields -1
                // with a message starting "clientException: ".
                Logan.w("MerchantJSBPerformer:: uploadVideo js bridge fail:" + error.toString(), 3);
                StringBuilder sb = new StringBuilder();
                if (error.clientError != null) {
                    sb.append("clientException: ");
                    sb.append("exceptionType = ").append(error.clientError.getExceptionType()).append("\n");
                    sb.append("reasonType = ").append(error.clientError.getReasonType()).append("\n");
                }
                int responseCode = -1;
                if (error.serverError != null) {
                    responseCode = error.serverError.getStatusCode();
                    if (error.serverError.getError() != null) {
                        sb.append("serviceException: ").append(error.serverError.getError().toString()).append("\n");
                    }
                }
                callbackFailure(delegate, responseCode, sb.toString());
            }

            @Override
            public void onSuccess(ProxyWrapper result) {
                // A missing result or bridge still goes through callbackSuccess, with -1 and "",
                // so the page sees a "succ" state whose code shows whether a URL came back.
                int responseCode = -1;
                String responseMsg = "";
                if (result != null && result.bridge != null) {
                    responseCode = 200;
                    responseMsg = result.bridge.url;
                }
                callbackSuccess(delegate, responseCode, responseMsg);
            }
        });
    }

    /**
     * Wraps the code and message with state "fail" and routes it through dispatchJsCallback, which
     * turns it into failCallback.
     */
    private void callbackFailure(IJSHandlerDelegate<MediaInfosJsResult> delegate, int responseCode, String responseMsg) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("state", "fail");
            jSONObject.put("responseCode", responseCode);
            jSONObject.put("responseMsg", responseMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchJsCallback("fail", delegate, jSONObject);
    }

    /**
     * The same payload with state "succ", which dispatchJsCallback turns into successCallback.
     */
    private void callbackSuccess(IJSHandlerDelegate<MediaInfosJsResult> delegate, int responseCode, String responseMsg) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("state", "succ");
            jSONObject.put("responseCode", responseCode);
            jSONObject.put("responseMsg", responseMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchJsCallback("succ", delegate, jSONObject);
    }

    /**
     * State "uploading" falls into the action branch of dispatchJsCallback, so the page gets
     * interim updates without the call being finished.
     */
    private void callbackProgress(IJSHandlerDelegate<MediaInfosJsResult> delegate, long totalSize, long uploadedSize) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("state", "uploading");
            jSONObject.put("totalSize", totalSize);
            jSONObject.put("uploadedSize", uploadedSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchJsCallback("uploading", delegate, jSONObject);
    }

    /**
     * The JSON goes into mediaInfos. "succ" maps to successCallback, "fail" to failCallback, and
     * any other state, such as "start" or "uploading", maps to actionCallback. A null delegate
     * drops the update silently, which covers a listener whose delegate was never set.
     */
    private void dispatchJsCallback(String state, IJSHandlerDelegate<MediaInfosJsResult> delegate, JSONObject result) {
        if (delegate == null) {
            return;
        }
        MediaInfosJsResult fResult = new MediaInfosJsResult();
        fResult.mediaInfos = result;
        if ("succ".equals(state)) {
            delegate.successCallback(fResult);
        } else if ("fail".equals(state)) {
            delegate.failCallback(fResult);
        } else {
            delegate.actionCallback(fResult);
        }
    }

    private void selectVideo(JSONObject data, final IJSHandlerDelegate<VideoPickResult> delegate) {
        // A "source" array hands the whole request to VideoUploadDispatcher, which then owns the
        // callback; null data or no array opens the picker instead.
        if (data != null && data.optJSONArray("source") != null) {
            VideoUploadDispatcher.getInstance().dispatch(data, delegate);
            return;
        }
        // The context is cast to Activity, so the delegate's context must be an Activity. A failed
        // pick fails with an empty VideoPickResult, without video data.
        VideoSelector.chooseVideo((Activity) delegate.getContext(), data, new VideoSelectListener() {
            @Override
            public void onVideoSelected(UploadVideoData videoData, boolean isSuccess) {
                VideoPickResult pickResult = new VideoPickResult();
                if (isSuccess) {
                    pickResult.videoData = videoData;
                    delegate.successCallback(pickResult);
                    return;
                }
                delegate.failCallback(pickResult);
            }
        });
    }

    // Infinite or NaN values are reported to the page as -10000
    private double sanitizeDouble(double altitude) {
        // For example, an altitude of Double.NaN becomes -10000.0, while 35.2 is returned
        // unchanged.
        if (Double.isInfinite(altitude) || Double.isNaN(altitude)) {
            return -10000.0;
        }
        return altitude;
    }

    /**
     * The float version of the same rule, used for speed and accuracy: Float.POSITIVE_INFINITY
     * becomes -10000.0F, and 3.5F is returned unchanged.
     */
    private float sanitizeFloat(float speed) {
        if (Float.isInfinite(speed) || Float.isNaN(speed)) {
            return -10000.0F;
        }
        return speed;
    }

    /**
     * Prefixes the class tag and passes level 3 to Logan.w. Any Throwable from logging is
     * swallowed so that a log failure never breaks the bridge call that wrote it.
     */
    private static void logWarning(String logMsg) {
        try {
            Logan.w("MerchantJSBPerformer:: " + logMsg, 3);
        } catch (Throwable th) {
        }
    }

    /**
     * Always asks for one normal-strategy fix and forwards each callback unchanged to the caller's
     * listener. When AppEnvironment2 has no location service it returns without calling the
     * listener, so the caller's delegate is never answered.
     */
    private void locateOnce(Activity activity, String sceneToken, final LocationListener2 listener) {
        LatLng2 locationService = AppEnvironment2.getLocationService();
        if (locationService != null) {
            locationService.requestOnce(activity, sceneToken, "Locate.once", LocationLoaderFactory.LoadStrategy.normal, new LatLng2.LocationCallback() {
                @Override // unnamed.LatLng2.LocationCallback
                public void onLocationUpdate(MtLocation location) {
                    listener.onLocationUpdate(location);
                }

                @Override // unnamed.LatLng2.LocationCallback
                public void onLocationFallback(MtLocation location) {
                    listener.onLocationFallback(location);
                }
            });
        }
    }

    /**
     * Sends a blocking GET with the string to sign as "secret" and caching off, which is why it
     * must stay off the main thread. It returns "" when there is no API service, no response, a
     * result that is not a DPObject, or lookups under "transCodeAuth" and "authorization" that do
     * not match. Any Throwable while reading the result is swallowed and also leaves "".
     */
    @WorkerThread
    private String fetchVideoAuthorization(String secret) {
        Uri.Builder uriBuilder = Uri.parse("https://mapi.dianping.com/mapi/mva/videoauth.mp").buildUpon();
        uriBuilder.appendQueryParameter("secret", secret);
        CacheableResource request = DataRequest.createGetWithType(uriBuilder.toString(), CacheType.DISABLED);
        RequestExecutor3 service = AppShellGlobal.getApiService();
        String result = "";
        if (service == null) {
            return result;
        }
        MsgResponse msgResponse = (MsgResponse) service.execSync(request);
        if (msgResponse != null) {
            try {
                if (msgResponse.result() instanceof DPObject) {
                    DPObject obj = ((DPObject) msgResponse.result()).z("transCodeAuth");
                    if (obj != null && obj.j("authorization")) {
                        result = obj.B("authorization");
                    }
                }
            } catch (Throwable th) {
            }
        }
        return result;
    }

    @WorkerThread
    public static String requestVideoSignature(String secret, String bucketAlias) {
        Uri.Builder uriBuilder = Uri.parse("https://e.dianping.com/gateway/mpmctmaterial/video/upload/app/sign").buildUpon();
        uriBuilder.appendQueryParameter("bucketAlias", bucketAlias);
        uriBuilder.appendQueryParameter("stringToSign", secret);
        HttpRequest7 request = GatewayRequestFactory.createRequest(uriBuilder.toString());
        List<Header3> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair("pragma-token", AppShellGlobal.getLoginToken()));
        request.setHeaders(headers);
        // When b.f().d() yields no service, it returns "" before anything is sent, and nothing is
        // logged.
        RequestExecutor3 service = b.f().d();
        if (service == null) {
            return "";
        }
        HttpResponseInfo httpResponseInfo = (HttpResponseInfo) service.execSync(request);
        try {
            if (httpResponseInfo != null && httpResponseInfo.statusCode() == 200 && httpResponseInfo.result() != null) {
                VideoSignResponse response = null;
                try {
                    // The body is taken as raw bytes for JsonUtils. A parse error is only logged,
                    // leaving response null so that the model check below logs again and the
                    // method returns "".
                    response = JsonUtils.parseObject((byte[]) httpResponseInfo.result(), VideoSignResponse.class);
                } catch (Exception e) {
                    Logan.w("MerchantJSBPerformer:: requestVideoSignAuth fail:" + e.toString(), 3);
                }
                if (response == null || response.getData() == null || response.getData().getCommonResp() == null) {
                    Logan.w("MerchantJSBPerformer:: requestVideoSignAuth request model fail", 3);
                } else {
                    return response.getData().getAuthorization();
                }
            } else {
                Logan.w("MerchantJSBPerformer:: requestVideoSignAuth request resp error", 3);
            }
        } catch (Throwable th) {
            Logan.w("MerchantJSBPerformer:: requestVideoSignAuth fail:" + th.toString(), 3);
        }
        return "";
    }
}

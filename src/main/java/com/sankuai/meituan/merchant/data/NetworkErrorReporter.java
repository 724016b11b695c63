/*
 * Turns network failures into user-facing messages sent to MerchantApplication.handler, and
 * uploads request and response diagnostics to the server. reportHttpError builds a numeric error
 * code from a fixed prefix, a code looked up for the API path and a status bucket. reportNoNetwork
 * sends a plain offline message unless the path is exempt. Each public method catches any
 * Exception, so a failed report never propagates to the caller.
 */
package com.sankuai.meituan.merchant.data;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.sankuai.meituan.merchant.MerchantApplication;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.xm.login.util.MD5;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit.Call;

import unnamed.DeviceConfig;
import unnamed.EmptyResult;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.UiUtil;
import unnamed.XmlMapLoader;

/**
 * 异常汇报类
 */
public class NetworkErrorReporter {

    /**
     * Matched against the Uri path only, so the host and the query string do not affect the match.
     */
    private static final Set<String> exemptPaths;

    static {
        exemptPaths = new HashSet<String>();
        exemptPaths.add("/bizapi/superVerify");
        exemptPaths.add("/bizapi/login");
    }

    public static void reportHttpError(String path, int error) {
        try {
            String errorStr = "";
            // Buckets the status by hundreds: 500 and up give 5, 400 to 499 give 4, and so on down
            // to 100 to 199, which give 1. Anything under 100, including 0 or negative values,
            // gives 9. Codes from 400 up and codes under 100 get the retry-later text, and 100 to
            // 399 get the check-network text.
            int whichStatus = 9;
            if (error >= 500) {
                errorStr = "连接有问题，请稍后重试\n或访问merchant.example进行操作";
                whichStatus = 5;
            } else if (error >= 400) {
                errorStr = "连接有问题，请稍后重试\n或访问merchant.example进行操作";
                whichStatus = 4;
            } else if (error >= 300) {
                errorStr = "当前网络不可用，请检查网络设置\n或用电脑访问merchant.example进行操作";
                whichStatus = 3;
            } else if (error >= 200) {
                errorStr = "当前网络不可用，请检查网络设置\n或用电脑访问merchant.example进行操作";
                whichStatus = 2;
            } else if (error >= 100) {
                errorStr = "当前网络不可用，请检查网络设置\n或用电脑访问merchant.example进行操作";
                whichStatus = 1;
            } else {
                errorStr = "连接有问题，请稍后重试\n或访问merchant.example进行操作";
                whichStatus = 9;
            }
            // The code is built as "2", then "47" from "4.7" with the dot removed, then the path
            // code, then the bucket. For example, a 404 on an unmapped path yields "2470004".
            String errorCode = "";
            errorCode += "2";
            errorCode += String.valueOf("4.7").replace(".", "");
            errorCode += getErrorCode(path);
            errorCode += String.valueOf(whichStatus);

            Message message = new Message();
            message.what = R.id.failmessage;
            message.obj = errorStr + "\n" + "错误码 : " + errorCode;
            MerchantApplication.handler.sendMessage(message);
        } catch (Exception e) {

        }
    }

    public static void reportNoNetwork(String path) {
        try {
            Uri p = Uri.parse(path);
            String realPath = p.getPath();
            // Requests to the two exempt paths raise no offline message.
            if (exemptPaths.contains(realPath)) {
                return;
            }
            Message message = new Message();
            message.what = R.id.nonetwork;
            String mes = "当前网络不可用，请检查网络设置\n或用电脑访问merchant.example进行操作";
            message.obj = mes;
            MerchantApplication.handler.sendMessage(message);
        } catch (Exception e) {

        }
    }

    public static String getErrorCode(String apipath) {
        String slError = "000";
        try {
            Uri uri = Uri.parse(apipath);
            String dir = uri.getPath();
            // The lookup key is the MD5 of the path alone, so an endpoint maps to one code
            // whatever its host or query.
            String result = MD5.md5(dir);
            // The mapping is loaded from the list XML resource, using currentActivity, on first
            // use and again whenever it is empty. An empty load is therefore retried on every
            // call.
            if (AppGlobals.listMapping == null || AppGlobals.listMapping.isEmpty()) {
                AppGlobals.listMapping = XmlMapLoader.load(AppGlobals.currentActivity, R.xml.list);
            }
            if (AppGlobals.listMapping != null) {
                slError = AppGlobals.listMapping.get(result);
            }
            // A path missing from the mapping, or any exception, leaves the default "000".
            if (slError == null) {
                slError = "000";
            }
        } catch (Exception e) {
        }
        return slError;
    }

    /**
     * Skips the report when there is no network. Otherwise it sends device, network, account and
     * location fields, plus the sanitized request and response, through the API service.
     */
    public static void reportRequest(String req, String resp, int tag) {
        try {
            // 0 表示无网络
            int netInt = UiUtil.getNetworkType(AppGlobals.currentActivity);
            if (netInt == 0)
                return;
            String pType = "";
            TelephonyManager tm = (TelephonyManager) AppGlobals.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // Maps the SIM operator code to a carrier label. Unlisted codes and null give the
            // unknown label.
            String operator = tm.getSimOperator();
            if (operator != null) {
                switch (operator) {
                    case "46000":
                    case "46002":
                    case "46007":
                        pType = "移动";
                        break;
                    case "46001":
                        pType = "联通";
                        break;
                    case "46003":
                        pType = "电信";
                        break;
                    default:
                        pType = "未知";
                        break;
                }
            } else {
                pType = "未知";
            }
            String netType = "";
            // Per the labels here, network type 1 is Wi-Fi and 2 is mobile. Any other non-zero
            // value gives the unknown label.
            if (netInt == 2) {
                netType = "移动网络";
            } else if (netInt == 1) {
                netType = "WIFI";
            } else {
                netType = "未知";
            }
            // Coordinates default to empty strings, so without stored values the location field is
            // just ",".
            String lat = AppGlobals.prefs.getString("poi_latitude", "");
            String lng = AppGlobals.prefs.getString("poi_longitude", "");
            final Map<String, String> map = new HashMap<String, String>();
            map.put("os", "android");
            map.put("tag", String.valueOf(tag));
            // getAccount never returns null, so this works before login; the login is then empty.
            map.put("biz_login", BizAccStore.getAccount().getLogin());
            map.put("model", android.os.Build.MODEL);
            map.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            map.put("sys_version", android.os.Build.VERSION.RELEASE);
            map.put("app_version", String.valueOf(27));
            map.put("net_type", netType);
            map.put("p_type", pType);
            map.put("request_url", StringUtils.sanitize(req));
            map.put("response_url", StringUtils.sanitize(resp));
            map.put("location", lat + "," + lng);
            map.put("channel", DeviceConfig.channel);
            map.put("build_time", "b20151228112009");
            map.put("env_enable", String.valueOf(false));
            // The upload runs through ApiServiceFactory with a callback whose finish handler does
            // nothing, so the server's reply is ignored.
            ApiServiceFactory.request(new BizCallback<EmptyResult>() {
                @Override
                public Call<ApiResponse<EmptyResult>> onCreate(MerchantApiService service) {
                    return service.errorReport(map);
                }

                @Override
                public void onLoadFinish(ApiResponse<EmptyResult> response) {

                }
            });
        } catch (Exception e) {
            // Unlike the other methods, this one logs its failures.
            Logger.error(e);
        }
    }
}

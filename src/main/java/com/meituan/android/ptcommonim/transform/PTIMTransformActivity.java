/*
 * Turns an incoming view intent into an in-app IM chat launch, then closes itself. onCreate takes
 * a channel number from the URI's last path segment, or from the "pt-im-channel" extra, and passes
 * it to routeToChat. routeToChat checks the data URI and has buildChatParams collect every
 * non-empty query parameter into a map. It merges entranceSource into the traceJson object, adds a
 * sessionType derived from category and subCategory, and opens the route URL from
 * PTIMRouterConfigHornUtil. When that URL is empty, it opens the fixed MRN chat URL from
 * buildMrnUrl instead. The activity finishes after the launch.
 */
package com.meituan.android.ptcommonim.transform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.android.ptcommonim.router.horn.PTIMRouterConfigHornUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.utils.MessageUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.JsonUtils3;
import unnamed.SafeNumberParser;

public class PTIMTransformActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7849956483825377592L);
    }

    /**
     * Appends each map entry to the fixed MRN chat page as "&key=value". Key and value are
     * URL-encoded, so {"name": "a b"} adds "&name=a+b". Entries come in HashMap order, so
     * parameter order is not fixed. An entry whose encoding throws is dropped.
     */
    private String buildMrnUrl(short channel, Map<String, String> queryParams) {
        if(PatchProxy.isSupport(new Object[]{channel, queryParams}, this, changeQuickRedirect, 9011681)){
            return (String)PatchProxy.accessDispatch(new Object[]{channel, queryParams}, this, changeQuickRedirect, 9011681);
        }
        StringBuilder mrnUrlBuilder = new StringBuilder();
        mrnUrlBuilder.append("merchant://app.example/mrn?mrn_biz=gcbu&mrn_entry=mrn-merchant-chatdetail&mrn_component=chatdetail");
        // With an empty map the result is just the fixed base URL with its three mrn_ parameters.
        if(!queryParams.isEmpty()){
            for(Map.Entry<String, String> entry : queryParams.entrySet()){
                try {
                    mrnUrlBuilder.append("&").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }catch (Exception e){
                }
            }
        }
        return mrnUrlBuilder.toString();
    }

    /**
     * setPackage limits resolution to this app's own components. FLAG_ACTIVITY_NEW_TASK is
     * required when starting an activity from a context that is not an Activity. If nothing in the
     * package handles the URI, startActivity throws and the exception is not caught here.
     */
    public static void openUri(Context context, String uri) {
        if(PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, 13523124)){
            PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, 13523124);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Accepts a String or an Integer value: "12" gives 12. "abc" throws NumberFormatException,
     * which is swallowed, so it gives defValue. A Long, a missing key or a null map also gives
     * defValue.
     */
    public static int getIntParam(Map params, String key, int defValue) {
        if(PatchProxy.isSupport(new Object[]{params, key, defValue}, null, changeQuickRedirect, 12694673)){
            return (Integer)PatchProxy.accessDispatch(new Object[]{params, key, defValue}, null, changeQuickRedirect, 12694673);
        }
        try {
            Object valueObj = params.get(key);
            if (valueObj instanceof String) {
                return Integer.parseInt((String) valueObj);
            } else if (valueObj instanceof Integer) {
                return (Integer) valueObj;
            }
        } catch (Throwable throwable) {
        }
        return defValue;
    }

    /**
     * Only a String value is returned as is; any other type, or a missing key, yields defValue.
     */
    public static String getStringParam(Map params, String key, String defValue) {
        if(PatchProxy.isSupport(new Object[]{params, key, defValue}, null, changeQuickRedirect, 12922469)){
            return (String) PatchProxy.accessDispatch(new Object[]{params, key, defValue}, null, changeQuickRedirect, 12922469);
        }
        try {
            Object valueObj = params.get(key);
            if (valueObj instanceof String) {
                return (String) valueObj;
            }
        } catch (Throwable throwable) {
        }
        return defValue;
    }

    /**
     * Skips null or "" keys and values, so the chat map never holds empty strings. An empty value
     * also leaves any earlier entry for that key untouched.
     */
    private void putIfNotEmpty(Map<String, String> targetMap, String key, String value) {
        if(PatchProxy.isSupport(new Object[]{targetMap, key, value}, this, changeQuickRedirect, 233004)){
            PatchProxy.accessDispatch(new Object[]{targetMap, key, value}, this, changeQuickRedirect, 233004);
            return;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            targetMap.put(key, value);
        }
    }

    /*
    打开 IM 聊天界面
     */
    private void routeToChat(Activity targetActivity, short channelDefVal) {
        if(PatchProxy.isSupport(new Object[]{targetActivity,channelDefVal}, this, changeQuickRedirect, 2796880)){
            PatchProxy.accessDispatch(new Object[]{targetActivity,channelDefVal}, this, changeQuickRedirect, 2796880);
            return;
        }
        // Without a hierarchical data URI there is nothing to route, so this screen just closes.
        Intent originalIntent = targetActivity.getIntent();
        Uri originalUri = originalIntent.getData();
        if (originalUri == null || originalUri.isOpaque()) {
            targetActivity.finish();
            return;
        }
        // 把数据解析一遍，参数都合并一下
        Map<String, String> chatParams = buildChatParams(targetActivity, channelDefVal, "");

        // The same merge as in buildChatParams, so the traceJson entry is overwritten with an
        // equal value. Example: traceJson={"a":1}&entranceSource=home becomes
        // {"a":1,"entranceSource":"home"}.
        String entranceSource = originalUri.getQueryParameter("entranceSource");
        String traceJson = originalUri.getQueryParameter("traceJson");

        JsonObject traceObject;
        if (TextUtils.isEmpty(traceJson)) {
            traceObject = new JsonObject();
        } else {
            // Malformed trace JSON falls back to an empty object, so entranceSource is still
            // carried.
            try {
                traceObject = JsonUtils3.fromJsonString(traceJson, JsonObject.class);
            } catch (Throwable e) {
                traceObject = new JsonObject();

            }
        }
        if (!TextUtils.isEmpty(entranceSource)) {
            traceObject.addProperty("entranceSource", entranceSource);
        }
        putIfNotEmpty(chatParams, "traceJson", JsonUtils3.toJsonString(traceObject));

        // Without a parseable category no sessionType is added; subCategory defaults to 4 when
        // absent, so category=2 alone calls categoryToPushChatType(2, 4).
        int category = getIntParam(chatParams, "category", -1);
        int subCategory = getIntParam(chatParams, "subCategory", 4);
        if (category != -1) {
            String sessionType = MessageUtils.categoryToPushChatType(category, subCategory);
            putIfNotEmpty(chatParams, "sessionType", sessionType);
        }
        // "channel" holds the URI's own channel parameter when present, else channelDefVal when it
        // was positive, else the default 0. The short cast wraps large values: 70000 becomes 4464.
        short channelVal = (short) getIntParam(chatParams, "channel", 0);
        String transformRouteUrl = PTIMRouterConfigHornUtil.getRouteUrl(
                channelVal,
                getStringParam(chatParams, "chatSceneCode", ""),
                chatParams, true);
        // An empty route URL from the config means no configured route, so the MRN chat page is
        // opened with the same parameters.
        if (!TextUtils.isEmpty(transformRouteUrl)) {
            openUri(targetActivity, transformRouteUrl);
        }else{
            openUri(targetActivity, buildMrnUrl(channelVal, chatParams));
        }
        // Only finishes when the activity is not already finishing or destroyed.
        if (!targetActivity.isFinishing() && !targetActivity.isDestroyed()) {
            targetActivity.finish();
        }
    }

    /**
     * Requires a non-null, hierarchical data URI, because getQueryParameterNames throws on an
     * opaque one; routeToChat checks this before calling. The default channel is put first, so a
     * "channel" query parameter in the URI overwrites it.
     */
    public Map<String, String> buildChatParams(Activity targetActivity, short channelDefVal,
                                               String sceneCodeDefVal) {
        if(PatchProxy.isSupport(new Object[]{targetActivity, channelDefVal, sceneCodeDefVal}, this, changeQuickRedirect, 7977168)){
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{targetActivity, channelDefVal, sceneCodeDefVal}, this, changeQuickRedirect, 7977168);
        }
        Intent originalIntent = targetActivity.getIntent();
        Uri originalUri = originalIntent.getData();
        Set<String> queryParamNames = originalUri.getQueryParameterNames();
        Map<String, String> chatParams = new HashMap<>();
        // Zero and negative values, including the -1 from onCreate, are never stored, so later
        // lookups fall back to their own defaults.
        if (channelDefVal > 0) {
            putIfNotEmpty(chatParams, "channel", String.valueOf(channelDefVal));
        }

        if (queryParamNames != null && !queryParamNames.isEmpty()) {
            for (String name : queryParamNames) {
                try {
                    // getQueryParameter returns the decoded first value, so for a repeated name
                    // only the first occurrence is kept.
                    String value = originalUri.getQueryParameter(name);
                    putIfNotEmpty(chatParams, name, value);
                } catch (Exception e) {
                }
            }
        }

        String entranceSource = originalUri.getQueryParameter("entranceSource");
        String traceJson = originalUri.getQueryParameter("traceJson");

        JsonObject traceObject;
        if (TextUtils.isEmpty(traceJson)) {
            traceObject = new JsonObject();
        } else {
            try {
                traceObject = JsonUtils3.fromJsonString(traceJson, JsonObject.class);
            } catch (Throwable e) {
                traceObject = new JsonObject();
            }
        }
        if (!TextUtils.isEmpty(entranceSource)) {
            traceObject.addProperty("entranceSource", entranceSource);
        }
        // Replaces the raw traceJson copied from the URI with the merged version.
        putIfNotEmpty(chatParams, "traceJson", JsonUtils3.toJsonString(traceObject));
        return chatParams;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10748741)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10748741);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.activity_ptim_transform));

        // -1 means no channel. The "/chat/ptim" path keeps it, so the channel can then only come
        // from the query string.
        short channel = -1;
        Uri data = getIntent().getData();

        if(data!=null && !TextUtils.equals("/chat/ptim", data.getPath())){
            // 渠道号取自path的最后一段
            channel = (short)SafeNumberParser.parseIntOrDefault(data.getLastPathSegment(),-1);
            if(channel<0){
                //尝试使用Extra
                channel = getIntent().getShortExtra("pt-im-channel", (short)-1);
            }
        }

        routeToChat(this, channel);
    }
}

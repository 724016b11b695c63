/*
 * Runs a web authorization round trip and returns its outcome as this activity's result. Without a
 * login token it finishes at once with RESULT_CANCELED and a JSON error of code 10001. Otherwise
 * it builds an authorize page URL from intent extras, filling gaps from the launching URI's query,
 * and opens that URL in the app's own webview activity. It then stays alive with a broadcast
 * receiver registered, and a broadcast on the authorize channel becomes the result and finishes
 * the activity. mapErrorCode turns error codes into messages on both paths, and onDestroy
 * unregisters the receiver.
 */
package com.meituan.epassport.manage.authorize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAuthActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        Paladin.record(-472310310827827074L);
    }
    
    /**
     * Both fields are non-null exactly while the receiver is registered; unregisterAuthReceiver
     * clears them together.
     */
    public IntentFilter intentFilter;
    
    public AuthBroadcastReceiver receiver;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same PatchProxy guard: if a redirect exists for this id, the dispatched version runs
        // instead.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 663884)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 663884);
            return;
        }
        super.onCreate(savedInstanceState);
        // The result puts a JSON string under the data extra, carrying action, code, type and a
        // message from mapErrorCode. Returning here skips opening the page and registering the
        // receiver.
        if (TextUtils.isEmpty(EPassportSdkManager.getToken())) {
            Intent data = new Intent();
            JSONObject error = new JSONObject();
            try {
                error.put("action", "error");
                error.put("code", "10001");
                error.put("type", "noLogin");
                error.put("message", mapErrorCode("10001"));
            } catch (JSONException ignored) {
            }
            data.putExtra("data", error.toString());
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        openAuthPage();
        registerAuthReceiver(this);
    }
    
    private void openAuthPage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8652877)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8652877);
            return;
        }
        Intent intent = getIntent();
        // With no intent the activity finishes, but onCreate still registers the receiver
        // afterwards, and onDestroy removes it.
        if (intent == null) {
            finish();
            return;
        }
        // Intent extras win, and each URI query parameter only fills a value whose extra is
        // missing. Example: with no appId extra and a URI ending in ?appId=abc, appId becomes abc.
        String developerId = intent.getStringExtra("developerId");
        String appId = intent.getStringExtra("appId");
        String redirectUri = intent.getStringExtra("redirectUri");
        String responseType = intent.getStringExtra("responseType");
        String scope = intent.getStringExtra("scope");
        String state = intent.getStringExtra("state");
        String accessToken = intent.getStringExtra("accessToken");
        int businessId = intent.getIntExtra("businessId", 0);
        int authPlatSubject = intent.getIntExtra("authPlatSubject", 0);
        Uri data = intent.getData();
        if (data != null) {
            if (developerId == null)
                developerId = data.getQueryParameter("developerId");
            if (appId == null)
                appId = data.getQueryParameter("appId");
            if (redirectUri == null)
                redirectUri = data.getQueryParameter("redirectUri");
            if (responseType == null)
                responseType = data.getQueryParameter("responseType");
            if (scope == null)
                scope = data.getQueryParameter("scope");
            if (state == null)
                state = data.getQueryParameter("state");
            if (accessToken == null)
                accessToken = data.getQueryParameter("accessToken");
            // For the two ints, 0 means absent, so an explicit 0 cannot be passed. Example: with
            // no extra and businessId=12 in the query, businessId becomes 12. A non-numeric value
            // such as businessId=x1 is ignored and leaves 0.
            if (businessId == 0) {
                String businessIdStr = data.getQueryParameter("businessId");
                if (businessIdStr != null) {
                    try {
                        businessId = Integer.parseInt(businessIdStr);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            if (authPlatSubject == 0) {
                String authPlatSubjectStr = data.getQueryParameter("authPlatSubject");
                if (authPlatSubjectStr != null) {
                    try {
                        authPlatSubject = Integer.parseInt(authPlatSubjectStr);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        String baseUrl;
        // 生产环境
        if (EPassportEnv.INSTANCE.getEnvType() == 4) {
            baseUrl = "https://passport.example/portal/authorize/bluecollar?notitlebar=1";
        } else {
            // 默认跳转到测试环境
            baseUrl = "https://passport-test.example/portal/authorize/bluecollar?notitlebar=1";
        }
        
        // Only non-null values are appended, so absent parameters are left out instead of being
        // sent empty.
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        if (developerId != null)
            uriBuilder.appendQueryParameter("developerId", developerId);
        if (appId != null)
            uriBuilder.appendQueryParameter("appId", appId);
        if (redirectUri != null)
            uriBuilder.appendQueryParameter("redirectUri", redirectUri);
        if (responseType != null)
            uriBuilder.appendQueryParameter("responseType", responseType);
        if (scope != null)
            uriBuilder.appendQueryParameter("scope", scope);
        if (state != null)
            uriBuilder.appendQueryParameter("state", state);
        // accessToken is always sent, falling back to the SDK login token, which onCreate has
        // already checked is non-empty.
        uriBuilder.appendQueryParameter("accessToken", accessToken == null ? EPassportSdkManager.getToken() : accessToken);
        // Zero-valued ints are left out, in line with 0 meaning absent.
        if (businessId != 0)
            uriBuilder.appendQueryParameter("businessId", String.valueOf(businessId));
        if (authPlatSubject != 0)
            uriBuilder.appendQueryParameter("authPlatSubject", String.valueOf(authPlatSubject));
        // Sends the login name masked by maskString rather than in full.
        uriBuilder.appendQueryParameter("userName", maskString(EPassportSdkManager.getLogin()));
        String finalUrl = uriBuilder.build().toString();
        Intent internalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/webview"));
        internalIntent.putExtra("url", finalUrl);
        // setPackage limits resolution of the webview URI to activities inside this app.
        internalIntent.setPackage(getPackageName());
        // The activity is not finished here; it waits for the receiver's broadcast to set its
        // result.
        startActivity(internalIntent);
    }
    
    /**
     * Keeps the first char and replaces every later one with '*', so "alice" becomes "a****".
     * Null, empty and single-char inputs are returned unchanged.
     */
    private String maskString(String input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, 12134961)) {
            return (String) PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, 12134961);
        }
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        int length = input.length();
        if (length == 1) {
            return input;
        }
        char first = input.charAt(0);
        
        StringBuilder result = new StringBuilder();
        result.append(first);
        
        for (int i = 1; i < length; i++) {
            result.append("*");
        }
        
        return result.toString();
    }
    
    public void registerAuthReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16151847)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16151847);
            return;
        }
        // Unregistering first means repeated calls replace the receiver instead of stacking extra
        // ones.
        unregisterAuthReceiver(context);
        intentFilter = new IntentFilter("KNB.Channel.EPassport.OpenPlatformAuthorize");
        receiver = new AuthBroadcastReceiver();
        // On Android 13 (TIRAMISU) and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // sent by this app; earlier versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    public void unregisterAuthReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9962162)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9962162);
            return;
        }
        // Does nothing when no receiver is registered, so calling it before registering or twice
        // has no effect.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            intentFilter = null;
            receiver = null;
        }
    }
    
    /**
     * Turns a broadcast on the authorize channel into the activity result and then finishes the
     * activity.
     */
    private class AuthBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        public AuthBroadcastReceiver() {
            if (PatchProxy.isSupport(new Object[]{WebAuthActivity.this}, this, changeQuickRedirect, 1059479)) {
                PatchProxy.accessDispatch(new Object[]{WebAuthActivity.this}, this, changeQuickRedirect, 1059479);
                return;
            }
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 14592167)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 14592167);
                return;
            }
            if (intent == null) {
                return;
            }
            // A data extra whose JSON action is "error" gets a new result intent holding the
            // object plus a mapped message. Example: {"action":"error","code":"10002"} gets the
            // message for 10002. Any other action, a missing extra, or JSON that fails to parse or
            // lacks "action" leaves the broadcast intent itself as the result.
            Intent data = new Intent();
            try {
                String dataStr = intent.getStringExtra("data");
                if (dataStr != null) {
                    JSONObject object = new JSONObject(dataStr);
                    String action = object.getString("action");
                    if ("error".equals(action)) {
                        String code = object.optString("code", "");
                        object.put("message", getErrorMessage(WebAuthActivity.this, code));
                        data.putExtra("data", object.toString());
                        intent = data;
                    }
                }
            } catch (JSONException ignored) {
            }
            // RESULT_OK is used even for errors, so the caller has to read the action in the data
            // extra.
            WebAuthActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13702653)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13702653);
            return;
        }
        super.onDestroy();
        // Unregisters so the receiver does not stay registered after the activity is gone.
        unregisterAuthReceiver(this);
    }
    
    /**
     * A static entry point that forwards to the private mapper; the receiver calls it with the
     * outer instance.
     */
    public static String getErrorMessage(WebAuthActivity activity, String code) {
        return activity.mapErrorCode(code);
    }
    
    private String mapErrorCode(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, 5983109)) {
            return (String) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, 5983109);
        }
        // Codes 10001 to 10003 get specific messages. Any other code, including the empty one that
        // optString gives when "code" is missing, gets the fallback message.
        switch (code) {
            case "10001":
                return "授权端未登录，请先登录后再试";
            case "10002":
                return "用户已取消授权";
            case "10003":
                return "参数异常，请检查配置";
            default:
                return "获取授权code失败";
        }
    }
}

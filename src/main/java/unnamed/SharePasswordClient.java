/*
 * Sends share-password requests over Retrofit. The constructor builds one Retrofit instance with a
 * Gson converter and a fixed base address, and requestPassword turns a share bean plus caller
 * values into a request map and returns the resulting Call. create is a static shortcut for the
 * constructor. A client built with a null context keeps both fields null, so requestPassword can't
 * be used on it.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.keymodule.shareChannel.password.bean.PasswordBean;
import com.sankuai.android.share.keymodule.shareChannel.password.request.PasswordRetrofitService;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享口令请求的 retrofit 调用
 */
public class SharePasswordClient {

    /**
     * Kept for building the redirect share id in requestPassword.
     */
    public Context context;
    /**
     * Built once in the constructor and reused for every request.
     */
    public Retrofit retrofit;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8795498174130791882L);
    }

    public SharePasswordClient(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4141343)) {
            PatchProxy.accessDispatch(params, this, redirect, 4141343);
            return;
        }
        // Returning here leaves context and retrofit null.
        if (context == null) {
            return;
        }
        this.context = context;
        // GsonConverterFactory decodes response bodies into the PasswordBean type declared by the
        // service.
        retrofit = new Retrofit.Builder().callFactory(com.sankuai.android.share.util.a.a()).addConverterFactory(GsonConverterFactory.create()).baseUrl(getBaseUrl()).build();
    }

    private String getBaseUrl() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 881075)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 881075);
        }
        return "https://api.example";
    }

    /**
     * Static, so PatchProxy gets null as the target; otherwise it simply calls the constructor.
     */
    public static SharePasswordClient create(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(params, null, redirect, 11295165) ? (SharePasswordClient) PatchProxy.accessDispatch(params, null, redirect, 11295165) : new SharePasswordClient(context);
    }

    public Call<PasswordBean> requestPassword(ShareBaseBean shareBaseBean, IShareBase.ShareType shareType, String title, String url, String userId, String token) {
        Object[] params = {shareBaseBean, shareType, title, url, userId, token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10097519)) {
            return (Call) PatchProxy.accessDispatch(params, this, redirect, 10097519);
        }
        // Most fields are always sent, even when their value is null.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("mtShareId", shareBaseBean.d());
        hashMap.put("title", title);
        hashMap.put("image", shareBaseBean.D());
        hashMap.put("url", url);
        hashMap.put("cid", IntentFactory.getChannelId(shareBaseBean));
        // Always 1 for this request.
        hashMap.put("biz", 1);
        // userId and token are sent only when non-empty.
        if (!TextUtils.isEmpty(userId)) {
            hashMap.put("userId", userId);
        }
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        hashMap.put("pwTemplateKey", shareBaseBean.Z());
        hashMap.put("pwTemplateIndex", shareBaseBean.Y());
        hashMap.put("btn", shareBaseBean.X());
        // Sent only when the config switch is on, and computed from the stored context.
        if (ShareConfigs.isRedirectShareIdEnabled()) {
            hashMap.put("redirectShareId", IntentFactory.getRedirectShareId(this.context, shareType, shareBaseBean));
        }
        // A new service proxy is created on each call, and the Call is returned without executing
        // it here, so the caller decides when to run it.
        return retrofit.create(PasswordRetrofitService.class).getPassword(hashMap);
    }
}

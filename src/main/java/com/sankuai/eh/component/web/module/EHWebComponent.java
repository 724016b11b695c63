/*
 * Hosts a web page as an IComponent. init merges the Activity's intent data into a parameter
 * Bundle, builds a HandlerChain for the page url and binds it to the Activity in HandlerRegistry3.
 * It then loads the page's JSON config, attaches optional handlers and may hide the progress bar.
 * createView wraps those parameters in an EHWebFragment, places it in the inflated layout's
 * container and hands it to the chain as a createcomponent message. The params, webContext and
 * fragment fields carry state between calls, so init must run before createView, and later
 * callbacks reach the page only through fragment.
 */
package com.sankuai.eh.component.web.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.database.EHConfigDatabase;
import com.sankuai.eh.component.service.spi.IComponent;
import com.sankuai.meituan.merchant.R;

import java.net.URLDecoder;

import unnamed.HandlerChain;
import unnamed.HandlerRegistry3;
import unnamed.JsBridgeMessage;
import unnamed.JsonUtils2;
import unnamed.RedirectComponentHandler;
import unnamed.UrlRewriteHandler;

/**
 * <p>
 * Title:        EH
 * </p>
 * <p>
 * Description: 承载的Web容器
 * </p>
 *
 */
public class EHWebComponent implements IComponent {
    /**
     * When a redirect is installed here and PatchProxy reports support for a method's id, that
     * method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Merged start-up parameters, set by parseIntentParams and later passed as the fragment's
     * arguments, so keys written before createView, such as progresscolor, reach the fragment.
     */
    public Bundle params;
    /**
     * Chain bound to the host Activity in init; its json field holds the page config read by
     * registerPlugins and shouldShowProgressBar.
     */
    public HandlerChain webContext;

    /**
     * Null until createView runs, so the forwarding callbacks below check it first.
     */
    public EHWebFragment fragment;

    static {
        Paladin.register(246813359663824037L);
    }

    private void resolveConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8522425)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8522425);
            return;
        }

        // The config looked up for the Activity wins; the url-based lookup is used only when that
        // returns null, and json may still end up null.
        JsonElement config = EHConfigDatabase.getConfig(webContext.activity);
        webContext.json = config == null ? EHConfigDatabase.getConfigByUrl(webContext.url) : config;
    }

    private void setupProgressColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4637317)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4637317);
            return;
        }

        // Only the hide case writes a value; otherwise progresscolor keeps whatever the intent or
        // initial props supplied.
        if (!shouldShowProgressBar()) {
            // 隐藏进度条，设置其色值为 transparent（黑色透明度为 0）
            params.putString("progresscolor", "#00000000");
        }
    }

    private void registerPlugins() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7424351)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7424351);
            return;
        }

        // Each optional handler is attached only when its key exists under data in the config, so
        // a config without them adds neither.
        if (JsonUtils2.get(webContext.json, "data", "redirectDelegate") != null) {
            HandlerRegistry3.attachHandler(new RedirectComponentHandler(), webContext);
        }

        if (JsonUtils2.get(webContext.json, "data", "urlRewrite") != null) {
            HandlerRegistry3.attachHandler(new UrlRewriteHandler(), webContext);
        }
    }

    private boolean shouldShowProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14145169)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14145169);
        }
        // 进度条的显示逻辑
        // 0: default 没有配置时，有 skeleton 则不显示进度条，否则显示
        // 1: always 总是显示进度条
        // 其他: never 从不显示进度条
        JsonElement ux = JsonUtils2.get(webContext.json, "data", "ux", "useProgressBar");
        // Example: a useProgressBar of 1 shows the bar, 2 or -1 hides it, and 0, which is also the
        // fallback passed to getInt, makes the answer depend on the skeleton handler.
        int showPageLoading = JsonUtils2.getInt(ux, 0);
        if (showPageLoading == 0) {
            //skeleton 存在时不显示进度条
            return !webContext.containsHandler("skeleton");
        } else if (showPageLoading == 1){
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10132780)) {
            return (T) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10132780);
        }

        // The layout is inflated with no parent and returned as is; the fragment transaction below
        // targets its eh_component_web_content container by id.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(Paladin.resolve(R.layout.eh_component_web_content), null);
        fragment = EHWebFragment.newInstance(params);
        // The fragment is placed only when no redirectDelegate handler is in the chain and the
        // host is an AppCompatActivity; commit() schedules the transaction instead of running it
        // at once, and createcomponent is dispatched with the fragment in either case.
        if(!webContext.containsHandler("redirectDelegate") && webContext.activity instanceof AppCompatActivity) {
            ((AppCompatActivity) webContext.activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.eh_component_web_content, fragment).commit();
        }
        //将fragment添加到webcontext中
        HandlerRegistry3.dispatch(new JsBridgeMessage.JsBridgeMessageBuilder()
                        .setName("createcomponent")
                        .setValue(fragment).build(),
                webContext);

        // The unchecked cast means a caller asking for a type other than a ViewGroup gets a
        // ClassCastException at its own assignment.
        return (T) layout;
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13139711)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13139711);
            return;
        }
        // Null when init never ran. destroycomponent goes out while the chain is still bound, and
        // only after that is the Activity unbound and the chain released.
        if(webContext != null) {
            HandlerRegistry3.dispatch(new JsBridgeMessage.JsBridgeMessageBuilder().setName("destroycomponent").build(), webContext);
            HandlerRegistry3.unbindContext(webContext.activity);
            webContext.release();
        }
    }

    /**
     * 从 Intent 中解析参数，包含 intent.data 中的参数，以及 intent.Extra 中的参数。
     *
     * @param activity 当前 Activity
     * @param initProps 配置参数
     * @return 解析后的参数
     */
    public Bundle parseIntentParams(Activity activity, Bundle initProps) {
        if (PatchProxy.isSupport(new Object[]{activity, initProps}, this, changeQuickRedirect, 1938009)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{activity, initProps}, this, changeQuickRedirect, 1938009);
        }

        // 传入参数，提前到 params 中
        params = initProps != null ? initProps : new Bundle();

        // 获取 Intent 中 Bundle Extra 中的参数
        Bundle extras = activity.getIntent().getExtras();
        // Later sources overwrite earlier ones: extras replace initProps keys, and query values
        // then replace both. When initProps is given, that Bundle itself is filled in, not a copy.
        if (extras != null) {
            params.putAll(extras);
        }

        // 获取 Intent 中的 URL 参数
        Uri uri = activity.getIntent().getData();
        // The encoded query is used so a url value keeps its own ? and & intact until it is
        // decoded below.
        if (uri != null && !TextUtils.isEmpty(uri.getEncodedQuery())) {
            String query = uri.getEncodedQuery();

            // 判断 url(原链接) 是不是在之后的
            int urlPoint = query.indexOf("url=");
            int questionPoint = query.indexOf("?");

            if (urlPoint == 0 && questionPoint > urlPoint) {
                // 如果 url 这个参数在最开始的位置，就不用分析后面的参数了，直接取到全部值
                String url = query.substring(4);
                params.putString("url", URLDecoder.decode(url));
            } else {
                if (urlPoint > 0 && questionPoint > urlPoint) {
                    // 如果 url 是在后面的位置，则截取之后就不遍历了
                    String urlPart = query.substring(urlPoint + 4);
                    params.putString("url", URLDecoder.decode(urlPart));

                    // 纠正 query 为前面的部分
                    query = query.substring(0, urlPoint);
                }

                // 遍历获取
                String[] queryParts = query.split("&");
                for (String part : queryParts) {
                    String[] pair = part.split("=");
                    // A part without = is skipped, and so is k= because split drops the trailing
                    // empty value; for k=a=b only a is kept.
                    if (pair.length > 1) {
                        // URLDecoder.decode also turns + into a space.
                        params.putString(pair[0], URLDecoder.decode(pair[1]));
                    }
                }
            }
        }

        return params;
    }

    @Override
    public void init(Activity activity, Bundle initProps) {
        if (PatchProxy.isSupport(new Object[]{activity, initProps}, this, changeQuickRedirect, 6875488)) {
            PatchProxy.accessDispatch(new Object[]{activity, initProps}, this, changeQuickRedirect, 6875488);
            return;
        }

        // Must come first, since the url key in params names the page for the chain. initProps,
        // not params, is passed on, so the chain gets null when no initial props were given.
        params = parseIntentParams(activity, initProps);
        webContext = new HandlerChain(params.getString("url"), activity, initProps);
        // Bound before config and plugins, so later lookups by Activity, such as the one in
        // EHWebFragment.createKNBWebCompat, find this chain.
        HandlerRegistry3.bindContext(activity, webContext);

        // resolveConfig must precede the next two steps, which read webContext.json, and plugins
        // are attached before the progress check because that check asks the chain for a handler.
        resolveConfig();
        registerPlugins();
        setupProgressColor();
        // Sent last, carrying the final params including any progresscolor written above.
        HandlerRegistry3.dispatch(new JsBridgeMessage.JsBridgeMessageBuilder().setName("initcomponent").setValue(params).build(), webContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 8654482)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 8654482);
            return;
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8586988)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8586988);
        }
        if(fragment != null) {
            fragment.onBackPressed();
        }
        // Returns false even after forwarding to the fragment.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 3019135)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 3019135);
            return;
        }
        if(fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getOrder() {
        return 10;
    }
}

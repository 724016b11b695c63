/*
 * Holds one page-navigation request, which is filled in through a fluent Builder. Callers usually
 * get a Builder from MCPageRouter.build, chain its setters, and call start with an Activity. start
 * copies every builder field into a new RouterPageRequest, attaches the Activity, and passes the
 * request to the router singleton, whose parsing may set uri, toType and toMiniAppId on that
 * request object. Because each start creates a fresh request, the router's changes never flow back
 * into the Builder, and the same Builder can be started again.
 */
package com.meituan.doraemon.api.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 配置页面路由请求
 */

public class RouterPageRequest {
    //需要跳转的路由类型
    public RouterPageType toType;
    //目标地址
    public String path;
    //来源miniAppId
    public String fromMiniAppId;
    //目标miniAppId
    public String toMiniAppId;
    //跳转的requestCode
    public int requestCode;
    //路由结果的回调
    public IRouterCallback callback;
    //跳转参数
    public Bundle bundle;
    //跳转uri路径
    public Uri uri;
    //开启页面的Activity
    public Activity ctx;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Placed in requestCode by both Builder constructors when the caller sets none. It is public
     * and non-final, so changing it only affects builders created afterwards.
     */
    public static int DEF_REQUEST_CODE = -1;

    static {
        a.c(5179071979021527147L);
    }

    @Override
    public String toString() {
        Object[] emptyObj = new Object[0];
        ChangeQuickRedirect localchangeQuickRedirect = RouterPageRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(emptyObj, this, localchangeQuickRedirect, 12277687)) {
            return (String) PatchProxy.accessDispatch(emptyObj, this, localchangeQuickRedirect, 12277687);
        } else {
            // Null fields print as "null"; callback, bundle and ctx use their own toString.
            return "RouterPageRequest{" + "toType=" + this.toType + ", path=\'" + this.path + '\'' + ", fromMiniAppId=\'" + this.fromMiniAppId + '\'' + ", toMiniAppId=\'" + this.toMiniAppId + '\'' + ", requestCode=" + this.requestCode + ", callback=" + this.callback + ", bundle=" + this.bundle + ", uri=" + uri + ", ctx=" + this.ctx + '}';
        }
    }

    /**
     * Builder模式构造适配使用
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RouterPageType toType;
        public String path;
        public String fromMiniAppId;
        public String toMiniAppId;
        public int requestCode;
        public IRouterCallback callback;
        public Bundle bundle;
        public Uri uri;

        /**
         * Only the path is set and uri stays null, so the router derives uri and toType from the
         * path.
         */
        public Builder(String path) {
            Object[] objects = new Object[]{path};
            ChangeQuickRedirect localchangeQuickRedirect = RouterPageRequest.Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, localchangeQuickRedirect, 12430172)) {
                PatchProxy.accessDispatch(objects, this, localchangeQuickRedirect, 12430172);
            } else {
                this.requestCode = RouterPageRequest.DEF_REQUEST_CODE;

                this.path = path;
            }
        }

        /**
         * Starts from a ready Uri, which the router uses as is without classifying it. toType
         * therefore stays null unless withType is called.
         */
        public Builder(Uri uri) {
            Object[] urises = new Object[]{uri};
            ChangeQuickRedirect localchangeQuickRedirect = RouterPageRequest.Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(urises, this, localchangeQuickRedirect, 15609591)) {
                PatchProxy.accessDispatch(urises, this, localchangeQuickRedirect, 15609591);
            } else {
                this.requestCode = RouterPageRequest.DEF_REQUEST_CODE;

                this.uri = uri;
            }
        }

        /**
         * The setters overwrite the previous value and return this for chaining, with no
         * validation. If a uri is set, it takes precedence over path when routing.
         */
        public RouterPageRequest.Builder withType(RouterPageType type) {
            this.toType = type;
            return this;
        }

        public RouterPageRequest.Builder withPath(String path) {
            this.path = path;
            return this;
        }

        public RouterPageRequest.Builder from(String miniAppId) {
            this.fromMiniAppId = miniAppId;
            return this;
        }

        public RouterPageRequest.Builder to(String miniAppId) {
            this.toMiniAppId = miniAppId;
            return this;
        }

        public RouterPageRequest.Builder withRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RouterPageRequest.Builder withCallback(IRouterCallback callback) {
            this.callback = callback;
            return this;
        }

        public RouterPageRequest.Builder withBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        /**
         * Setting a uri here also makes the router skip path parsing for builders created from a
         * path.
         */
        public RouterPageRequest.Builder withUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public boolean start(Context context) {
            Object[] objs = new Object[]{context};
            ChangeQuickRedirect localchangeQuickRedirect = RouterPageRequest.Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objs, this, localchangeQuickRedirect, 9940928)) {
                return (boolean) PatchProxy.accessDispatch(objs, this, localchangeQuickRedirect, 9940928);
            } else if (context instanceof Activity) {
                return this.start((Activity) context);
            } else {
                MCLog.logan("RouterPageRequest","start()入参context不为activity");
                return false;
            }
        }

        public boolean start(Activity ctx) {
            Object[] objs1 = new Object[]{ctx};
            ChangeQuickRedirect localchangeQuickRedirect = RouterPageRequest.Builder.changeQuickRedirect;
            if (PatchProxy.isSupport(objs1, this, localchangeQuickRedirect, 10816033)) {
                return (boolean) PatchProxy.accessDispatch(objs1, this, localchangeQuickRedirect, 10816033);
            } else {
                // A new request is created on every call, so repeated starts from the same Builder
                // do not share router-filled fields.
                RouterPageRequest request = new RouterPageRequest();
                request.callback = this.callback;
                request.bundle = this.bundle;
                request.fromMiniAppId = this.fromMiniAppId;
                request.toMiniAppId = this.toMiniAppId;
                request.path = this.path;
                request.toType = this.toType;
                request.uri = this.uri;
                request.requestCode = this.requestCode;
                request.ctx = ctx;
                // The result is the router's answer: false if parsing fails or no handler is set,
                // otherwise whatever the handler returns.
                return MCPageRouter.getInstance().start(request);
            }
        }
    }
}

/*
 * Carries one page-open request. The Builder collects the target (a path or a Uri), type, source
 * and target mini-app ids, page parameters, request code and callback. start(Activity) copies
 * these into a fresh RouterPageRequest and hands it to the MCPageRouter singleton. The router then
 * reads and changes the public fields in place, filling uri, toType and, when it is empty,
 * toMiniAppId for requests built from a path.
 */
package com.meituan.doraemon.router;

import com.meituan.doraemon.api.router.RouterPageType;
import com.meituan.doraemon.api.router.IRouterCallback;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面路由请求类
 */
public class RouterPageRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    //合并type到uri过程
    public String path;
    /**
     * Set by the router from the path's prefix when uri is absent, replacing any value from
     * withType. With a uri it stays as the caller set it, possibly null.
     */
    public RouterPageType toType;

    //页面传参
    public Bundle bundle;
    //来源小程序
    public String fromMiniAppId;
    //跳转小程序
    public String toMiniAppId;
    //页面跳转标志
    public Uri uri;
    //回调
    public IRouterCallback callback;

    /**
     * Stays 0 unless withRequestCode is called.
     */
    public int requestCode;

    //页面由谁启动
    public Activity ctx;

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private IRouterCallback callback;
        private String path;
        private RouterPageType toType;
        private Bundle bundle;
        private String fromMiniAppId;
        private String toMiniAppId;
        private Uri uri;
        private int requestCode;

        /**
         * Unlike MCPageRouter.build, these constructors accept null or empty input; a request with
         * neither a uri nor a non-empty path fails parsing in start() and returns false.
         */
        public Builder(String path) {
            if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "d09dd1c2c64ef86ce5a3a1a32d9c82c8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "d09dd1c2c64ef86ce5a3a1a32d9c82c8");
                return;
            }
            this.path = path;
        }

        public Builder(Uri uri) {
            if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "2fb19aec816ec632f7308205fca432d1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "2fb19aec816ec632f7308205fca432d1");
                return;
            }
            this.uri = uri;
        }

        public boolean start(Context ctx) {
            if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, "4eb3ec9e391db996d6ceeeb5ef236e47", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, "4eb3ec9e391db996d6ceeeb5ef236e47");
            }
            // Only an Activity can start a page; any other Context, including null, is logged and
            // returns false without routing.
            if (ctx instanceof Activity) {
                return start((Activity) ctx);
            } else {
                MCLog.logan("RouterPageRequest", "start()入参context不为activity");
                return false;
            }
        }

        public boolean start(Activity ctx) {
            if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, "6112980d45790996b2ad3f5a38883d32", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, "6112980d45790996b2ad3f5a38883d32");
            }
            // A new request is built on every call, so one Builder can start the same page several
            // times, and the router's in-place changes never reach the Builder's fields.
            RouterPageRequest request = new RouterPageRequest();
            request.callback = callback;
            request.bundle = bundle;
            request.fromMiniAppId = fromMiniAppId;
            request.toMiniAppId = toMiniAppId;
            request.path = path;
            request.toType = toType;
            request.uri = uri;
            request.requestCode = requestCode;
            request.ctx = ctx;
            return MCPageRouter.getInstance().start(request);
        }

        public Builder withPath(String path) {
            this.path = path;
            return this;
        }

        public Builder withType(RouterPageType type) {
            this.toType = type;
            return this;
        }

        public Builder withBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder from(String fromMiniAppId) {
            this.fromMiniAppId = fromMiniAppId;
            return this;
        }

        public Builder to(String miniAppId) {
            this.toMiniAppId = miniAppId;
            return this;
        }

        /**
         * If both a path and a uri are set, the uri wins and the path is never parsed, so no
         * prefix is applied and no miniappid is read from it.
         */
        public Builder withUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder withRequestCode(int code) {
            this.requestCode = code;
            return this;
        }

        public Builder withCallback(IRouterCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}

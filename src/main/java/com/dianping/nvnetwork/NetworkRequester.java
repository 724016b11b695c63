/*
 * Sends one-off GET requests through the tunnel-capable RxForkHttpService and reports the outcome
 * to a Callback2 on the Android main thread. request derives a scheme-plus-authority domain from
 * the URL and stores it through the TunnelInterceptor singleton before building the request, then
 * executes on the io scheduler. A delivered response switches the tunnel on through switchTunnel
 * before the callback hears of success or failure. The tunnel and domain setters only forward to
 * TunnelInterceptor, so this class keeps no state beyond its lazily created singleton.
 */
package com.dianping.nvnetwork;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.RxForkHttpService;

public class NetworkRequester {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public volatile static NetworkRequester instance = null;
    static {
        com.meituan.android.paladin.a.c(8821618084305624552L);
    }

    /**
     * 获取单例实例
     */
    public static NetworkRequester getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4271690)) {
            return (NetworkRequester) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4271690);
        }
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NetworkRequester.class) {
                if (instance == null) {
                    instance = new NetworkRequester();
                }
            }
        }
        return instance;
    }

    /**
     * 处理请求结果
     * @param callback 回调
     * @param response 响应数据
     */
    private void handleResponse(Callback2 callback, Response response) {
        if (PatchProxy.isSupport(new Object[] {callback, response}, this, changeQuickRedirect, 14551468)) {
            PatchProxy.accessDispatch(new Object[] {callback, response}, this, changeQuickRedirect, 14551468);
            return;
        }
        // Runs for every delivered response, whether it succeeded or not and whether or not a
        // callback was given.
        switchTunnel(true);
        if (callback != null) {
            if (response.isSuccess()) {
                callback.onSuccess();
            } else {
                // The error's toString is passed when an error is present, otherwise the fixed
                // text "error.".
                callback.onFailure(response.error() != null ? response.error().toString() : "error.");
            }
        }
    }

    /**
     * 处理请求错误
     * @param callback 回调
     * @param throwable 异常信息
     */
    private static void handleError(Callback2 callback, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[] {callback, throwable}, null, changeQuickRedirect, 3719694)) {
            PatchProxy.accessDispatch(new Object[] {callback, throwable}, null, changeQuickRedirect, 3719694);
            return;
        }
        // With no callback the error is neither printed nor reported. getMessage may be null, and
        // that null is passed on to onFailure.
        if (callback != null) {
            throwable.printStackTrace();
            callback.onFailure(throwable.getMessage());
        }
    }

    /**
     * 外部请求发起
     * @param url 请求地址
     * @param callback 回调
     */
    public void request(String url, Callback2 callback) {
        if (PatchProxy.isSupport(new Object[] {url, callback}, this, changeQuickRedirect, 6598346)) {
            PatchProxy.accessDispatch(new Object[] {url, callback}, this, changeQuickRedirect, 6598346);
            return;
        }
        Uri uri = Uri.parse(url);
        String domain = uri.getScheme() + "://" + uri.getEncodedAuthority();

        // Passed on before sending, so the most recent call to request decides the last domain
        // handed over.
        TunnelInterceptor.getInstance().setDomain(domain);

        Request request =
                new Request.Builder()
                        .url(url)
                        .addHeaders("MKUnionId", NVGlobal.unionid())
                        .get();

        // subscribeOn moves execution to the io scheduler, and observeOn delivers both handlers on
        // the main thread, so Callback2 methods run there.
        RxForkHttpService.getInstance(NVGlobal.context())
                .executeWithTunnel(request, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> handleResponse(callback, response),
                        throwable -> handleError(callback, throwable));
    }

    /**
     * 切换隧道
     */
    public void switchTunnel(boolean tunnelEnabled) {
        // PatchProxy receives the boolean as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(
                new Object[] {new Byte(tunnelEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4517131)) {
            PatchProxy.accessDispatch(
                    new Object[] {new Byte(tunnelEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4517131);
            return;
        }
        // Always asks for connections to be closed; use switchTunnelFlags to choose otherwise.
        switchTunnelFlags(tunnelEnabled, true);
    }

    /**
     * 切换隧道标识
     */
    public void switchTunnelFlags(boolean tunnelEnabled, boolean closeConnections) {
        if (PatchProxy.isSupport(
                new Object[] {
                    new Byte(tunnelEnabled ? (byte) 1 : (byte) 0), new Byte(closeConnections ? (byte) 1 : (byte) 0)
                },
                this,
                changeQuickRedirect,
                1021374)) {
            PatchProxy.accessDispatch(
                    new Object[] {
                        new Byte(tunnelEnabled ? (byte) 1 : (byte) 0), new Byte(closeConnections ? (byte) 1 : (byte) 0)
                    },
                    this,
                    changeQuickRedirect,
                    1021374);
            return;
        }
        TunnelInterceptor.getInstance().switchTunnelFlags(tunnelEnabled, closeConnections);
    }

    /**
     * 设置网络请求域名
     */
    public void setDomain(String domain) {
        if (PatchProxy.isSupport(new Object[] {domain}, this, changeQuickRedirect, 1576564)) {
            PatchProxy.accessDispatch(new Object[] {domain}, this, changeQuickRedirect, 1576564);
            return;
        }
        TunnelInterceptor.getInstance().setDomain(domain);
    }

    public interface Callback2 {
        /**
         * 成功回调
         */
        void onSuccess();

        /**
         * 失败回调
         *
         * @param errorMessage 错误信息
         */
        void onFailure(String errorMessage);
    }
}

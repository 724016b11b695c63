/*
 * Exposes six merchant and store data calls to Weex JavaScript through @JSMethod, and each call is
 * gated by a named authorization scope. A call first checks that a host delegate is registered in
 * AppletCore, and for some calls that applet info exists, answering with a plain failure message
 * when a check fails. It then asks the PermissionManager singleton for the scope, passing the
 * applet activity, this module and the applet key. On a grant the data comes from
 * AppletDataRequester; on a refusal sendFail gets code 100001 and the refusal is logged. The three
 * list calls also send a poiId taken from options, which is forced empty for ISV applets.
 */
package com.sankuai.merchant.applet.sdk.module;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.model.AlbumResponeModel;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.model.DishResponeModel;
import com.sankuai.merchant.applet.sdk.model.OpenIdResponeModel;
import com.sankuai.merchant.applet.sdk.model.VideoResponeModel;
import com.sankuai.merchant.applet.sdk.permission.PermissionCallback;
import com.sankuai.merchant.applet.sdk.permission.PermissionManager;
import com.sankuai.merchant.applet.sdk.support.AppletDataRequester;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletKDBModule extends AppletBaseModule {
    /**
     * Shared by every method of this class; each anonymous callback declares its own field of the
     * same name. It is read into a local and handed to PatchProxy.isSupport and accessDispatch,
     * and nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 需要先获得{@code scope.storeinfo}授权
     * 获取商家身份信息，ISV小程序无权调用
     */
    @JSMethod
    public void getMerchantInfo(JSCallback callback) {
        // The array given to PatchProxy lists the method's parameters in order. If isSupport
        // accepts it, accessDispatch handles the call, and the return skips every check and the
        // permission request below.
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a24ae5a2cf98dc2f34731b2609c3b45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a24ae5a2cf98dc2f34731b2609c3b45");
            return;
        }
        // Applet info is read once and reused for the ISV test. A null result ends the call with a
        // failure before any permission prompt is raised.
        AppletInfo info = getAppletInfo();
        if (info == null) {
            sendFail(callback, "获取小程序信息异常");
        } else if (info.getIsISVApplet()) {
            sendFail(callback, "您无权调用该方法");
        } else if (AppletCore.getAppletDelegate() == null) {
            sendFail(callback, "请联系app开发者实现");
        } else {
            // getMerchantInfo returns once this call is made. Any answer to JavaScript is produced
            // inside the anonymous PermissionCallback, which captures the callback parameter, so
            // that parameter must stay effectively final.
            PermissionManager.instance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storeinfo", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onSuccess() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ec0b836e8db2f7b050b9c1995969f3ef", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ec0b836e8db2f7b050b9c1995969f3ef");
                    } else if (callback != null) {
                        // The merchant info returned by AppletDataRequester goes straight to
                        // invoke, with no sendSuccess wrapper and no null test. This differs from
                        // the list calls further down.
                        callback.invoke(AppletDataRequester.getMerchantInfo());
                    }
                }

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onFail(int code, String msg) {
                    // The int code is boxed into the array because PatchProxy takes an Object
                    // array.
                    Object[] objArr = {new Integer(code), msg};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae9733d9046bee5a2ac4f2e6cb0fd97a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae9733d9046bee5a2ac4f2e6cb0fd97a");
                        return;
                    }
                    // A refusal is reported with the requester's message and the code 100001. In
                    // this class only permission refusals use the three-argument sendFail; every
                    // other failure uses the two-argument form, so JavaScript can tell the two
                    // apart.
                    AppletKDBModule.this.sendFail(callback, msg, 100001);
                    // The log line is written after the reply, with the code boxed for the %s
                    // placeholder. For example, code 2 with msg "denied" logs 授权失败
                    // code:2;msg:denied.
                    AppletLogger.error(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), msg));
                }
            });
        }
    }

    /**
     * 需要先获得{@code scope.storeinfo}授权
     * 获取门店信息
     */
    @JSMethod
    public void getStoreInfo(JSONObject options, JSCallback callback) {
        Object[] objArr = {options, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // No early return is needed here, because the dispatch branch and the checks form one
        // if/else chain and only one branch runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c770740b7bf10e2277503cec62abdea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c770740b7bf10e2277503cec62abdea");
        } else if (AppletCore.getAppletDelegate() == null) {
            sendFail(callback, "请联系app开发者实现");
        } else {
            // Like getMerchantInfo, this method returns as soon as the request is issued, and it
            // answers JavaScript only from the callbacks below.
            PermissionManager.instance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storeinfo", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onSuccess() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b9c8bd62ef8ff29eb11984e41144a41", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b9c8bd62ef8ff29eb11984e41144a41");
                    } else if (callback != null) {
                        // As with merchant info, the value is handed to invoke directly, so
                        // JavaScript receives exactly what AppletDataRequester.getStoreInfo
                        // returns.
                        callback.invoke(AppletDataRequester.getStoreInfo());
                    }
                }

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onFail(int code, String msg) {
                    Object[] objArr = {new Integer(code), msg};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28fc858a49733d2b587f8977d6e629df", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28fc858a49733d2b587f8977d6e629df");
                        return;
                    }
                    // A refusal of scope.storeinfo is answered with code 100001 and logged in the
                    // shared format.
                    AppletKDBModule.this.sendFail(callback, msg, 100001);
                    AppletLogger.error(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), msg));
                }
            });
        }
    }

    /**
     * 需要先获得{@code scope.uniqueid}授权
     * 获取用户唯一标识信息
     */
    @JSMethod
    public void getOpenUserId(JSONObject options, JSCallback callback) {
        Object[] objArr = {options, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "352e753f1d93b85c7b7f1066d8f313cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "352e753f1d93b85c7b7f1066d8f313cc");
        } else if (AppletCore.getAppletDelegate() == null) {
            sendFail(callback, "请联系app开发者实现");
        } else {
            PermissionManager.instance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.uniqueid", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onSuccess() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27bd535d13a1e6fae4038284cc98f996", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27bd535d13a1e6fae4038284cc98f996");
                    } else if (callback != null) {
                        // Unlike the two store-info calls, the open id arrives through a
                        // ResultCallback, so the reply is sent later from its onSuccess or onFail.
                        // The trailing false is passed through as given.
                        AppletDataRequester.getOpenUserId(new ResultCallback<OpenIdResponeModel>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(OpenIdResponeModel openIdResponeModel) {
                                Object[] objArr = {openIdResponeModel};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e5e081cb6b62bb119b4b9e539fef4a0", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2e5e081cb6b62bb119b4b9e539fef4a0");
                                } else if (openIdResponeModel != null) {
                                    // AppletKDBModule.this is needed because inside the anonymous
                                    // classes plain this refers to the callback object, not the
                                    // module.
                                    AppletKDBModule.this.sendSuccess(callback, openIdResponeModel, false);
                                } else {
                                    AppletKDBModule.this.sendFail(callback, "获取信息失败");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                Object[] objArr = {msg};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ef1a170a2c90540c1b704081a4de8af", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ef1a170a2c90540c1b704081a4de8af");
                                } else {
                                    // A requester failure reuses the requester's message in the
                                    // two-argument sendFail. It therefore carries no 100001 code
                                    // and, unlike a permission refusal, is not logged here.
                                    AppletKDBModule.this.sendFail(callback, msg);
                                }
                            }
                        }, false);
                    }
                }

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onFail(int code, String msg) {
                    Object[] objArr = {new Integer(code), msg};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "40b7844ab40add38fea94b6cdceca1c5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "40b7844ab40add38fea94b6cdceca1c5");
                        return;
                    }
                    // A refusal of scope.uniqueid is handled the same way as the other scopes: the
                    // message plus 100001, then a log line.
                    AppletKDBModule.this.sendFail(callback, msg, 100001);
                    AppletLogger.error(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), msg));
                }
            });
        }
    }

    /**
     * 需要先获得{@code scope.storealbum}授权
     * 获取店内相册列表，ISV小程序不传poiId
     */
    @JSMethod
    public void getStoreAlbumList(JSONObject options, JSCallback callback) {
        Object[] objArr = {options, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "064ddc8f6110a93d8da86526a7aa7433", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "064ddc8f6110a93d8da86526a7aa7433");
            return;
        }
        // For the list calls, applet info serves as a guard and also decides the poiId below.
        AppletInfo info = getAppletInfo();
        if (info == null) {
            sendFail(callback, "获取小程序信息异常");
        } else if (AppletCore.getAppletDelegate() == null) {
            sendFail(callback, "请联系app开发者实现");
        } else {
            // poiId is empty for an ISV applet whatever options says, and also when options is
            // null or has no poiId key; otherwise fastjson's getString supplies it. For example,
            // {"poiId":"123"} from a non-ISV applet gives "123", while the same options from an
            // ISV applet give "". The value is computed before the request and declared final so
            // the callbacks can capture it.
            final String poiId = (info.getIsISVApplet() || options == null || !options.containsKey("poiId")) ? "" : options.getString("poiId");
            // This requests scope.storealbum. The applet key is read here and again inside
            // onSuccess, both times through getAppletKey on the enclosing module.
            PermissionManager.instance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storealbum", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onSuccess() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36e50600acf208613097faf36d17103c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36e50600acf208613097faf36d17103c");
                    } else if (callback != null) {
                        // The album list is fetched for the applet key and poiId. No trailing flag
                        // is passed, unlike getOpenUserId.
                        AppletDataRequester.getStoreAlbumList(AppletKDBModule.this.getAppletKey(), poiId, new ResultCallback<AlbumResponeModel>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(AlbumResponeModel albumResponeModel) {
                                Object[] objArr = {albumResponeModel};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e1b7b26744c27532b09575ecd9807aa", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e1b7b26744c27532b09575ecd9807aa");
                                } else if (albumResponeModel != null) {
                                    AppletKDBModule.this.sendSuccess(callback, albumResponeModel, false);
                                } else {
                                    AppletKDBModule.this.sendFail(callback, "获取信息失败");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                Object[] objArr = {msg};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "32faec6c065725bff675c8b36a267499", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "32faec6c065725bff675c8b36a267499");
                                } else {
                                    // A fetch error passes the requester's text through unchanged,
                                    // without the permission error code.
                                    AppletKDBModule.this.sendFail(callback, msg);
                                }
                            }
                        });
                    }
                }

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onFail(int code, String msg) {
                    Object[] objArr = {new Integer(code), msg};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3fba7e751ea9960fafcb606cd400e3dd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3fba7e751ea9960fafcb606cd400e3dd");
                        return;
                    }
                    // A refusal of scope.storealbum is reported and logged the same way as in the
                    // other methods.
                    AppletKDBModule.this.sendFail(callback, msg, 100001);
                    AppletLogger.error(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), msg));
                }
            });
        }
    }

    /**
     * 需要先获得{@code scope.storevideo}授权
     * 获取店内视频列表，ISV小程序不传poiId
     */
    @JSMethod
    public void getStoreVideoList(JSONObject options, JSCallback callback) {
        Object[] objArr = {options, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c0198bce1c3ae6e2e778b2c0245731a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c0198bce1c3ae6e2e778b2c0245731a");
            return;
        }
        // Here the delegate test comes before the applet-info test, the reverse of the album and
        // dish calls. When neither is available the caller gets the implement-it message, not the
        // info-error message. Explicit returns take the place of the if/else chain.
        if (AppletCore.getAppletDelegate() == null) {
            sendFail(callback, "请联系app开发者实现");
            return;
        }
        // Applet info is fetched only after the delegate check passes, and here it is used only
        // for the ISV test that decides poiId.
        AppletInfo info = getAppletInfo();
        if (info == null) {
            sendFail(callback, "获取小程序信息异常");
            return;
        }
        // The same rule as the album list applies: poiId is empty for an ISV applet, a null
        // options object or a missing key.
        final String poiId = (info.getIsISVApplet() || options == null || !options.containsKey("poiId")) ? "" : options.getString("poiId");
        // This requests scope.storevideo. The callbacks below follow getStoreAlbumList, with
        // VideoResponeModel in place of the album model.
        PermissionManager.instance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storevideo", new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
            public void onSuccess() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "230a60c726b440dcc23b2017f71b4bd4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "230a60c726b440dcc23b2017f71b4bd4");
                } else if (callback != null) {
                    // This is skipped entirely when callback is null; otherwise the video list is
                    // fetched for this applet key and poiId.
                    AppletDataRequester.getStoreVideoList(AppletKDBModule.this.getAppletKey(), poiId, new ResultCallback<VideoResponeModel>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(VideoResponeModel videoResponeModel) {
                            Object[] objArr = {videoResponeModel};
                            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "696974cd400f6a374abb98b72e7e53a1", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "696974cd400f6a374abb98b72e7e53a1");
                            } else if (videoResponeModel != null) {
                                AppletKDBModule.this.sendSuccess(callback, videoResponeModel, false);
                            } else {
                                AppletKDBModule.this.sendFail(callback, "获取信息失败");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            Object[] objArr = {msg};
                            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05fe78a7a8084c6e195f4fb1f3907fd5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05fe78a7a8084c6e195f4fb1f3907fd5");
                            } else {
                                // A video fetch failure is passed on with the requester's message,
                                // without the 100001 code and without a log line.
                                AppletKDBModule.this.sendFail(callback, msg);
                            }
                        }
                    });
                }
            }

            @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
            public void onFail(int code, String msg) {
                Object[] objArr = {new Integer(code), msg};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "31309a48ad9fd2cbee9440d4d56cd962", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "31309a48ad9fd2cbee9440d4d56cd962");
                    return;
                }
                // A refusal of scope.storevideo sends code 100001 to JavaScript, then writes the
                // shared log line.
                AppletKDBModule.this.sendFail(callback, msg, 100001);
                AppletLogger.error(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), msg));
            }
        });
    }

    /**
     * 需要先获得{@code scope.storedish}授权
     * 获取店内菜品列表，ISV小程序不传poiId
     */
    @JSMethod
    public void getStoreDishList(JSONObject options, JSCallback callback) {
        Object[] objArr = {options, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cffed4ba631ed2812fd6670646c5d17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0cffed4ba631ed2812fd6670646c5d17");
            return;
        }
        // The dish list checks run in the same order as the album call: applet info first, then
        // the delegate.
        AppletInfo info = getAppletInfo();
        if (info == null) {
            sendFail(callback, "获取小程序信息异常");
        } else if (AppletCore.getAppletDelegate() == null) {
            sendFail(callback, "请联系app开发者实现");
        } else {
            // poiId follows the rule shared with the album and video calls. An ISV applet's poiId
            // in options is ignored, and the request goes out with "" instead.
            final String poiId = (info.getIsISVApplet() || options == null || !options.containsKey("poiId")) ? "" : options.getString("poiId");
            // This requests scope.storedish and, on a grant, fetches the dish list through the
            // nested ResultCallback.
            PermissionManager.instance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storedish", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onSuccess() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "376b969d343732d91c83bd14d890a334", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "376b969d343732d91c83bd14d890a334");
                    } else if (callback != null) {
                        // The dish list request runs only when a callback exists, and it uses the
                        // same applet key and poiId as the sibling list calls.
                        AppletDataRequester.getStoreDishList(AppletKDBModule.this.getAppletKey(), poiId, new ResultCallback<DishResponeModel>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(DishResponeModel dishResponeModel) {
                                Object[] objArr = {dishResponeModel};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "78371490cc492a87826116992daeae37", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "78371490cc492a87826116992daeae37");
                                } else if (dishResponeModel != null) {
                                    // A non-null dish model goes to sendSuccess with the same
                                    // false flag used by the other list calls.
                                    AppletKDBModule.this.sendSuccess(callback, dishResponeModel, false);
                                } else {
                                    AppletKDBModule.this.sendFail(callback, "获取信息失败");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                Object[] objArr = {msg};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce3c054f7b55d2dd965eb0d4c234a39c", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce3c054f7b55d2dd965eb0d4c234a39c");
                                } else {
                                    // A dish fetch failure is passed on with the requester's
                                    // message and no error code.
                                    AppletKDBModule.this.sendFail(callback, msg);
                                }
                            }
                        });
                    }
                }

                @Override // com.sankuai.merchant.applet.sdk.permission.PermissionCallback
                public void onFail(int code, String msg) {
                    Object[] objArr = {new Integer(code), msg};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d931aa6db16d347a14905eac4d04882e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d931aa6db16d347a14905eac4d04882e");
                        return;
                    }
                    // A refusal of scope.storedish is handled the same way as every other scope in
                    // this class.
                    AppletKDBModule.this.sendFail(callback, msg, 100001);
                    AppletLogger.error(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), msg));
                }
            });
        }
    }

    @Override // com.sankuai.merchant.applet.sdk.module.AppletBaseModule
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This override adds only the PatchProxy check around the base hook, and the arguments are
        // boxed or passed as references into the array.
        Object[] objArr = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "56f4d01c0f25019da6091a7c9704e7b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "56f4d01c0f25019da6091a7c9704e7b7");
        } else {
            // When PatchProxy declines, requestCode, permissions and grantResults reach the
            // AppletBaseModule implementation unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

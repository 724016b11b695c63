/*
 * Exposes merchant and store data to applet scripts through Weex @JSMethod calls, and each call
 * gates its data behind a PermissionManager scope tied to the applet key. When the scope is
 * granted, a call either hands synchronous data from StoreDataProvider straight to the JS
 * callback, or starts an asynchronous fetch whose model or error is forwarded through sendSuccess
 * and sendFail inherited from AppletBaseModule. When the scope is denied, the call replies with
 * code 100001 and logs the denial. The album, dish and video calls honour a caller-supplied poiId
 * except for applets whose AppletInfo reports getIsISVApplet. Every method starts with a
 * PatchProxy check that can divert the entire call to accessDispatch instead of running its body.
 */
package com.sankuai.merchant.applet.module;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.model.AlbumResponeModel;
import com.sankuai.merchant.applet.model.AppletInfo;
import com.sankuai.merchant.applet.model.DishResponeModel;
import com.sankuai.merchant.applet.model.OpenIdResponeModel;
import com.sankuai.merchant.applet.model.VideoResponeModel;
import com.sankuai.merchant.applet.permission.PermissionCallback;
import com.sankuai.merchant.applet.permission.PermissionManager;
import com.sankuai.merchant.applet.support.StoreDataProvider;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 开店宝能力开放
 */
public class AppletKDBModule extends AppletBaseModule {
    /**
     * Redirect handed to every PatchProxy check in this class's own methods; each anonymous
     * callback below declares its own field of the same name, so patching one does not affect the
     * others.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletKDBModule() {
        // When isSupport succeeds, accessDispatch runs in place of the constructor body, which
        // here is empty anyway.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce93ca61da752507edf9a4a54f4e44ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce93ca61da752507edf9a4a54f4e44ad", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns merchant info only to applets that are not ISV applets and whose user grants
     * scope.storeinfo; the result is delivered through callback.invoke rather than sendSuccess, so
     * it reaches JS in whatever shape StoreDataProvider.getMerchantInfo returns.
     */
    @JSMethod
    public void getMerchantInfo(final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "da6ecdb1ff7a8632c851c6f946cab780", 4611686018427387904L, new Class[]{JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "da6ecdb1ff7a8632c851c6f946cab780", new Class[]{JSCallback.class}, Void.TYPE);
            // Without this return the normal body would also run after the patched dispatch,
            // firing a second permission request and a second reply.
            return;
        }
        // The applet info is read before any permission prompt, so a missing AppletInfo fails at
        // once without asking the user anything.
        AppletInfo appletInfo = getAppletInfo();
        if (appletInfo == null) {
            sendFail(callback, "获取小程序信息异常");
        } else if (appletInfo.getIsISVApplet()) {
            sendFail(callback, "您无权调用该方法");
        } else {
            // The module itself and the applet key are passed along with the activity; the outcome
            // arrives later in exactly one of onGranted or onDenied of the anonymous callback.
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storeinfo", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c57fb7be14d2d585c32a858c6386c693", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c57fb7be14d2d585c32a858c6386c693", new Class[0], Void.TYPE);
                    } else if (callback != null) {
                        // The provider's result is passed unwrapped, unlike the fetch-based
                        // methods, which go through sendSuccess with a model object.
                        callback.invoke(StoreDataProvider.getMerchantInfo());
                    }
                }

                @Override
                public void onDenied(int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "e6c5a1d693b6faf9a4085cb3f485816b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "e6c5a1d693b6faf9a4085cb3f485816b", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    // Denials always report 100001 to JS, whatever code PermissionManager
                    // supplied; the original code only survives in the log line below.
                    AppletKDBModule.this.sendFail(callback, message, 100001);
                    // Both code and message are logged with %s, so for example code 2 and message
                    // "deny" log as "授权失败 code:2;msg:deny".
                    LogUtil.log(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), message));
                }
            });
        }
    }

    /**
     * Requests scope.uniqueid and then fetches the open user id asynchronously; params is accepted
     * for the JS signature but never read, and unlike the store calls there is no AppletInfo or
     * ISV check.
     */
    @JSMethod
    public void getOpenUserId(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "201fb6eaf079344cd3d63acf668431a6", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "201fb6eaf079344cd3d63acf668431a6", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else {
            // The else branch plays the same role as the early return used in other methods,
            // keeping the patched dispatch and the real body mutually exclusive.
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.uniqueid", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f69f6d69a028ff2e2128481a33d51b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f69f6d69a028ff2e2128481a33d51b7", new Class[0], Void.TYPE);
                    } else if (callback != null) {
                        // The fetch starts only after the grant and only when a callback exists,
                        // so no request is made for callers that could not receive the answer; the
                        // trailing false is passed to fetchOpenUserId as-is.
                        StoreDataProvider.fetchOpenUserId(new StoreDataProvider.DataCallback<OpenIdResponeModel>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(OpenIdResponeModel openIdResponeModel) {
                                if (PatchProxy.isSupport(new Object[]{openIdResponeModel}, this, changeQuickRedirect, false, "c86876a6d8ff1f13be57e8a84b1b5d55", 4611686018427387904L, new Class[]{OpenIdResponeModel.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{openIdResponeModel}, this, changeQuickRedirect, false, "c86876a6d8ff1f13be57e8a84b1b5d55", new Class[]{OpenIdResponeModel.class}, Void.TYPE);
                                } else if (openIdResponeModel != null) {
                                    // The third sendSuccess argument is false here and in every
                                    // other fetch-based reply in this class.
                                    AppletKDBModule.this.sendSuccess(callback, openIdResponeModel, false);
                                } else {
                                    AppletKDBModule.this.sendFail(callback, "获取信息失败");
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "76fbda6004bb29097cfa23e5c9b0c275", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "76fbda6004bb29097cfa23e5c9b0c275", new Class[]{String.class}, Void.TYPE);
                                } else {
                                    // The provider's failure message is relayed unchanged, with no
                                    // explicit error code, unlike the 100001 used for denials.
                                    AppletKDBModule.this.sendFail(callback, message);
                                }
                            }
                        }, false);
                    }
                }

                @Override
                public void onDenied(int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "d6e7e5d5e5b34e390834c1f5a64b8ba4", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "d6e7e5d5e5b34e390834c1f5a64b8ba4", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    AppletKDBModule.this.sendFail(callback, message, 100001);
                    LogUtil.log(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), message));
                }
            });
        }
    }

    /**
     * Fetches the store album list for the applet key after scope.storealbum is granted,
     * optionally narrowed by a poiId taken from params.
     */
    @JSMethod
    public void getStoreAlbumList(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "ef8a1600875bf57302e6bbe1658830e3", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "ef8a1600875bf57302e6bbe1658830e3", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
            return;
        }
        // Applet info is needed before the prompt, because the ISV flag decides whether params may
        // choose the poiId.
        AppletInfo appletInfo = getAppletInfo();
        if (appletInfo == null) {
            sendFail(callback, "获取小程序信息异常");
            return;
        }
        // Resolves poiId to an empty string for ISV applets, null params, or params lacking the
        // key. For example, a non-ISV applet sending {"poiId":"42"} yields "42", the same params
        // from an ISV applet yield "". The variable is final so the anonymous callbacks can
        // capture it.
        final String poiId = (appletInfo.getIsISVApplet() || params == null || !params.containsKey("poiId")) ? "" : params.getString("poiId");
        PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storealbum", new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGranted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16563a53f1914b0020d1a7a24225cc48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16563a53f1914b0020d1a7a24225cc48", new Class[0], Void.TYPE);
                } else if (callback != null) {
                    // The applet key is read again at fetch time through the outer instance,
                    // rather than being captured before the prompt.
                    StoreDataProvider.fetchAlbumList(AppletKDBModule.this.getAppletKey(), poiId, new StoreDataProvider.DataCallback<AlbumResponeModel>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(AlbumResponeModel albumResponeModel) {
                            if (PatchProxy.isSupport(new Object[]{albumResponeModel}, this, changeQuickRedirect, false, "0e342571a42065ed98c4661fe3b265a9", 4611686018427387904L, new Class[]{AlbumResponeModel.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{albumResponeModel}, this, changeQuickRedirect, false, "0e342571a42065ed98c4661fe3b265a9", new Class[]{AlbumResponeModel.class}, Void.TYPE);
                            } else if (albumResponeModel != null) {
                                // Non-null album models go back through sendSuccess; a null model
                                // falls to the generic failure below.
                                AppletKDBModule.this.sendSuccess(callback, albumResponeModel, false);
                            } else {
                                AppletKDBModule.this.sendFail(callback, "获取信息失败");
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "f960026305b587a11ec81da68303af77", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "f960026305b587a11ec81da68303af77", new Class[]{String.class}, Void.TYPE);
                            } else {
                                // Provider errors pass through with their own message text.
                                AppletKDBModule.this.sendFail(callback, message);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDenied(int code, String message) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "00f06d7f2b0a2569970b5247a51f8932", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "00f06d7f2b0a2569970b5247a51f8932", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // Same denial handling as the other calls: fixed code 100001 to JS, original code
                // only in the log.
                AppletKDBModule.this.sendFail(callback, message, 100001);
                LogUtil.log(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), message));
            }
        });
    }

    /**
     * Fetches the store dish list after scope.storedish is granted, following the same applet-info
     * check, poiId rule and reply handling as getStoreAlbumList.
     */
    @JSMethod
    public void getStoreDishList(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "c793f5003a0f4e99f9cef68e2b268ef1", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "c793f5003a0f4e99f9cef68e2b268ef1", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
            return;
        }
        // A missing AppletInfo stops the call before any permission prompt or fetch.
        AppletInfo appletInfo = getAppletInfo();
        if (appletInfo == null) {
            sendFail(callback, "获取小程序信息异常");
            return;
        }
        // With null params, or when the applet is an ISV applet, an empty poiId is sent and any
        // poiId in params is ignored.
        final String poiId = (appletInfo.getIsISVApplet() || params == null || !params.containsKey("poiId")) ? "" : params.getString("poiId");
        PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storedish", new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGranted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0120d480e90c5935cd7d8eebbc5e867", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0120d480e90c5935cd7d8eebbc5e867", new Class[0], Void.TYPE);
                } else if (callback != null) {
                    // Only a granted scope and a non-null callback lead to this fetch; otherwise
                    // the grant produces no request.
                    StoreDataProvider.fetchDishList(AppletKDBModule.this.getAppletKey(), poiId, new StoreDataProvider.DataCallback<DishResponeModel>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(DishResponeModel dishResponeModel) {
                            if (PatchProxy.isSupport(new Object[]{dishResponeModel}, this, changeQuickRedirect, false, "2974742c20d7339a9fad30a0c57db494", 4611686018427387904L, new Class[]{DishResponeModel.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dishResponeModel}, this, changeQuickRedirect, false, "2974742c20d7339a9fad30a0c57db494", new Class[]{DishResponeModel.class}, Void.TYPE);
                            } else if (dishResponeModel != null) {
                                // A non-null DishResponeModel is the only path to a success reply.
                                AppletKDBModule.this.sendSuccess(callback, dishResponeModel, false);
                            } else {
                                AppletKDBModule.this.sendFail(callback, "获取信息失败");
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "51de8fb7c17330f28606849bb7cbff7a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "51de8fb7c17330f28606849bb7cbff7a", new Class[]{String.class}, Void.TYPE);
                            } else {
                                // The message from fetchDishList's failure path reaches JS
                                // unchanged.
                                AppletKDBModule.this.sendFail(callback, message);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDenied(int code, String message) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "6f82fbc1809c20b242d601fccda229aa", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "6f82fbc1809c20b242d601fccda229aa", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // Reports the fixed denial code 100001, then logs the real code and message.
                AppletKDBModule.this.sendFail(callback, message, 100001);
                LogUtil.log(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), message));
            }
        });
    }

    /**
     * Returns store info after scope.storeinfo is granted; it skips the AppletInfo lookup
     * entirely, so ISV applets and applets with missing info still reach the permission prompt,
     * and params is not read.
     */
    @JSMethod
    public void getStoreInfo(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "fda08de399d18c45ccce2c3e2b1d3883", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "fda08de399d18c45ccce2c3e2b1d3883", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else {
            // This uses the same scope as getMerchantInfo, so a grant obtained for one call
            // applies under that scope name for the other as far as PermissionManager tracks it by
            // key and scope.
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storeinfo", new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a4a03dcb63ea5abb5e20d158b29bb47", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a4a03dcb63ea5abb5e20d158b29bb47", new Class[0], Void.TYPE);
                    } else if (callback != null) {
                        // Like getMerchantInfo, the synchronous provider value is handed to
                        // callback.invoke directly, with no null check on the value itself.
                        callback.invoke(StoreDataProvider.getStoreInfo());
                    }
                }

                @Override
                public void onDenied(int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "cf057443c215540511feab981cc3ce52", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "cf057443c215540511feab981cc3ce52", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    // Denial reply matches the other methods: code 100001 with PermissionManager's
                    // message.
                    AppletKDBModule.this.sendFail(callback, message, 100001);
                    LogUtil.log(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), message));
                }
            });
        }
    }

    /**
     * Fetches the store video list after scope.storevideo is granted, using the same applet-info
     * check and poiId rule as the album and dish calls.
     */
    @JSMethod
    public void getStoreVideoList(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "72acd339d0b61858af499e3cffa12cf6", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "72acd339d0b61858af499e3cffa12cf6", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
            return;
        }
        // Applet info is read first, because its ISV flag controls whether a caller-supplied poiId
        // is honoured.
        AppletInfo appletInfo = getAppletInfo();
        if (appletInfo == null) {
            sendFail(callback, "获取小程序信息异常");
            return;
        }
        // For example, params of {} from a non-ISV applet give "" because the key is absent, while
        // {"poiId":"7"} gives "7".
        final String poiId = (appletInfo.getIsISVApplet() || params == null || !params.containsKey("poiId")) ? "" : params.getString("poiId");
        PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storevideo", new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGranted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bf34e8a74de58793ac765ccdb32b7b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bf34e8a74de58793ac765ccdb32b7b2", new Class[0], Void.TYPE);
                } else if (callback != null) {
                    // The fetch receives the applet key and resolved poiId; its outcome is mapped
                    // to sendSuccess or sendFail the same way as the album and dish calls.
                    StoreDataProvider.fetchVideoList(AppletKDBModule.this.getAppletKey(), poiId, new StoreDataProvider.DataCallback<VideoResponeModel>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(VideoResponeModel videoResponeModel) {
                            if (PatchProxy.isSupport(new Object[]{videoResponeModel}, this, changeQuickRedirect, false, "8c9e3a2d5ef13253b5b7812004961d0d", 4611686018427387904L, new Class[]{VideoResponeModel.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{videoResponeModel}, this, changeQuickRedirect, false, "8c9e3a2d5ef13253b5b7812004961d0d", new Class[]{VideoResponeModel.class}, Void.TYPE);
                            } else if (videoResponeModel != null) {
                                // Only a non-null VideoResponeModel produces a success reply; null
                                // falls through to the generic failure message.
                                AppletKDBModule.this.sendSuccess(callback, videoResponeModel, false);
                            } else {
                                AppletKDBModule.this.sendFail(callback, "获取信息失败");
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "257319a36c2c2b7f220284177a3e1cca", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "257319a36c2c2b7f220284177a3e1cca", new Class[]{String.class}, Void.TYPE);
                            } else {
                                // fetchVideoList's failure message is forwarded without changes.
                                AppletKDBModule.this.sendFail(callback, message);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDenied(int code, String message) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "c701a2f8e68f53229cce880e6b99d12a", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "c701a2f8e68f53229cce880e6b99d12a", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // The denial is reported with fixed code 100001, and the original code and message
                // are then written to the log.
                AppletKDBModule.this.sendFail(callback, message, 100001);
                LogUtil.log(String.format("授权失败 code:%s;msg:%s", Integer.valueOf(code), message));
            }
        });
    }

    /**
     * Adds only the patch check around the inherited handler; with no patch dispatched, the result
     * handling is entirely AppletBaseModule's.
     */
    @Override // com.sankuai.merchant.applet.module.AppletBaseModule
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "40a4e6efbbc445bc92dcd07ee1d5e664", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "40a4e6efbbc445bc92dcd07ee1d5e664", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else {
            // Forwards all three arguments unchanged, so the base class sees the same request
            // code, permissions and grant results that this module received.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

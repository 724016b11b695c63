/*
 * Exposes network calls to applet scripts: a file download, a proxied request and a fetch entry
 * point, each answering through a JSCallback. downloadFile and request both require a non-empty
 * url and pass it through isWhiteUrl, which limits only ISV applets to the net white list from the
 * applet info. A download also waits for the storage permission. downloadUrl then takes a file
 * name and extension from the last path segment, picks the app directory or the camera folder by
 * media type, and reports progress and the saved path on the same callback. request tags ISV calls
 * with an extra header before handing the serialized JSON to UrlWhiteList.request, and fetch is
 * always answered with a fail status.
 */
package com.sankuai.merchant.applet.module;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.model.AppletInfo;
import com.sankuai.merchant.applet.model.DownloadInfoModel;
import com.sankuai.merchant.applet.permission.PermissionCallback;
import com.sankuai.merchant.applet.permission.PermissionManager;
import com.sankuai.merchant.applet.support.WrapModel;
import com.sankuai.merchant.applet.support.UrlWhiteList;
import com.sankuai.merchant.applet.support.ModelCallback;
import com.sankuai.merchant.applet.util.FileDownloader;
import com.sankuai.merchant.applet.util.MediaUtil;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.tools.util.AppDirUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.util.List;

public class AppletNetModule extends AppletBaseModule {
    /**
     * Used by the PatchProxy check at the top of each method in this class; each anonymous
     * callback declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletNetModule() {
        // When PatchProxy reports a patch for this method the call is forwarded to it; otherwise
        // the constructor does nothing further.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb4e3afff65056968c1cb8d98d27c486", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb4e3afff65056968c1cb8d98d27c486", new Class[0], Void.TYPE);
        }
    }

    /**
     * The checks run in a fixed order and each failure ends the call with sendFail: a missing map,
     * a missing or empty url, a url rejected by isWhiteUrl, then a missing context. Only after all
     * of them pass is the storage permission requested, so nothing is downloaded before it is
     * granted.
     */
    @JSMethod
    public void downloadFile(JSONObject jSONObject, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "3fc60c6648483e08e7a6544613d6975d", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "3fc60c6648483e08e7a6544613d6975d", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "\u5165\u53c2\u4e3a\u7a7a");
        } else {
            // A key that is present but maps to null or an empty string is treated like a missing
            // key by the TextUtils.isEmpty check below.
            final String string = jSONObject.containsKey("url") ? jSONObject.getString("url") : null;
            if (TextUtils.isEmpty(string)) {
                sendFail(jSCallback, "\u5165\u53c2url\u4e3a\u7a7a");
            } else if (!isWhiteUrl(string)) {
                sendFail(jSCallback, "接口域名不在白名单中");
            } else if (isNullContext()) {
                sendFail(jSCallback, "context\u4e3a\u7a7a");
            } else {
                // The permission result arrives later through onDenied or onGranted while
                // downloadFile returns at once, which is why the url and the callback are captured
                // as finals.
                PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.storage", new PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDenied(int i, String str) {
                        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect, false, "fa40a87158ecaea3e029277fc704d65e", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect, false, "fa40a87158ecaea3e029277fc704d65e", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        // A denial is reported with the fixed error code 100001 and the denial
                        // message, and both the code and the message are logged.
                        AppletNetModule.this.sendFail(jSCallback, str, 100001);
                        LogUtil.log(String.format("授权失败 code:%s;msg:%s", new Object[]{Integer.valueOf(i), str}));
                    }

                    @Override
                    public void onGranted() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56857b48ff897af4849f38617b55aeff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56857b48ff897af4849f38617b55aeff", new Class[0], Void.TYPE);
                            return;
                        }
                        // The download starts only from here, after the grant.
                        AppletNetModule.this.downloadUrl(string, jSCallback);
                    }
                });
            }
        }
    }

    private void downloadUrl(String str, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "fdd91c867a2b1faf151bc26aa742d5b7", 4611686018427387904L, new Class[]{String.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "fdd91c867a2b1faf151bc26aa742d5b7", new Class[]{String.class, JSCallback.class}, Void.TYPE);
            return;
        }
        int lastIndexOf = str.lastIndexOf(".");
        // With no dot at all, lastIndexOf gives -1, which is never above the slash index, so such
        // urls fail here too.
        if (lastIndexOf <= str.lastIndexOf("/")) {
            sendFail(jSCallback, "入参异常");
            return;
        }
        final String substring = str.substring(lastIndexOf);
        final String substring2 = str.substring(str.lastIndexOf("/") + 1, lastIndexOf);
        // Rejects the base names "." and "..", and a slash or backslash in either part, so the
        // name joined below is a single entry in the chosen directory rather than a parent or
        // nested path.
        if (".".equals(substring2) || "..".equals(substring2) || substring2.indexOf('/') >= 0 || substring2.indexOf('\\') >= 0 || substring.indexOf('/') >= 0 || substring.indexOf('\\') >= 0) {
            sendFail(jSCallback, "入参异常");
            return;
        }
        // By default the target is the app directory joined with the base name; the extension is
        // not appended here but is passed to FileDownloader as a separate argument.
        String absolutePath = AppDirUtil.getAppDir(getAppletActivity()).getAbsolutePath();
        String str2 = absolutePath + File.separator + substring2;
        String type = MediaUtil.getType(substring);
        // Videos and images go to the camera folder so they show up in the gallery
        if ("video".equals(type) || "image".equals(type)) {
            str2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + substring2;
        }
        // The type is copied to a final so the callback can choose the media handling once the
        // file is saved.
        final String str3 = type;
        FileDownloader.download(str, str2, substring, new FileDownloader.DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1aa3dffac37bbc8022128f15cb0f34a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1aa3dffac37bbc8022128f15cb0f34a0", new Class[0], Void.TYPE);
                } else if (jSCallback != null) {
                    // Failure is reported directly with error code -1 instead of through sendFail,
                    // and only when a callback was given.
                    jSCallback.invoke(new WrapModel().setStatus("fail").setErrorMsg("下载失败").setErrorCode(-1));
                }
            }

            @Override
            public void onProgress(double d) {
                if (PatchProxy.isSupport(new Object[]{Double.valueOf(d)}, this, changeQuickRedirect, false, "bf1d00a1194484a6c27f2e628c4c9e51", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Double.valueOf(d)}, this, changeQuickRedirect, false, "bf1d00a1194484a6c27f2e628c4c9e51", new Class[]{Double.TYPE}, Void.TYPE);
                    return;
                }
                // Each progress value d is wrapped and sent on the same callback that later
                // carries the saved path.
                DownloadInfoModel downloadInfoModel = new DownloadInfoModel(d);
                AppletNetModule.this.sendSuccess(jSCallback, downloadInfoModel, true);
            }

            @Override
            public void onSuccess(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "f675a7b5d5549f74b2fab0f7b7e19956", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "f675a7b5d5549f74b2fab0f7b7e19956", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // str is the path FileDownloader reports for the saved file. Videos and images are
                // handed to MediaUtil before success is sent, while other types are only reported.
                if ("video".equals(str3)) {
                    MediaUtil.showVideo(AppletNetModule.this.getAppletActivity(), str);
                } else if ("image".equals(str3)) {
                    MediaUtil.showImage(AppletNetModule.this.getAppletActivity(), str);
                }
                DownloadInfoModel downloadInfoModel = new DownloadInfoModel(str);
                AppletNetModule.this.sendSuccess(jSCallback, downloadInfoModel, true);
            }
        });
    }

    /**
     * Returns true for any url unless the applet info marks the applet as ISV, and a missing
     * applet info counts as non-ISV. For ISV applets the answer comes from
     * UrlWhiteList.isInWhiteList with the applet's net white list, and that list stays null when
     * the applet info has no white list.
     */
    private boolean isWhiteUrl(String str) {
        String str2 = str;
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{str2}, this, changeQuickRedirect, false, "07aea02ed66d3627b7b8b443680600ac", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str2}, this, changeQuickRedirect, false, "07aea02ed66d3627b7b8b443680600ac", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        AppletInfo appletInfo = getAppletInfo();
        List list = null;
        if (appletInfo != null) {
            z = appletInfo.getIsISVApplet();
            if (appletInfo.getWhiteList() != null) {
                list = appletInfo.getWhiteList().getAppletNetWhiteList();
            }
        }
        // Only ISV applets are restricted to their white list
        if (!z) {
            return true;
        }
        return UrlWhiteList.isInWhiteList(str2, list);
    }

    /**
     * Runs the same url checks as downloadFile, but without the context check or any permission
     * request, and it is not run on the UI thread.
     */
    @JSMethod(uiThread = false)
    public void request(JSONObject jSONObject, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "f3620604b86f9c6f8eae962c50345bbc", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback}, this, changeQuickRedirect, false, "f3620604b86f9c6f8eae962c50345bbc", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (jSONObject == null) {
            sendFail(jSCallback, "\u5165\u53c2\u4e3a\u7a7a");
        } else {
            String string = jSONObject.containsKey("url") ? jSONObject.getString("url") : null;
            if (TextUtils.isEmpty(string)) {
                sendFail(jSCallback, "\u5165\u53c2url\u4e3a\u7a7a");
            } else if (!isWhiteUrl(string)) {
                sendFail(jSCallback, "接口域名不在白名单中");
            } else {
                // The header has to be added before toJSONString, because the serialized copy is
                // what UrlWhiteList.request receives.
                addHeader(jSONObject);
                UrlWhiteList.request(jSONObject.toJSONString(), new ModelCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(WrapModel wrapModel) {
                        if (PatchProxy.isSupport(new Object[]{wrapModel}, this, changeQuickRedirect, false, "44bb70bf4763348221ad179f25b6d520", 4611686018427387904L, new Class[]{WrapModel.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{wrapModel}, this, changeQuickRedirect, false, "44bb70bf4763348221ad179f25b6d520", new Class[]{WrapModel.class}, Void.TYPE);
                        } else {
                            // The WrapModel from the request goes back to the script as is, with
                            // no status set here.
                            jSCallback.invoke(wrapModel);
                        }
                    }
                });
            }
        }
    }

    /**
     * Both callbacks are accepted but only the first is used: every call is answered with a fail
     * status and a message, and jSCallback2 is never invoked.
     */
    @JSMethod(uiThread = false)
    public void fetch(JSONObject jSONObject, JSCallback jSCallback, JSCallback jSCallback2) {
        if (PatchProxy.isSupport(new Object[]{jSONObject, jSCallback, jSCallback2}, this, changeQuickRedirect, false, "b9100fee4eefcd99681fd32e33c7e23c", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject, jSCallback, jSCallback2}, this, changeQuickRedirect, false, "b9100fee4eefcd99681fd32e33c7e23c", new Class[]{JSONObject.class, JSCallback.class, JSCallback.class}, Void.TYPE);
            return;
        }
        WrapModel wrapModel = new WrapModel();
        jSCallback.invoke(wrapModel.setStatus("fail").setErrorMsg("\u6682\u4e0d\u652f\u6301\u6b64\u65b9\u5f0f\u8c03\u7528"));
    }

    /**
     * Changes the request map in place, and only for ISV applets. An existing header object keeps
     * its other keys and gains isISVForApplet set to the string "true"; when there is none, one is
     * created. For example, {"url":u} becomes {"url":u,"header":{"isISVForApplet":"true"}}.
     */
    private void addHeader(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "08c719ad6aaeb3dd09ee6ff96c904b78", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "08c719ad6aaeb3dd09ee6ff96c904b78", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        AppletInfo appletInfo = getAppletInfo();
        if (appletInfo != null ? appletInfo.getIsISVApplet() : false) {
            JSONObject jSONObject2 = jSONObject.containsKey("header") ? jSONObject.getJSONObject("header") : null;
            if (jSONObject2 == null) {
                jSONObject2 = new JSONObject();
            }
            jSONObject2.put("isISVForApplet", (Object) "true");
            jSONObject.put("header", (Object) jSONObject2);
        }
    }
}

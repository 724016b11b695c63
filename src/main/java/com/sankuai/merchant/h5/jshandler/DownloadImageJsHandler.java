/*
 * Handles a JavaScript bridge call that saves an image from a given url. It first requires
 * permission to write external storage. It then hands the url to JsImageDownloader with an
 * ImageDownloadCallback, whose two methods turn the download's outcome into a success or error
 * reply to the page.
 */
package com.sankuai.merchant.h5.jshandler;

import android.Manifest;
import android.support.v4.content.PermissionChecker;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.h5.jsimage.JsImageDownloader;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadImageJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each method sends one reply to the page: onSuccess sends a result object and onError sends
     * an error.
     */
    public interface ImageDownloadCallback {
        void onSuccess(String result);

        void onError(com.sankuai.meituan.android.knb.bean.a error);
    }

    static {
        b.a("c0ea2b1ec0675a6cd00291f65b2142f2");
    }

    @Override
    public void exec() {
        // Robust hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "854bdc0f995cbe9ffb19a7f12643be0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "854bdc0f995cbe9ffb19a7f12643be0f");
            return;
        }
        // Without the permission the download never starts, and the page gets error code 543 at
        // once.
        if (PermissionChecker.checkSelfPermission(mJsHost.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
            jsCallbackError(543, "application has no permission for external storage.");
            return;
        }
        // No check on imageUrl happens here; whatever value is read is passed to the downloader as
        // is.
        String imageUrl = jsBean().d.optString("imageUrl");
        JsImageDownloader imageDownloader = new JsImageDownloader(jsHost().getContext());

        // exec itself sends no reply on this path; the page is answered only from the callback
        // methods below.
        imageDownloader.download(imageUrl, new ImageDownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "ff672b7b8091d5c6993fa3f616e3d118", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "ff672b7b8091d5c6993fa3f616e3d118");
                    return;
                }
                JSONObject resultObject = new JSONObject();
                try {
                    // If the put fails, the stack trace is printed and an empty object is still
                    // returned to the page.
                    resultObject.put("result", result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallback(resultObject);
            }

            @Override
            public void onError(com.sankuai.meituan.android.knb.bean.a error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "e3c9507d6a01441a5458edbf16d5e4cc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "e3c9507d6a01441a5458edbf16d5e4cc");
                    return;
                }
                // Passes the error's a() and b() values on as jsCallbackError's two arguments, in
                // the same order as the code and message used for the permission failure above.
                jsCallbackError(error.a(), error.b());
            }
        });
    }
}

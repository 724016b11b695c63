/*
 * Opens the share panel on a web page's request and reports what happened through ShareWidget's
 * result callback to this handler. A missing host is sent through onResult as a failure. Besides
 * success and failure, the panel can report a HANDLE status, which becomes an action reply and not
 * an error.
 */
package com.dianping.titans.js.jshandler;

import android.webkit.URLUtil;

import com.dianping.titans.utils.FileUtils;
import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.titans.widget.share.ShareParams;
import com.sankuai.titans.widget.share.ShareWidget;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSharePanelJsHandler extends BaseJsHandler implements ShareParams.ShareResultListener, ShareParams.ShareUrlHandler {
    static {
        PaladinResolver.resolve("7b0a5f8e838b647ce724af3d787f8533");
    }

    @Override
    public void exec() {
        if (jsHost() == null || jsHost().getActivity() == null) {
            onResult(ShareWidget.Status.FAIL, 3197, "no host");
            return;
        }

        ShareParams shareParams = new ShareParams();
        // The data is passed on as it is, even when null; this handler does no data check.
        shareParams.setData(jsBean().data);
        shareParams.setUrlHandler(this);
        shareParams.setResultListener(this);

        ShareWidget.getInstance().showPanel(jsHost().getActivity(), shareParams);
    }

    @Override
    public String handle(String url) {
        String shareUrl = url;
        // Non-network URLs are mapped to a local file path when one exists; otherwise the URL is
        // returned unchanged.
        if (!URLUtil.isNetworkUrl(url)) {
            File localFile = FileUtils.getLocalFile(url);
            if (localFile != null) {
                shareUrl = localFile.getAbsolutePath();
            }
        }
        return shareUrl;
    }

    @Override
    public void onResult(ShareWidget.Status status, int code, String msg) {
        if (status == ShareWidget.Status.SUCCESS) {
            jsCallback();
        } else if (status == ShareWidget.Status.HANDLE) {
            // HANDLE replies with status "action", carrying the widget's message as sharedTo and
            // its code as shareCode; a JSON failure here is only printed, and the partly filled
            // object is still sent.
            JSONObject result = new JSONObject();
            try {
                result.put("sharedTo", msg);
                result.put("shareCode", code);
                result.put("status", "action");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsCallback(result);
        } else {
            jsCallbackError(code, msg);
        }
    }
}

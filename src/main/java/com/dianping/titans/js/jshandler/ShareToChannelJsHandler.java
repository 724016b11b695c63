/*
 * Shares the request's data to one channel through ShareWidget and relays the outcome to the web
 * page. exec checks for a host activity and data, logs a monitoring event, and then gives
 * ShareWidget a ShareParams that points back at this handler, both for resolving URLs and for
 * receiving the result. When sharing goes through another activity, onActivityResult passes that
 * result to ShareWidget so that it can reach onResult.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.dianping.titans.utils.FileUtils;
import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.titans.TitansMonitor;
import com.sankuai.titans.TitansUtils;
import com.sankuai.titans.widget.share.ShareParams;
import com.sankuai.titans.widget.share.ShareWidget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareToChannelJsHandler extends BaseJsHandler implements ShareParams.ShareResultListener, ShareParams.ShareUrlHandler {
    static {
        PaladinResolver.resolve("6e9b0b19faea9ce0a0f8129bb93f0e70");
    }

    @Override
    public void exec() {
        if (jsHost() == null || jsHost().getActivity() == null) {
            jsCallbackError(3197, "no host");
            return;
        }
        if (jsBean().data == null) {
            jsCallbackError(3197, "no data");
            return;
        }
        // The event is sent on every call that passes the checks, before the share starts, with
        // channelInt fixed at -1.
        reportSingleShareException(jsHost().getUrl(), "shareToChannel", jsBean().data.optString("channel"), -1);

        ShareParams shareParams = new ShareParams();
        shareParams.setData(jsBean().data);
        shareParams.setUrlHandler(this);
        shareParams.setResultListener(this);

        ShareWidget.getInstance().share(jsHost().getActivity(), shareParams);
    }

    private void reportSingleShareException(String url, String method, String content, int rContent) {
        try {
            // Any failure while building or sending the event is swallowed, so reporting cannot
            // stop the share.
            Map<String, String> p = new HashMap<String, String>();
            p.put("page", TitansUtils.getPageName(Uri.parse(url)));
            p.put("code", "3199");
            p.put("channel", content);
            p.put("channelInt", String.valueOf(rContent));
            p.put("method", method);

            TitansMonitor.getInstance().reportEvent("bridge_error", p, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareWidget.getInstance().handleActivityResult(requestCode, resultCode, data, ShareToChannelJsHandler.this);
    }

    @Override
    public String handle(String url) {
        String shareUrl = url;
        // Network URLs (http or https) pass unchanged. Other URLs become an absolute local file
        // path when FileUtils finds a file for them, and otherwise also pass unchanged.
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
        // Only SUCCESS gives an empty success callback; every other status reports the widget's
        // code and message as an error.
        if (status == ShareWidget.Status.SUCCESS) {
            jsCallback();
        } else {
            jsCallbackError(code, msg);
        }
    }
}

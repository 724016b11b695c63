/*
 * Opens a video preview screen chosen by the page's playScene. exec requires a non-empty
 * previewUrl and logs it. An injected iPreviewInterceptor takes precedence over everything else.
 * Otherwise, the scenes "accountUnregister" and "common" launch a preview-common deep link with
 * both values URL-encoded, and any other scene goes to the first PreviewInterceptor that
 * MetaServiceLoader returns for getModuleKey().
 */
package com.sankuai.merchant.h5.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.MetaServiceLoader;
import unnamed.ReachLogger;

/**
 * 根据playScene分别跳转到不同的预览界面
 */
public class PreviewLocalVideoJsHandler extends BaseJsHandler {

    public static final String TAG = "PreviewLocalVideoJsHandler";

    static {
        Paladin.record(-1254104762323226499L);
    }

    /**
     * This hook receives the host, the scene and the URL unchanged, and does the navigation
     * itself.
     */
    public interface PreviewInterceptor {

        void intercept(JsHost jsHost, String playScene, String previewUrl);
    }

    /**
     * When this is set, it handles every call that has a non-empty URL, and the built-in scene
     * routing is skipped.
     */
    public PreviewInterceptor iPreviewInterceptor;

    @Override
    public void exec() {
        // A missing playScene becomes "", which matches no case and so falls to the service
        // lookup.
        String playScene = jsBean().argsJson.optString("playScene", "");
        String previewUrl = jsBean().argsJson.optString("previewUrl", "");

        if (TextUtils.isEmpty(previewUrl)) {
            jsCallbackErrorMsg("empty video url");
            return;
        }

        ReachLogger.instance.logVerbose(TAG, previewUrl);
        if (iPreviewInterceptor != null) {
            iPreviewInterceptor.intercept(jsHost(), playScene, previewUrl);
            return;
        }

        switch (playScene) {
            case "accountUnregister": // 账号注销
            case "common"://通用
                Intent intent = new Intent();
                String url = null;
                try {
                    // Encoding matters because previewUrl is itself a URL. For example, "a b&c"
                    // becomes "a+b%26c", so its own & and ? cannot split the outer query.
                    url = "videoapp://www.videoapp.example/preview-common?previewUrl="
                            + URLEncoder.encode(previewUrl, "UTF-8")
                            + "&playScene="
                            + URLEncoder.encode(playScene, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ReachLogger.instance.logError(TAG, e.getMessage());
                }
                intent.setData(Uri.parse(url));
                jsHost().getContext().startActivity(intent);
                break;
            default:
                // Only the first loaded service is used. If there is none, or it is null, the
                // method returns without calling back the page.
                List<PreviewInterceptor> services = MetaServiceLoader.loadServices(PreviewInterceptor.class, getModuleKey());

                if (CollectionUtils.isEmptyList(services) || services.get(0) == null) {
                    return;
                }
                services.get(0).intercept(jsHost(), playScene, previewUrl);
                break;
        }

    }

    /**
     * This is the key for the service lookup above; a subclass can override it to load
     * interceptors registered under another key.
     */
    public String getModuleKey() {
        return TAG;
    }
}

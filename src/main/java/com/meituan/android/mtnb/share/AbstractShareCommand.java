package com.meituan.android.mtnb.share;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.mtnb.JsAbstractNativeCommand;
import com.meituan.android.mtnb.JsAbstractResponseHandler;
import com.meituan.android.mtnb.JsConsts;
import com.meituan.android.mtnb.MTNB;
import com.sankuai.android.share.bean.ShareBaseBean;

import org.json.JSONObject;

import unnamed.JsMessage;

/**
 * share.invoke: opens the app's share screen with the page's title, desc, url and image, and
 * answers the page once that screen reports the outcome to the Listener it takes back from MTNB
 * by the code in the "shareListenerCode" extra.
 */
public abstract class AbstractShareCommand extends JsAbstractNativeCommand {

    public static final String SHARE_LISTENER_CODE = "shareListenerCode";

    /** Told by the share screen whether sharing succeeded. */
    public interface Listener {
        void onShareResult(boolean success, String message);
    }

    /** The answer's data; url is the page the caller wants loaded after sharing, if any. */
    public static class ShareResult {
        private boolean success;
        private String message;
        private String url;

        public ShareResult(boolean success, String message, String url) {
            this.success = success;
            this.message = message;
            this.url = url;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }
    }

    @Override
    protected Object onExecute(final JsMessage message) {
        Activity activity = jsBridge == null ? null : jsBridge.getActivity();
        JSONObject args = message.getArgs();
        final String resultUrl = args.optString("resultUrl", null);
        if (activity == null) {
            message.setCode(JsConsts.FAIL);
            return new ShareResult(false, "no activity", resultUrl);
        }
        String code = MTNB.addListenerObject(new Listener() {
            @Override
            public void onShareResult(boolean success, String text) {
                message.setCode(success ? JsConsts.OK : JsConsts.FAIL);
                message.setData(new ShareResult(success, text, resultUrl));
                respond(message);
            }
        });
        Intent intent = new Intent(activity, getShareActivityClass());
        intent.putExtra("extra_share_data", new ShareBaseBean(args.optString("title"),
                args.optString("desc"), args.optString("url"), args.optString("image")));
        intent.putExtra(SHARE_LISTENER_CODE, code);
        activity.startActivity(intent);
        return null;
    }

    @Override
    protected JsAbstractResponseHandler getResponseHandler() {
        return new ShareResponseHandler(jsBridge);
    }

    /** The share screen of the app, one that reads the listener code as above. */
    protected abstract Class<? extends Activity> getShareActivityClass();
}

/*
 * Shares the text from R.string.more_shareapp_msg in two ways. shareBySms opens an SMS composer
 * with the text filled in, and the two Weixin methods send the text as a message through the
 * Weixin open SDK. The Weixin methods differ only in req.scene, which is 0 in one and 1 in the
 * other; each registers the app id before sending. None of the three reads its View parameter.
 */
package com.sankuai.meituan.merchant.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareAppActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_shareapp);
    }

    public void shareBySms(View v) {
        // The smsto: URI has no recipient, so the user picks the number; sms_body supplies the
        // message text.
        Uri smsUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        sendIntent.putExtra("sms_body", getString(R.string.more_shareapp_msg));

        startActivity(sendIntent);
    }

    /**
     * Builds a transaction id from the prefix plus the current time in milliseconds: prefix text
     * at 1700 ms gives text1700, and a null prefix gives just 1700. Two calls in the same
     * millisecond produce the same id.
     */
    private String appendTimestamp(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis())
                : (prefix + System.currentTimeMillis());
    }

    public void shareByWeixinSession(View v) {
        String appId = "YOUR_WEIXIN_APP_ID";

        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);

        String text = getString(R.string.more_shareapp_msg);
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // The Weixin request carries the message plus a transaction id that is fresh for each
        // call, built by appendTimestamp with the prefix text.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;
        req.scene = 0;

        api.sendReq(req);
    }

    public void shareByWeixinTimeline(View v) {
        String appId = "YOUR_WEIXIN_APP_ID";

        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);

        String text = getString(R.string.more_shareapp_msg);
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;
        req.scene = 1;

        api.sendReq(req);
    }
}

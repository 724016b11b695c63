/*
 * Shows a screen for sharing a text message taken from resources. Each public method takes a View,
 * which is the signature layout onClick handlers use. The SMS path builds a SENDTO intent for a
 * messaging app. The two other paths wrap the same title, message and link in a ShareBaseBean and
 * pass it to the share library's ShareActivity through ShareUtil; they differ only in the channel
 * extra.
 */
package com.sankuai.merchant.platform.base.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.util.ShareUtil;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public class ShareAppActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_shareapp);
    }

    /**
     * The empty "smsto:" recipient leaves the number to the user. Any exception, for example when
     * no app handles SENDTO, is swallowed, so the tap does nothing.
     */
    public void shareBySms(View v) {
        try {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", getString(R.string.biz_more_shareapp_msg));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public void shareByWeixinSession(View v) {
        ShareBaseBean shareBaseBean =
                new ShareBaseBean("商户助手", getString(R.string.biz_more_shareapp_msg), "http://t.cn/8DkMRoX", null);
        Intent intent = new Intent(this, com.sankuai.android.share.ShareActivity.class);
        intent.putExtra("extra_share_data", shareBaseBean);
        // 分享到微信好友
        intent.putExtra("extra_show_channel", 128);
        ShareUtil.startShare(this, intent);
    }

    public void shareByWeixinTimeline(View v) {
        ShareBaseBean shareBaseBean =
                new ShareBaseBean("商户助手", getString(R.string.biz_more_shareapp_msg), "http://t.cn/8DkMRoX", null);
        Intent intent = new Intent(this, com.sankuai.android.share.ShareActivity.class);
        intent.putExtra("extra_share_data", shareBaseBean);
        // 分享到微信朋友圈
        intent.putExtra("extra_show_channel", 256);
        ShareUtil.startShare(this, intent);
    }

}

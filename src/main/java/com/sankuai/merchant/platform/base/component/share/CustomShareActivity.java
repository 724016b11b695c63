/*
 * Share screen that, when launched with a "shareListenerCode" extra, reports the share outcome to
 * a listener fetched from MTNB, and otherwise logs an analytics event per channel. onCreate takes
 * the listener for that code and removes it from MTNB, so one registration serves one launch.
 * share then branches on whether a listener was found.
 */
package com.sankuai.merchant.platform.base.component.share;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.mtnb.MTNB;
import com.meituan.android.mtnb.share.AbstractShareCommand;
import com.sankuai.android.share.AbstractShareActivity;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;

/**
 * 商家所需要的分享activity
 */
public class CustomShareActivity extends AbstractShareActivity {

    AbstractShareCommand.Listener shareListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String code = intent.getStringExtra("shareListenerCode");
        // Anything stored under the code that is not an AbstractShareCommand.Listener, or nothing
        // at all, leaves shareListener null.
        Object listner = MTNB.getAndRemoveListenerObject(code);
        if ((listner instanceof AbstractShareCommand.Listener))
        {
            shareListener = (AbstractShareCommand.Listener)listner;
        }
    }

    @Override
    protected void addShareChannel(int channel)
    {

    }

    @Override
    public void share(IShareBase.ShareType channel, OnShareListener.ShareStatus result)
    {
        // Without a listener, QQ, WEIXIN_CIRCLE and WEIXIN_FRIEDN shares each log one event and
        // the status is ignored; other channels log nothing.
        if (shareListener == null )
        {
            if (channel.equals(IShareBase.ShareType.QQ)){
                AnalyseEvent.logEvent(AnalyseEvent.DEAL_SHARE_QQ);      //QQ分享
            }
            else if (channel.equals(IShareBase.ShareType.WEIXIN_CIRCLE)){
                AnalyseEvent.logEvent(AnalyseEvent.DEAL_SHARE_FRIEND);      //微信朋友圈分享
            }
            else if (channel.equals(IShareBase.ShareType.WEIXIN_FRIEDN)){
                AnalyseEvent.logEvent(AnalyseEvent.DEAL_SHARE_WEIXIN);      //微信好友分享
            }

            return;
        }

        // COMPLETE maps to success; CANCEL and every other status map to failure, each with its
        // own message.
        if (result == OnShareListener.ShareStatus.COMPLETE)
        {
            shareListener.onShareResult(true, "share ok");
        }
        else if (result == OnShareListener.ShareStatus.CANCEL)
        {
            shareListener.onShareResult(false, "share cancel");
        }
        else {
            shareListener.onShareResult(false, "share error");
        }
    }
}

/*
 * Extends the OAuth share screen so that each sign-in launch and each completed sign-in also
 * reaches a subclass hook. Starting a sign-in records its channel bit through addShareChannel.
 * After a successful sign-in, the parent first selects the toggle and starts loading the name, and
 * then the matching callback runs. Share results also reach handleShareResult after the parent's
 * onResult.
 */
package com.sankuai.android.share;

import unnamed.ChannelType;
import com.sankuai.android.share.interfaces.OnShareListener.ShareStatus;

public abstract class AbstractAuthShareActivity extends AuthShareActivity {
    
    @Override
    protected void startRenrenOauth() {
        super.startRenrenOauth();
        // The bits 8, 1 and 4 used here are the same ones AuthShareActivity tests on showChannel
        // for renren, sina and tencent weibo.
        addShareChannel(8);
    }
    
    @Override
    protected void startSinaOauth() {
        super.startSinaOauth();
        addShareChannel(1);
    }
    
    @Override
    protected void startTencentOauth() {
        super.startTencentOauth();
        addShareChannel(4);
    }
    
    @Override
    protected void onSinaAuthorized() {
        super.onSinaAuthorized();
        onSinaAuthorizedCallback();
    }
    
    @Override
    protected void onRenrenAuthorized() {
        super.onRenrenAuthorized();
        onRenrenAuthorizedCallback();
    }
    
    @Override
    protected void onTencentAuthorized() {
        super.onTencentAuthorized();
        onTencentAuthorizedCallback();
    }
    
    @Override
    public void onResult(ChannelType channel, ShareStatus status) {
        super.onResult(channel, status);
        handleShareResult(channel, status);
    }
    
    // 渠道以位标记表示：1 新浪微博，4 腾讯微博，8 人人
    protected abstract void addShareChannel(int channelId);
    protected abstract void onSinaAuthorizedCallback();
    protected abstract void onRenrenAuthorizedCallback();
    protected abstract void onTencentAuthorizedCallback();
    protected abstract void handleShareResult(ChannelType cType, ShareStatus status);
    
}

package com.sankuai.android.share;

import android.content.Intent;

import unnamed.ChannelType;
import com.sankuai.android.share.interfaces.OnShareListener.ShareStatus;

/**
 * Each share path calls the base share first and then records its own channel bit.
 */
public abstract class AbstractShareActivity extends ShareActivity {
	
	@Override
	protected void shareByOauth() {
		super.shareByOauth();
		// 13 is 1 | 4 | 8, the three OAuth channels recorded together.
		addShareChannel(13);
	}
	
	@Override
	protected void shareByEmail() {
		super.shareByEmail();
		addShareChannel(64);
	}
	
	@Override
	protected void shareByQq() {
		super.shareByQq();
		addShareChannel(512);
	}
	
	@Override
	protected void shareBySms() {
		super.shareBySms();
		addShareChannel(32);
	}
	
	@Override
	protected void shareByWeixinCircle() {
		super.shareByWeixinCircle(); 
		addShareChannel(256);
	}

	@Override
	protected void shareByWeixinFriend() {
		super.shareByWeixinFriend();
		addShareChannel(128);
	}
	
	@Override
	protected Intent getAuthIntent() {
		// The auth intent is whatever the subclass builds.
		return createShareIntent();
	}
	
	@Override
	public void onResult(ChannelType channel, ShareStatus status) {
	    super.onResult(channel, status);
	    handleShareResult(channel, status);
	}
	
	/**
	 * The intent that starts the signed-in channels' share; null (the default) lets ShareActivity
	 * build its own auth share screen.
	 */
	protected Intent createShareIntent() {
		return null;
	}
	// 渠道以位标记表示
	protected abstract void addShareChannel(int channelId);
	/**
	 * The result of a share through a signed-in channel; a subclass that tracks those results
	 * overrides this. The other channels' results arrive through share(ShareType, ShareStatus).
	 */
	protected void handleShareResult(ChannelType cType, ShareStatus status) {
	}

}

package com.sankuai.xm.ui;

class BaseActivityTimerTask implements Runnable {
	private BaseActivity mActivity = null;
	private int mId = 0;
	private int mMillsecs = 0;
	private boolean mRepeated = false;
	private boolean mCancel = false;

	public BaseActivityTimerTask(BaseActivity activity, int id, int millsecs, boolean repeat) {
		mActivity = activity;
		mId = id;
		mMillsecs = millsecs;
		mRepeated = repeat;
	}

	@Override
	public void run() {
		if (!mCancel) {
			mActivity.onTimer(mId);
			if (mRepeated && mActivity.mHandler != null) {
				mActivity.mHandler.postDelayed(this, mMillsecs);
			}
		}
	}

	public void cancel() {
		mCancel = true;
	}
}

package com.sankuai.xm.ui;

class BaseFragmentTimerTask implements Runnable {
	private BaseFragment baseFragment = null;
	private int mId = 0;
	private int mMillsecs = 0;
	private boolean mRepeated = false;
	private boolean mCancel = false;

	public BaseFragmentTimerTask(BaseFragment activity, int id, int millsecs, boolean repeat) {
		baseFragment = activity;
		mId = id;
		mMillsecs = millsecs;
		mRepeated = repeat;
	}

	@Override
	public void run() {
		if (!mCancel) {
			baseFragment.onTimer(mId);
			if (mRepeated && baseFragment.mHandler != null) {
				baseFragment.mHandler.postDelayed(this, mMillsecs);
			}
		}
	}

	public void cancel() {
		mCancel = true;
	}
}

/*
 * Records each extra-data update into slot zero of a caller-supplied array and then, for non-null
 * data, passes it to the wrapped list queue. The update is applied synchronously when already on
 * the UI thread and goes through the queued path otherwise.
 */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.paladin.a;

public class GetExtraDataOperationQueue extends MListUIViewOperationQueue {

	static {
		a.c(643177936537387611L);
	}

	protected Object[] mExtraDataArray;
	private final MListUIViewOperationQueue realQueue;
	public GetExtraDataOperationQueue(MListUIViewOperationQueue realUIQueue, Object[] arrays) {
		super(realUIQueue);
		mExtraDataArray = arrays;
		realQueue = realUIQueue;
	}

	@Override
	public void enqueueUpdateExtraData(int id, Object extraData) {
		if (mExtraDataArray != null) {
			mExtraDataArray[0] = extraData;
		}
		// Null data is still written into the array but is never forwarded to the wrapped queue.
		if (extraData != null) {
			if (UiThreadUtil.isOnUiThread()) {
				realQueue.enqueueUpdateExtraDataSync(id, extraData);
			}
			else {
				realQueue.enqueueUpdateExtraData(id, extraData);
			}
		}
	}
}

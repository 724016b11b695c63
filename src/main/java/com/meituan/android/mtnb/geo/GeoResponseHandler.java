/*
 * Sends geo command results back to the page. A message with code 12 is only logged. Any other
 * message reaches the bridge's response callback as its data string, but only when isSameWebview
 * accepts it; otherwise it is dropped.
 */
package com.meituan.android.mtnb.geo;

import com.meituan.android.mtnb.JsAbstractWebviewCodeResponseHandler;
import com.meituan.android.mtnb.JsBridge;
import com.meituan.android.mtnb.util.LogUtils;

import unnamed.JsMessage;

public class GeoResponseHandler extends JsAbstractWebviewCodeResponseHandler {
	String TAG = "GeoResponseHandler";
	public GeoResponseHandler(JsBridge jsBridge) {
		super(jsBridge);
	}

	@Override
	protected void onHanderResult(JsMessage message) {
		if (message.getCode() == 12) {
			LogUtils.d(TAG + "onHanderResult waiting");
		}else if (isSameWebview(message)) {
			jsBridge.jsResponseCallback(getDataString(message));
		} 
	}
	

}

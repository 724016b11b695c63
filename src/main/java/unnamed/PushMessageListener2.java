/*
 * Callback interface whose onMessage receives a pushed MessageV3.
 */
package unnamed;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public interface PushMessageListener2 {
	void onMessage(MessageV3 message);
}

/*
 * Reports a login outcome: a JSON result, which may be null, or an error code with a message.
 */
package unnamed;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface WXLoginCallback {
	void onSuccess(@Nullable JSONObject result);
	void onError(String errorCode, String errorMessage);
}

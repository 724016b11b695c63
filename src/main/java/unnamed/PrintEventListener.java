package unnamed;

import org.json.JSONObject;

/**
 * Receives print events either as raw JSON text or as a parsed object together with its event
 * name.
 */
public interface PrintEventListener {
	public void onMessage(String jsonValue);

	public void onJsonEvent(JSONObject jsonEvent, String eventName);
}

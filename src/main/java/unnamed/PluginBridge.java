/*
 * Contract for a plugin: string events with data and ids, sent either without waiting or returning
 * a string, plus activity result and lifecycle callbacks and service binding with two
 * SessionIdProvider values.
 */
package unnamed;

import android.content.Intent;

public interface PluginBridge {

    void asyncInvoke(String event, String data, String ids);

    String syncInvoke(String event, String data, String ids);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void onBindService(SessionIdProvider callback, SessionIdProvider computationId);
}

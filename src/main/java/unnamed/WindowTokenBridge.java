/*
 * Declares operations keyed by an app id that bind or unbind a window token and add, show or hide
 * views by token.
 */
package unnamed;

import android.os.IBinder;
import android.view.ViewGroup;

public interface WindowTokenBridge {

    void bindToken(String appId, IBinder token);

    void unbindToken(String appId, IBinder token);

    void addOverlayView(String appId, String token, ViewGroup container);

    void showWithToken(String appId, String token, IBinder elementId);

    void hideWithToken(String appId, String token, IBinder elementId);
}

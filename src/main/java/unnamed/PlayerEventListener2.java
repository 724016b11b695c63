/*
 * Callbacks for player events and network status, each with a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface PlayerEventListener2 {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);


}

package unnamed;

import android.os.Bundle;

/**
 * Callbacks from a VodPlayerApi: playback events with their extras, and network status bundles.
 */
public interface PlayerListener3 {
  public void onPlayEvent(VodPlayerApi player, int event, Bundle extras);
  public void onNetStatus(VodPlayerApi player, Bundle status);
}

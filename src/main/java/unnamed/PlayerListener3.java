package unnamed;

import android.os.Bundle;

/**
 * Callbacks from a VodPlayer: playback events with their extras, and network status bundles.
 */
public interface PlayerListener3 {
  public void onPlayEvent(VodPlayer player, int event, Bundle extras);
  public void onNetStatus(VodPlayer player, Bundle status);
}

package unnamed;

import android.support.annotation.Keep;

/**
 * The VOD player's SDK config (Horn "MTVodPlayer_SDK_Config"), parsed with Gson and kept by
 * EngineHornSelector.
 */
@Keep
public class VodHornConfig {
    /** Whether players may start by themselves (auto play); unset allows it. */
    public Boolean enableAutoPlay;
}

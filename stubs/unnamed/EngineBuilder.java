// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package unnamed;

import android.content.Context;

/** The engine builder's protocol switches and options. */
public class EngineBuilder extends org.chromium.meituan.net.impl.a {
    public boolean http2Enabled;
    public boolean quicEnabled;
    public boolean cronetEnabled;
    public boolean downgradeEnabled;
    /** Experimental options, as JSON text; null when none. */
    public String experimentalOptions;

    public EngineBuilder(Context context) {
        super(context);
    }
}

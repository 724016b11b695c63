// Stand-in for the Cronet fork; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package unnamed;

import android.content.Context;

/** The engine builder that also carries the protocol handler. */
public class HandlerEngineBuilder extends EngineBuilder {
    public ProtocolHandler protocolHandler;

    public HandlerEngineBuilder(Context context) {
        super(context);
    }
}

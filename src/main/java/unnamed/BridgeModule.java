package unnamed;

import android.content.Intent;

import com.meituan.android.knb.protocol.KnbError;

/**
 * The container's bridge module (KNB_BRIDGE): the channel the page's calls go through
 * (KnbBridgeChannel) and the bridge set-up the page asks for (KnbBridgeInitializer). It passes the
 * container's lifecycle to the channel and window changes to both.
 */
public class BridgeModule extends KnbConfigHolder {
    public final KnbBridgeChannel bridgeHost;
    public final KnbBridgeInitializer eventRegistry;

    public BridgeModule(BridgeContext host) {
        super(host, "knb_bridge");
        this.bridgeHost = new KnbBridgeChannel(host);
        this.eventRegistry = new KnbBridgeInitializer(host);
    }

    public PluginBridge getBridgeHost() {
        return bridgeHost;
    }

    public BridgeEventRegistry getEventRegistry() {
        return eventRegistry;
    }

    @Override
    public void onCreate() {
        bridgeHost.onCreate();
    }

    @Override
    public void onResume() {
        bridgeHost.onResume();
    }

    @Override
    public void onPause() {
        bridgeHost.onPause();
    }

    @Override
    public void onDestroy() {
        bridgeHost.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        bridgeHost.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindDelegate(SessionIdProvider prevHolder, SessionIdProvider holder) {
        super.bindDelegate(prevHolder, holder);
        bridgeHost.onBindService(prevHolder, holder);
        eventRegistry.onWindowContextChanged(prevHolder, holder);
    }
}

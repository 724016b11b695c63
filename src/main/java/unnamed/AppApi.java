package unnamed;

/**
 * An app-scope KNB bridge API: one instance serves every container of the app, and KnbApiManager
 * tells it when a container is created, shown, hidden and destroyed. The hooks do nothing unless an
 * API overrides them.
 */
public class AppApi extends ApiInterceptor2 {

    public void onContainerCreate(BridgeContext bridgeContext) {
    }

    public void onContainerDestroy(BridgeContext bridgeContext) {
    }

    public void onContainerHide(BridgeContext bridgeContext) {
    }

    public void onContainerShow(BridgeContext bridgeContext) {
    }
}

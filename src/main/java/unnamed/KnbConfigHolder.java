/*
 * Base module that keeps a host bridge context, a region string under key, and a config object
 * fetched from KnbRemoteConfigManager for whatever class getConfigClass returns. Every lifecycle
 * callback is an empty hook for subclasses, and bindDelegate only records its second argument as
 * parent.
 */
package unnamed;

import android.content.Intent;

import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbConfigHolder<T> implements KnbModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8699531772410575853L);
    }

    public BridgeContext host;
    public SessionIdProvider parent;
    public String key;
    public T config;

    public KnbConfigHolder(BridgeContext host, String region) {
        Object[] objArr = {host, region};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 617757)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 617757);
            return;
        }
        this.host = host;
        this.key = region;
        // This runs inside the constructor after host and key are set, so an overriding
        // getConfigClass is called before the subclass's own field initializers.
        config = KnbRemoteConfigManager.f().c(getConfigClass());
    }

    public Class<T> getConfigClass() {
        return null;
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onError(KnbError error) {

    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {

    }

    public void onReload() {

    }

    public void onCreate() {
    }

    public void onReset() {
    }

    public void onFinish() {
    }

    /**
     * prevHolder is ignored, and each call replaces parent.
     */
    public void bindDelegate(SessionIdProvider prevHolder, SessionIdProvider holder) {
        parent = holder;
    }
}

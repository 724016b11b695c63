package unnamed;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;
import com.meituan.android.recce.reporter.HookInstaller;

import java.util.HashMap;

/**
 * Follows the bundle of one Recce page through its start: which version was fetched and from
 * where, when the so became ready, and how long the bundle took to run; each step is reported
 * with the page's tags.
 */
public class OfflineBundleLoader {

    private final BusinessContextCompat businessContext;
    private String bundleVersion;
    private String bundleName;
    private RecceOfflineManagerDivaRule.RecceOfflineSource source;
    private volatile boolean soLoaded;
    private long wasmStartTime;

    public OfflineBundleLoader(BusinessContextCompat businessContext) {
        this.businessContext = businessContext;
    }

    public void setBundleInfo(String bundleVersion, String bundleName, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        this.bundleVersion = bundleVersion;
        this.bundleName = bundleName;
        this.source = source;
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("wasm_name", bundleName == null ? "" : bundleName);
        tags.put("wasm_version", bundleVersion == null ? "" : bundleVersion);
        tags.put("source", source == null ? "" : source.name());
        HookInstaller.reportEvent(businessContext, "recce_bundle_info", tags);
    }

    public void onSoLoaded() {
        soLoaded = true;
    }

    public void onWasmStart() {
        wasmStartTime = HookInstaller.now();
    }

    /** Reports the run's duration with the bundle, its version and source, and whether the so was ready. */
    public void onWasmEnd() {
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("wasm_name", bundleName == null ? "" : bundleName);
        tags.put("wasm_version", bundleVersion == null ? "" : bundleVersion);
        tags.put("source", source == null ? "" : source.name());
        tags.put("so_loaded", soLoaded);
        tags.put("duration", HookInstaller.elapsedSince(wasmStartTime));
        HookInstaller.reportEvent(businessContext, "recce_wasm_run", tags);
    }
}

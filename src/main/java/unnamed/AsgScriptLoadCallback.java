package unnamed;

import android.support.annotation.Nullable;

import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDResource;

/**
 * Handles the result of the NET_ONLY load started by startLoad. Both failure paths clear running
 * and report code -1 to the caller.
 */
class AsgScriptLoadCallback implements ResourceLoadCallback2 {
    final AsgSmartManager manager;
    final String resourceName;
    final LoadCallback2 loadCallback;

    AsgScriptLoadCallback(final AsgSmartManager m, final String n, final LoadCallback2 cb) {
        this.manager = m;
        this.resourceName = n;
        this.loadCallback = cb;
    }

    @Override
    public void onFail(final Exception e) {
        this.manager.running = false;
        this.loadCallback.onError(-1, "无法找到剧本资源", 0);
    }

    @Override
    public void onSuccess(@Nullable final DDResource res) {
        if (res != null) {
            SmartGuideLog.error("ASGSmartManager", "end load Resource " + this.resourceName);
            // The name, version and pending path are stored so that updateResourceList can count
            // this play after the script ends.
            AsgSmartManager.setCurrentResource(this.manager, ResourceNameVersion.a().b(res.getName()).d(res.getVersion()).a());
            AsgSmartManager.setPendingPath(this.manager, res.getName());
            final String json = ConfigFileUtils.readFile(res.getLocalPath());
            // The cap is parsed before the script starts, so the later play-count check uses this
            // script's value.
            this.manager.parseMaxPlayCount(json);
            TaskExecutor4.getInstance().postDelayed(new ScriptApplyTask(this, json), 100L);
        } else {
            this.manager.running = false;
            AsgSmartManager.setLoadingResource(this.manager, null);
            this.loadCallback.onError(-1, "无法找到剧本资源", 0);
        }
    }
}

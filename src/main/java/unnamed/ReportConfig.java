package unnamed;

import com.meituan.android.common.horn.HornCallback;

/**
 * Told of a live-video config that ReporterConfig.sendRecord registered under its key: whether it
 * is switched on, and its JSON text. Called once from the cache, then on each newer config.
 */
public interface ReportConfig extends HornCallback {
}

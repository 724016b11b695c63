/*
 * Abstract loader task that starts the metrics library for the application; subclasses supply a
 * runtime tag and a debug flag. On debug APKs, execute first turns on debug switches. It then
 * registers an app environment whose getters fetch fresh values from DttEnv, DttAccount and the
 * channel info on each call. Next it starts Metrics with a config provider that forwards to
 * getRuntimeTag. Last, on debug APKs, it installs a debug handler and sets up Horn debugging.
 * isInitialized tests a value from Metrics for null to tell whether startup has happened. The
 * class annotation registers it for the multi-process check under the name Metrics.
 */
package unnamed;

import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.metricx.MetricX;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("Metrics")
public abstract class MetricsInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MetricsInitTask() {
        super("MetricsInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7176183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7176183);
        }
    }

    //判断Metrics是否已初始化
    @Override
    public boolean isInitialized() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15210900)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15210900)).booleanValue();
        }
        return Metrics.o().m() != null;
    }


    public abstract String getRuntimeTag();

    /**
     * Read only on debug APKs, after startup, to choose between the two debug calls on Metrics.
     */
    public abstract boolean isDebugMode();



    @Override
    public void execute(final Application application) {

        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3734648)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3734648);
            return;
        }



        // These switches are set before the environment and startup calls below, so they apply
        // from the moment Metrics starts.
        if (DttEnv.getInstance().isApkDebug()) {
            com.meituan.metrics.Metrics.o().K(true);
            com.meituan.metrics.Metrics.L(true);
        }

        MetricX.getInstance().setAppEnvironment(new MetricX.AppEnvironment() {
            @Override
            public String getBuildVersion() {
                // Reads the buildnum entry from channel info each time it is asked; a missing or
                // empty value is returned as an empty string rather than null.
                String buildVersion = ChannelReader.getChannelInfo(application.getApplicationContext(), "buildnum");
                return TextUtils.isEmpty(buildVersion) ? "" : buildVersion;
            }

            @Override
            public String getAppName() {
                return DttEnv.getInstance().getMetricxAppName();
            }

            @Override
            public String getAppVersion() {
                return DttEnv.getInstance().getVersionName();
            }

            @Override
            public String getChannel() {
                return DttEnv.getInstance().getChannel();
            }

            @Override
            public String getCityName() {
                return DttAccount.getInstance().getCityName();
            }

            @Override
            public String getToken() {
                return DttEnv.getInstance().getMetricxToken();
            }

            @Override
            public String getUserId() {
                return DttAccount.getInstance().getLoginUserId();
            }

            @Override
            public String getUuid() {
                return DttEnv.getInstance().getUuId();
            }

            @Override
            public long getVersionCode() {
                return DttEnv.getInstance().getVersionCode();
            }


        });


        // The anonymous provider calls back through MetricsInitTask.this, so the tag is fetched
        // from the subclass each time Metrics asks, not captured at this point.
        com.meituan.metrics.Metrics.o().s(application, new MetricsConfigProvider() {
            @Nullable
            @Override
            public String getRuntimeTag() {
                return MetricsInitTask.this.getRuntimeTag();
            }
        });


        // Debug-only setup runs after startup has been called above.
        if (DttEnv.getInstance().isApkDebug()) {
            com.meituan.metrics.Metrics.o().g(new MetricsDebugHandler());
            // isDebugMode decides whether k() or j() is called; neither runs outside debug APKs.
            if (isDebugMode()) {
                com.meituan.metrics.Metrics.o().k();
            } else {
                com.meituan.metrics.Metrics.o().j();
            }
            // Horn debugging for the metrics_config key follows the network debug flag, not the
            // APK debug flag that guards this block.
            Horn.debug(application, "metrics_config", DttEnv.getInstance().isNetDebug());
        }
    }
}

/*
 * Sets up the crash reporter as a startup task whose two configs come from subclasses. execute
 * first installs a crash callback: when a report carries both a loganId and a crashTime, it
 * initialises Logan with the app id and hands Logan the id and the start of the crashTime. execute
 * then initialises the reporter with getReportConfig and registers getCrashConfig as a listener.
 * isInitialized checks that the reporter's context is this very Application object and that a
 * crash reporter config has been set.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.metricx.Internal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

import org.json.JSONObject;

@MultiProcessCheck(value = "CrashReporter")
public abstract class CrashReporterInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Runs only when the crash reporter is bound to this application and a config is present.
    @Override
    public boolean isInitialized() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16552154)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16552154);
        }
        return FieldChecker.create()
                .addChecker(new Predicate() {
                    @Override
                    public boolean check(Object o) {
                        // Identity comparison: a reporter set up with any other context object
                        // fails this check.
                        return CrashReporter.getInstance().getContext() == ApplicationHolder.getApplication();
                    }
                })
                .addChecker(new Predicate<BaseAppConfig>() {
                    @Override
                    public boolean check(BaseAppConfig baseAppConfig) {
                        return Internal.sCrashReporterConfig != null;
                    }
                }).check2();
    }

    public CrashReporterInitTask() {
        // The string is the task name handed to BaseLoader.
        super("CrashReporterInitTask");
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7152641)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7152641);
        }
    }

    public boolean isRequired() {
        return true;
    }

    @Override
    public void execute(final Application application) {
        Object[] args = {application};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15866929)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15866929);
            return;
        }
        CrashReporter.setCallback(new JsonCallback() {
            @Override
            public void onCrash(JSONObject res) {

                // A null report is ignored before any field lookup.
                if (res == null) {
                    return;
                }

                try {
                    String mtLoganId = res.optString("loganId");
                    String crashTime = res.optString("crashTime");
                    // optString yields an empty string for a missing key, so both keys must be
                    // present and non-empty before anything is handed to Logan.
                    if (!TextUtils.isEmpty(mtLoganId) && !TextUtils.isEmpty(crashTime)) {
                        Logan.init(application, DttEnv.getInstance().getAppId());
                        // Only the first ten characters of crashTime are passed; a shorter value
                        // makes substring throw, and the catch below swallows that along with any
                        // Logan failure.
                        Logan.s(new String[]{crashTime.substring(0, 10)}, mtLoganId);
                    }
                } catch (Throwable ignored) {
                }
            }

            public void onError() {

            }
        });

        // The reporter is initialised before the listener from getCrashConfig is registered with
        // it.
        CrashReporter.getInstance().init(application, getReportConfig());
        CrashReporter.getInstance().registerListener(getCrashConfig());
    }

    public abstract CrashInfoProvider getCrashConfig();

    public abstract BaseAppConfig getReportConfig();
}

/*
 * Loader task, registered under the name "HornAsyncTask", that starts the Horn configuration
 * library for the application. execute passes Horn.init a configuration whose callbacks supply the
 * device level, a push service and a UUID service. Each of these is fetched when Horn calls the
 * callback, not when init runs. isInitialized reports state by checking Horn's static field sFirst
 * through FieldChecker.
 */
package unnamed;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.sharkpush.SharkPushServiceMgr;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.horn.extra.uuid.UUIDServiceMgr;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("Horn")
public class HornInitTask extends BaseLoader {
    static {
        Paladin.record(-3867521221594820968L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public HornInitTask() {
        super("HornAsyncTask");
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11981341)) {
            // This redirect runs after the base constructor, because super must always be called
            // first.
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11981341);
        }
    }

    @Override
    public void execute(final Application application) {
        Object[] args = {application};
        ChangeQuickRedirect changeQuickRedirect = HornInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11624245)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11624245);
        } else {
            Horn.init(application, new HornConfiguration() {

                @Override // com.meituan.android.common.horn.HornConfiguration
                public int getDeviceLevel() {
                    // Reads the level from DeviceUtil for the captured application and returns its
                    // int value.
                    return DeviceUtil.getDeviceLevel(application).getValue();
                }

                @Override // com.meituan.android.common.horn.HornConfiguration
                public ISharkPushService sharkPushService() {
                    // Both service callbacks return whatever the singleton managers hold at the
                    // moment Horn asks.
                    return SharkPushServiceMgr.get().service();
                }

                @Override // com.meituan.android.common.horn.HornConfiguration
                public IUUIDService uuidService() {
                    return UUIDServiceMgr.get().service();
                }
            });
        }
    }

    @Override
    public boolean isInitialized() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornInitTask.changeQuickRedirect;
        // Builds a rule that expects the field sFirst on Horn to equal Boolean.FALSE, and returns
        // the result of check2 on that rule.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, 13572604) ? ((Boolean) PatchProxy.accessDispatch(args,
                this, changeQuickRedirect, 13572604)).booleanValue() : FieldChecker.create().addFieldRule(Horn.class, "sFirst", Boolean.FALSE).check2();
    }
}

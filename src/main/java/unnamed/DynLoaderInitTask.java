/*
 * Startup task that initializes DebugConfig with the application and a provider of channel, uuid,
 * user id and version name. The provider reads these from DttEnv and DttAccount. isInitialized
 * counts the task as done once DebugConfig.application is non-null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.sankuai.meituan.ditto.base.platform.launcher.check.MultiProcessCheck;

@MultiProcessCheck("DnyLoader")
public class DynLoaderInitTask extends BaseLoader {

    static {
        com.meituan.android.paladin.a.c(523262278221432409L);
    }

    public DynLoaderInitTask() {
        super("DynLoaderInitTask");
    }

    /**
     * Passes the priority on to BaseLoader; the no-argument form uses the name-only base
     * constructor.
     */
    public DynLoaderInitTask(int priority) {
        super("DynLoaderInitTask", priority);
    }

    @Override
    public boolean isInitialized() {
        return DebugConfig.application != null;
    }

    @Override
    public void execute(Application application) {
        // Each provider method queries DttEnv or DttAccount on every call, so later changes are
        // seen.
        DebugConfig.init(application, new AppInfoProvider6() {
            @Override
            public String getChannel(Context context) {
                return DttEnv.getInstance().getChannel();
            }

            @Override
            public String getUuid(Context context) {
                return DttEnv.getInstance().getUuId();
            }

            @Override
            public long getUserId(Context context) {
                // A missing or non-numeric login user id makes parseLong throw, and 0 is returned
                // instead.
                long userId = 0;
                try {
                    userId = Long.parseLong(DttAccount.getInstance().getLoginUserId());
                } catch (Exception ignored) {

                }
                return userId;
            }

            @Override
            public String getVersionName(Context context) {
                return DttEnv.getInstance().getVersionName();
            }

        });
    }
}

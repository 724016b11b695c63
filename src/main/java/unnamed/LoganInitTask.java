/*
 * A startup task that always reports itself enabled and initialises Logan logging. It passes the
 * application context, the value 14, and the process and channel names from AppEnvironment2. A
 * callback supplies a fixed city id of "1" and a union id from OneIdProvider.
 */
package unnamed;

import android.app.Application;

import com.dianping.networklog.Logan;

import dianping.com.nvlinker.NVLinker;

public class LoganInitTask extends AbstractStartupTask {

    static {
        com.meituan.android.paladin.a.c(2824895928573856610L);
    }

    public LoganInitTask() {
        super("LoganInitTask");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onInit(Application application) {
        Logan.init(application.getApplicationContext(), 14, AppEnvironment2.processName, AppEnvironment2.channelName, new NVLinker.ILikner() {
            @Override
            public String getCityID() {
                return "1";
            }

            @Override
            public String getUnionID() {
                return OneIdProvider.getOneId();
            }
        });
    }
}

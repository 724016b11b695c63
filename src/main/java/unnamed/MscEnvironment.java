/*
 * Provides build information: a version name built from the bracketed short process name and
 * cached after its first computation, plus production and debug flags delegated to the MSC config
 * and debug helper.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.process.MSCProcess;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.devtools.DebugHelper;

public class MscEnvironment implements BuildConfigProvider {

    static {
        Paladin.record(949710855245254500L);
    }

    public String processTag;

    @Override
    public String getVersionName() {
        String processTag = this.processTag;
        if (processTag != null) {
            return processTag;
        }
        // Before the environment is initialized this returns an empty string without caching it,
        // so later calls try again.
        if (!MSCEnvHelper.isInited()) {
            return "";
        }

        MSCProcess p = MSCProcess.getCurrentProcess();
        // With no current process this gives "[?]", which is cached as well.
        return this.processTag = "[" + (p != null ? p.getShortName() : "?") + "]";
    }

    @Override
    public boolean isProduction() {
        return MSCConfig.isProduction();
    }

    @Override
    public boolean isDebug() {
        return DebugHelper.isDebug();
    }

}

/*
 * Extends the KNB web environment with an environment type, app id and debug flag.
 */
package unnamed;

import com.sankuai.meituan.android.knb.KNBWebManager;

public interface WebEnvironment extends KNBWebManager.IEnvironment {
    int getEnvType();

    String getAppId();

    boolean isDebug();
}

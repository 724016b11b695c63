/*
 * Pairs a create step, which yields a LaunchResult for an AppEngine and an Intent, with a release
 * step for that engine.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.meituan.msc.modules.engine.AppEngine;

public interface ModuleLauncher {

    LaunchResult create(Context context, AppEngine engine, Intent intent);

    void release(AppEngine engine);
}

/*
 * Runs a startup step that loads the hardware config into the shared ArenaDevicePersonaConfig,
 * using the PersonaManager's app context, but only while PlayerFlags.isSeeking is set; either way
 * the task's own body ends by calling finish().
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartupTask2 extends BaseTask3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-6261269942087881821L);
    }
    public StartupTask2(PersonaManager personaManager) {
        super(personaManager);
        // When a Robust redirect is installed, the constructor's work is handed to it; super has
        // already run by then.
        if (PatchProxy.isSupport(new Object[]{personaManager}, this, changeQuickRedirect, 12289853)) {
            PatchProxy.accessDispatch(new Object[]{personaManager}, this, changeQuickRedirect, 12289853);
        }
    }

    @Override
    public void run() {
        // A patched run replaces this whole body, so finish() is then left to the patch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4803124)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4803124);
            return;
        }
        if (!PlayerFlags.isSeeking) {
            finish();
            return;
        }
        ArenaDevicePersonaConfig personaConfig = ArenaDevicePersonaConfig.getInstance();
        PersonaManager manager = PersonaManager.getInstance();
        personaConfig.loadHwConfig(manager.getAppContext());
        finish();
    }
}

/*
 * Keeps one PluginHolder, made with 0 and taskName. On each create(context) it makes sure the
 * global key state and the task's named key are set up, then records on that holder as flags what
 * it had to initialise.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TaskPreparer implements Provider4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String taskName;
    public PluginHolder result;

    static {
        com.meituan.android.paladin.a.c(4731001188064735756L);
    }

    public TaskPreparer(String taskName) {
        if (PatchProxy.isSupport(new Object[]{taskName}, this, changeQuickRedirect, 12554486)) {
            PatchProxy.accessDispatch(new Object[]{taskName}, this, changeQuickRedirect, 12554486);
            return;
        }
        this.taskName = taskName;
        result = new PluginHolder(0, taskName);
    }

    @Override
    public PluginHolder create(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 309346)) {
            return (PluginHolder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 309346);
        }

        // Example flags: when the task key already exists the result is 1. When it is missing and
        // global setup was needed, the result is 32 | 0x40 = 96; when prepared, 0 | 0x40 = 64; and
        // when not prepared with a nonzero global status, 1 | 0x40 = 65.
        int state = 1;
        int globalState;

        // flag bits reported through the holder: 32 global init, 0x40 key init
        if (!KeyStatusManager.isPrepared()) {
            if (KeyStatusManager.getGlobalStatus() == 0) {
                KeyInitializer.initGlobal(context);
                globalState = 32;
            } else {
                globalState = 1;
            }
        } else {
            globalState = 0;
        }
        // The key name comes from the config for this taskName, and prepareKey runs before its
        // status is read.
        String config = SoterConfigHolder.getConfig().getKeyName(taskName);
        KeyStatusManager.prepareKey(config, false);
        if (KeyStatusManager.getKeyStatus(config) == 0) {
            KeyInitializer.initKey(context, config);
            state = globalState | 0x40;
        }
        // The same holder instance is returned on every call, and its flags are overwritten each
        // time.
        result.setFlags(state);
        return result;
    }
}

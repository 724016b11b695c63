package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Base for a named config entry with an on/off flag and a version. The no-arg constructor leaves
 * name null, enabled false and version 0. Neither constructor sets version.
 */
public abstract class BaseConfigItem implements StartStopCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public String name;
    public int version;

    public BaseConfigItem() {
    }

    public BaseConfigItem(String name, boolean enabled) {
        Object[] obj = new Object[]{name, new Byte(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 6004198)) {
            PatchProxy.accessDispatch(obj, this, redirect, 6004198);
            return;
        }
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return this.name;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** Runs this step of the script. */
    public abstract void execute();

    /** Starting a step runs it. */
    @Override
    public void onStart() {
        execute();
    }

    /** Ends this step, as the executor does before it moves to the next one. */
    public void stop() {
        onStop();
    }
}

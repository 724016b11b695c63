/*
 * Task that loads device persona configs and then copies remote switches from the Horn key
 * "MTVOD_DEVICE_PERSONA" into the static PlayerFlags. run loads the cached, fetched and
 * live-fetched configs from ArenaDevicePersonaConfig and then registers a callback; every path
 * through that callback ends in runCallbackAndFinish, which runs onComplete if it is set and then
 * calls finish. PlayerFlags.isStopped acts as an apply-once guard: once it is set, later runs go
 * straight to finishing.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PersonaConfigLoader extends BaseTask3 implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Null when the task is built with the PersonaManager constructor, in which case
     * runCallbackAndFinish skips it and only calls finish.
     */
    public Runnable onComplete;

    static {
        com.meituan.android.paladin.a.c(4146686477699521362L);
    }

    public PersonaConfigLoader(Context context, Runnable runnable) {
        super(null);
        Object[] objArr = {context, runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11425977)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11425977);
            return;
        }
        this.context = context;
        this.onComplete = runnable;
    }

    private void runCallbackAndFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5909069)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5909069);
            return;
        }
        Runnable runnable = this.onComplete;
        if (runnable != null) {
            runnable.run();
        }
        finish();
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 923112)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 923112);
        } else if (PlayerFlags.isStopped) {
            runCallbackAndFinish();
        } else {
            ArenaDevicePersonaConfig.getInstance().loadCacheConfig(this.context);
            ArenaDevicePersonaConfig.getInstance().loadFetchConfig(this.context);
            ArenaDevicePersonaConfig.getInstance().loadLiveFetchConfig(this.context);
            Horn.register("MTVOD_DEVICE_PERSONA", new HornCallback() {
                @Override // com.meituan.android.common.horn.HornCallback
                public void onChanged(boolean success, String result) {
                    if (!success) {
                        PersonaConfigLoader.finishLoading(PersonaConfigLoader.this);
                        return;
                    }
                    try {
                        if (!PlayerFlags.isStopped) {
                            // Set before parsing, so even a payload that fails to parse as JSON
                            // marks the flags as applied, and the catch below still finishes the
                            // task.
                            PlayerFlags.isStopped = true;
                            JSONObject jSONObject = new JSONObject(result);
                            // Each optBoolean keeps the current flag when its key is missing or
                            // can't be read as a boolean; for example {"abtest_enable":true}
                            // changes only isSeeking.
                            PlayerFlags.isInitialized = jSONObject.optBoolean("ks_enable_add", PlayerFlags.isInitialized);
                            PlayerFlags.isPrepared = jSONObject.optBoolean("mt_enable_add", PlayerFlags.isPrepared);
                            PlayerFlags.isSeeking = jSONObject.optBoolean("abtest_enable", PlayerFlags.isSeeking);
                            PlayerFlags.isBuffering = jSONObject.optBoolean("enable_load_cache", PlayerFlags.isBuffering);
                            PlayerFlags.isLooping = jSONObject.optBoolean("ks_enable_upload_all", PlayerFlags.isLooping);
                            PlayerFlags.isPaused = jSONObject.optBoolean("ks_enable_fetch_all", PlayerFlags.isPaused);
                            PlayerFlags.isReleased = jSONObject.optBoolean("ks_enable_fetch_live_all", PlayerFlags.isReleased);
                        }
                        // Reached whether or not this callback applied the flags, so a callback
                        // that arrives after the guard is set still finishes the task.
                        PersonaConfigLoader.finishLoading(PersonaConfigLoader.this);
                    } catch (Exception e) {
                        PersonaConfigLoader.finishLoading(PersonaConfigLoader.this);
                    }
                }
            });
        }
    }

    /**
     * Passes personaManager to BaseTask3 and leaves onComplete null.
     */
    public PersonaConfigLoader(PersonaManager personaManager, Context context) {
        super(personaManager);
        Object[] objArr = {personaManager, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5545445)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5545445);
        } else {
            this.context = context;
        }
    }

    /**
     * Static forwarder that the HornCallback calls to run runCallbackAndFinish.
     */
    public static void finishLoading(PersonaConfigLoader personaConfigLoader) {
        personaConfigLoader.runCallbackAndFinish();
    }
}

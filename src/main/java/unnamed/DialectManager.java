/*
 * Tracks the voice dialect choice. A shared instance holds a useDialect flag. The static
 * setDialectId saves the chosen id to merchant preferences and points each concatenating voice
 * engine at that dialect's folder. dialectDir is computed at class load from the application's
 * private "dialect" directory, so the application must be available before this class is first
 * touched.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voice.v2.VoicePlayManager;

import java.io.File;

public final class DialectManager {

    /**
     * Plain field with no locking; it is kept only in memory, on whichever instance it is set.
     */
    public boolean useDialect;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3678333753208916065L);
    }

    /**
     * Ends with a separator so an id can be appended directly; for example, id 3 gives the dialect
     * directory path followed by "3".
     */
    public static final String dialectDir = AppEnvironment2.getApplication().getDir("dialect", Context.MODE_PRIVATE).getPath() + File.separator;

    /**
     * Holder idiom: the JVM creates the instance when Holder is first used, lazily and once,
     * without explicit locking.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final DialectManager instance = new DialectManager();

        public Holder() {
        }

        public static DialectManager getInstance() {
            return instance;
        }
    }

    public static DialectManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8066099) ? (DialectManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8066099) : Holder.getInstance();
    }

    public static void setDialectId(int dialectId) {
        Object[] objArr = {Integer.valueOf(dialectId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14204675)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14204675);
            return;
        }
        // commit writes synchronously before any engine is updated. Only the concatenating
        // (dialect clip) players receive the new folder; other players are left unchanged.
        SharedPrefsProvider.getMerchantPrefsEditor().putInt("current_using_dialect_id", dialectId).commit();
        for (VoiceEngine engine : VoicePlayManager.getInstance().getPlayers().values()) {
            if (engine instanceof ConcatenatingVoiceEngine) {
                ConcatenatingVoiceEngine dialectEngine = (ConcatenatingVoiceEngine) engine;
                // Example: dialectId 7 sets each concatenating engine's folder to dialectDir +
                // "7". The preference write above has already finished by this point.
                dialectEngine.setVoiceFolder(dialectDir + dialectId);
            }
        }
    }

    /**
     * The constructor is public, so instances other than the shared one can exist, each with its
     * own useDialect flag.
     */
    public DialectManager() {
    }

    public boolean getUseDialect() {
        return this.useDialect;
    }

    public void setUseDialect(boolean useDialect) {
        this.useDialect = useDialect;
    }
}

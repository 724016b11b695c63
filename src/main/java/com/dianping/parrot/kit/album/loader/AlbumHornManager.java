/*
 * Reads one Horn configuration entry when the singleton is first created and exposes two flags
 * from it. getInstance triggers the holder class, whose initializer runs the constructor; the
 * constructor sets both flags to false and then calls init. If the Horn cache already holds a
 * non-empty string, init parses it as JSON and reads both flags from it; otherwise it registers
 * the key with Horn. The code shown sets the flags nowhere else after that.
 */
package com.dianping.parrot.kit.album.loader;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumHornManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Horn key that init reads from the cache and, when nothing is cached, passes to registerHorn.
     */
    public static final String GCBU_HORN_IM_ALBUM = "gcbu_im_album_use_new_sql";
    /**
     * Guard so init's body runs once; it becomes true whether the config was parsed, failed to
     * parse, or was only registered.
     */
    public volatile boolean mIsInit;

    public Boolean useNewSQL;
    public Boolean orderByDateTokenAndDateAdded;

    static {
        a.c(4834699985638938226L);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only once, on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final AlbumHornManager INSTANCE = new AlbumHornManager();

        public InstanceHolder() {}
    }

    public static AlbumHornManager getInstance() {
        return AlbumHornManager.InstanceHolder.INSTANCE;
    }

    private AlbumHornManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlbumHornManager.changeQuickRedirect;
        // If Robust has a patch loaded for this method, the call goes to the patch and the body
        // below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4177299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4177299);
            return;
        }
        // False defaults mean the getters return false, not null, when the cache is empty or the
        // JSON cannot be parsed.
        useNewSQL = false;
        orderByDateTokenAndDateAdded = false;
        mIsInit = false;
        init();
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlbumHornManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13336652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13336652);
            return;
        }

        if (mIsInit) {
            return;
        }

        String albumConfig = Horn.accessCache(GCBU_HORN_IM_ALBUM);
        if (TextUtils.isEmpty(albumConfig)) {
            registerHorn(GCBU_HORN_IM_ALBUM);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(albumConfig);
                // optBoolean gives false for a missing key; for example, {"use_new_sql":true} sets
                // useNewSQL to true and leaves orderByDateTokenAndDateAdded false.
                useNewSQL = jsonObject.optBoolean("use_new_sql");
                orderByDateTokenAndDateAdded = jsonObject.optBoolean("order_by_datetoken_and_dateadded");
            } catch (JSONException e) {

            }
        }

        // Also reached after a JSONException, so a failed parse is not retried.
        mIsInit = true;

    }

    private void registerHorn(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = AlbumHornManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 520579)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 520579);
            return;
        }
        try {
            // Any exception from registration is caught, so the constructor still completes and
            // the singleton is still created.
            Horn.register(key, new HornCallback() {

                @Override
                public void onChanged(boolean b, String s) {
                    if (b && !TextUtils.isEmpty(s)){
                        new StringBuilder().append("registerHorn:").append(s);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    public Boolean getOrderByDateTokenAndDateAdded() {
        return orderByDateTokenAndDateAdded;

    }

    public Boolean getUseNewSQL() {
        return useNewSQL;
    }
}

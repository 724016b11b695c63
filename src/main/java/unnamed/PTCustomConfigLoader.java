/*
 * Looks up one PTCustomConfig from ShareConfigManager's list when constructed and exposes the
 * outcome through public fields. With hasCidOnly the first valid entry with the same cid wins;
 * otherwise both id and cid must match. found reports whether a match was stored in matchedConfig,
 * and params copies the caller's CustomConfig parameters when one was given.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.CustomConfig;
import com.sankuai.android.share.bean.PTCustomConfig;

import java.util.HashMap;
import java.util.List;

public class PTCustomConfigLoader {

    static {
        com.meituan.android.paladin.a.c(-6738427231251853331L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean found;
    public HashMap<String, String> params;
    public PTCustomConfig matchedConfig;

    /**
     * All work happens here, so the fields are final once construction returns; callers read found
     * before using matchedConfig.
     */
    public PTCustomConfigLoader(CustomConfig customConfig, String cid, boolean hasCidOnly, String id) {
        if (PatchProxy.isSupport(new Object[]{customConfig, cid, new Byte(hasCidOnly ? (byte) 1 : (byte) 0), id}, this, changeQuickRedirect, 16145054)) {
            PatchProxy.accessDispatch(new Object[]{customConfig, cid, new Byte(hasCidOnly ? (byte) 1 : (byte) 0), id}, this, changeQuickRedirect, 16145054);
            return;
        }
        List<PTCustomConfig> ptCustomConfigs = ShareConfigManager.getCustomConfigs();

        // A cid-only lookup may run without a CustomConfig, but an id-plus-cid lookup may not; in
        // the cid-only case params simply stays null.
        if (!hasCidOnly && null == customConfig) {
            found = false;
            return;
        }
        if (null != customConfig) {
            params = customConfig.getParams();
        }

        if (!CollectionUtils4.isEmptyList(ptCustomConfigs)) {
            for (PTCustomConfig config : ptCustomConfigs) {
                // Entries failing isValid() are skipped even if their keys match; the loop returns
                // on the first accepted entry, so list order decides between duplicates.
                if (config.isValid()) {
                    if (hasCidOnly && TextUtils.equals(cid, config.cid)) {
                        matchedConfig = config;
                        found = true;
                        return;
                    } else if (!hasCidOnly && TextUtils.equals(id, config.id) && TextUtils.equals(cid, config.cid)) {
                        matchedConfig = config;
                        found = true;
                        return;
                    }
                }
            }
        } else {
            found = false;
            return;
        }

        found = false;
    }

}

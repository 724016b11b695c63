package unnamed;

import android.text.TextUtils;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Last meta info fetched for each mini program, by app id; callers fall back to it when an
 * engine has not loaded its own meta info yet.
 */
public class MSCAppMetaStore {
    private static final MSCAppMetaStore INSTANCE = new MSCAppMetaStore();

    private final Map<String, MSCAppMetaInfo> metaInfos = new ConcurrentHashMap<>();

    public static MSCAppMetaStore getInstance() {
        return INSTANCE;
    }

    /** The stored meta info of the app, or null when none was fetched. */
    public MSCAppMetaInfo getAppMetaInfo(String appId) {
        return TextUtils.isEmpty(appId) ? null : metaInfos.get(appId);
    }

    /** Keeps the fetched meta info under its app id, replacing an older one. */
    public void putAppMetaInfo(MSCAppMetaInfo metaInfo) {
        if (metaInfo != null && !TextUtils.isEmpty(metaInfo.getAppId())) {
            metaInfos.put(metaInfo.getAppId(), metaInfo);
        }
    }
}

/*
 * Maps an app's meta info to the source label that getAppSource returns. It also holds a public
 * set of three app ids, filled once when the class loads.
 */
package unnamed;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

/**
 * 小程序构建包来源
 */
public class MscAppSources {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3331837678867951030L);
    }

    /**
     * 内部构建包 - 优先级最大
     */
    private static final String SOURCE_INNER = "inner";
    /**
     * 本地缓存 - 优先级次之
     */
    private static final String SOURCE_LOCAL = "local";
    /**
     * 网络构建包 - 优先级最小
     */
    private static final String SOURCE_NETWORK = "network";
    /**
     * 网络构建包通过S3降级 - 优先级最小
     */
    private static final String SOURCE_NETWORK_S3_DEGRADE = "s3Degrade";


    /**
     * A plain HashSet, so it is not synchronized, and any code that can reach the class can add or
     * remove ids.
     */
    public static final Set<String> allowedAppIds = new HashSet<>();

    static {
        allowedAppIds.add("bike_mmp");
        allowedAppIds.add("bfceace2a83e4328");
        allowedAppIds.add("qa_mscdemo_2");
    }

    /**
     * 获取来源
     * @param metaInfo 小程序容器信息
     * @return  来源
     */
    public static String getAppSource(MSCAppMetaInfo metaInfo) {
        Object[] args = {metaInfo};
        ChangeQuickRedirect redirect = MscAppSources.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8464231)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 8464231);
        }
        // Null meta info yields null rather than a label, so callers must check for it.
        if (metaInfo == null) {
            return null;
        }

        // Order matters: a preset package reports "inner" whatever its from value is. Otherwise
        // from 1 gives "local", from 2 gives "s3Degrade", and any other value gives "network".
        if (metaInfo.getIsPreset()) {
            return SOURCE_INNER;
        } else if (metaInfo.getFrom() == 1) {
            return SOURCE_LOCAL;
        } else if (metaInfo.getFrom() == 2) {
            return SOURCE_NETWORK_S3_DEGRADE;
        }
        return SOURCE_NETWORK;
    }

}

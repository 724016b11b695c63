package unnamed;

import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * Reads the fields of a share that its reports carry; a missing bean gives empty strings.
 */
public class ShareBeanHelper {

    private ShareBeanHelper() {
    }

    /** The business the share belongs to (its cid). */
    public static String getCid(ShareBaseBean bean) {
        return bean == null || bean.getBusinessId() == null ? "" : bean.getBusinessId();
    }

    /** The share's main title. */
    public static String getMainTitle(ShareBaseBean bean) {
        return bean == null || bean.getTitle() == null ? "" : bean.getTitle();
    }
}

/*
 * Stores the given share bean. shouldSkip handles any non-null request and then always returns
 * false.
 */
package unnamed;

import com.sankuai.android.share.bean.ShareBaseBean;

public class ShareAction extends ShareFilter {
    static {
        com.meituan.android.paladin.a.c(-3587052693942179183L);
    }

    public ShareAction(ShareBaseBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo requestInfo) {
        if (requestInfo != null) requestInfo.handle();
        return false;
    }
}

/*
 * Describes the share-result event for the "more channels" share option by supplying a fixed
 * action key and a readable label to ShareEventReporter, which receives the channel and share
 * data.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

/**
 * 更多分享
 */
public class MoreShareEvent extends ShareEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3016458307907891751L);
    }

    public MoreShareEvent(IShareBase.ShareType channel, ShareBaseBean shareBaseBean) {
        // The base constructor runs before the redirect check, so the channel and share data are
        // stored on both paths.
        super(channel, shareBaseBean);
        Object[] args = {channel, shareBaseBean};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11770596)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11770596);
        }
    }

    @Override
    public String getActionName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3060839)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3060839);
        }
        // Fixed key that separates this share result from those of other channels.
        return "share_more_response";
    }

    @Override
    public String getEventName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7789156)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7789156);
        }
        // Human-readable Chinese label for the more-channel share result.
        return "更多渠道分享结果";
    }
}

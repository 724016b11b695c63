package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

import java.util.UUID;

/**
 * The share SDK's bookkeeping of one share: the id of the share under way (made anew when a
 * channel is chosen), the channel chosen, and the names a share is reported under.
 */
public class IntentFactory {

    /** The id of the share under way; empty before the first share. */
    public static String shareId = "";

    /** The channel of the share under way, or null before the first share. */
    public static IShareBase.ShareType lastShareType;

    /** The business a share is reported under: the bean's business id, else the sharing app. */
    public static String getBuName(Context context, ShareBaseBean shareBaseBean) {
        if (shareBaseBean != null && shareBaseBean.getBusinessId() != null && !shareBaseBean.getBusinessId().isEmpty()) {
            return shareBaseBean.getBusinessId();
        }
        return context != null ? context.getPackageName() : "";
    }

    /** The cid of the page that shares, which the bean carries as its business id. */
    public static String getCid(ShareBaseBean shareBaseBean) {
        return shareBaseBean != null && shareBaseBean.getBusinessId() != null ? shareBaseBean.getBusinessId() : "";
    }

    /** An intent that views the link (an in-app page link such as the share page's). */
    public static Intent fromUri(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** Starts a share on the given channel: a new share id, and the channel kept as the current one. */
    public static void recordShareChannel(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean) {
        shareId = UUID.randomUUID().toString();
        lastShareType = shareType;
    }
}

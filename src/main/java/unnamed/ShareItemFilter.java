/*
 * Decides whether a share entry of type 128 is hidden, based on what the share bean holds; entries
 * of every other type are never skipped here. The checks run in order: the parent rule, then a
 * custom configuration, then whether the content is complete.
 */
package unnamed;

import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;

// 具体前端分享面板过滤规则

public class ShareItemFilter extends ShareFilter {

    /**
     * The bean must be non-null whenever shouldSkip receives a type-128 update, because it is read
     * without a check.
     */
    public ShareItemFilter(ShareBaseBean shareBean) {
        super();
        this.shareBean = shareBean;
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo update) {
        // Null or non-128 updates return false before the parent rule is consulted.
        if (update == null || update.getType() != 128) {
            return false;
        }

        if (super.shouldSkip(update)) {
            return true;
        }

        // A custom configuration decides alone, and the content rules below are skipped.
        if (shareBean.hasCustomConfig()) {
            return !shareBean.isCustomShareEnabled();
        }

        // A bean with no URL, no image URL and no content has nothing to share.
        if (TextUtils.isEmpty(shareBean.getUrl()) && TextUtils.isEmpty(shareBean.getImageUrl()) && TextUtils.isEmpty(shareBean.getContent())) {
            return true;
        }

        // Example: a URL with an empty title and empty content is skipped unless the bean is
        // image-only.
        if (!TextUtils.isEmpty(shareBean.getUrl()) && TextUtils.isEmpty(shareBean.getTitle())
                && TextUtils.isEmpty(shareBean.getContent()) && !shareBean.isImageOnly()) {
            return true;
        }

        // An image-only bean without an image URL is skipped; everything that reaches this line
        // otherwise stays visible.
        return shareBean.isImageOnly() && TextUtils.isEmpty(shareBean.getImageUrl());
    }
}

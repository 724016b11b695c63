package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页顶部滚动公告：公告条目与点击跳转链接
 * <p>
 * A copy made by {@link #clone()} has its own list of the same entries, so the scroll header can
 * walk it while the original is replaced.
 */
@NoProGuard
public class MerchantHeader implements Cloneable {
    private String redirectUrl;
    private List<Content> content;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    @Override
    public Object clone() {
        try {
            MerchantHeader copy = (MerchantHeader) super.clone();
            if (content != null) {
                copy.content = new ArrayList<>(content);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /** One bulletin line. */
    @NoProGuard
    public static class Content {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

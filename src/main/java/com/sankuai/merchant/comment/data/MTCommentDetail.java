/*
 * Marks a comment detail as the mt variant while reusing every field and accessor of
 * BaseCommentDetail unchanged.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * mt评价详情
 */
@Keep
public class MTCommentDetail extends BaseCommentDetail {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("8e266494f4036f6a0e1915ec4a4a2e04");
    }
}

/*
 * Reuses BaseCommentDetail unchanged, adding only its own patch-redirect field and keeping its
 * name through code shrinking.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DPCommentDetail extends BaseCommentDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
}

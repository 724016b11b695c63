package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

/**
 * The comment-list filter tag under the package the new comment screens import: the one
 * {@link com.sankuai.merchant.comment.model.CommentTagModel}.
 */
@Keep
public class CommentTagModel extends com.sankuai.merchant.comment.model.CommentTagModel {
}

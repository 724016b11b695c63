package com.sankuai.merchant.comment.view;

import android.app.Activity;

/**
 * The large-picture preview of the comment list and the appeal draft ({@link ImageLoader2}, under
 * the name these screens use).
 */
public class CommentLoadingDialog extends ImageLoader2 {
    public CommentLoadingDialog(Activity activity) {
        super(activity);
    }
}

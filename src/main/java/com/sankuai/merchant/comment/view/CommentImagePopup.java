package com.sankuai.merchant.comment.view;

import android.app.Activity;

/**
 * The large-picture preview of the appeal draft screen ({@link ImageLoader2}, under the name that
 * screen uses).
 */
public class CommentImagePopup extends ImageLoader2 {
    public CommentImagePopup(Activity activity) {
        super(activity);
    }
}

package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * The dialog a cover of the qualification form asks for: title, message and the action of its
 * button (1 and 0 as the form reads them).
 */
@Keep
public class DialogInfo {
    private String title;
    private String message;
    private int action;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getAction() {
        return action;
    }
}

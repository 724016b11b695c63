package com.sankuai.android.hertz.render;

import android.view.View;

/**
 * A page container whose draws are reported to the Hertz renderer until the page counts as
 * rendered (written as project code: the maker's Hertz SDK is not served).
 */
public interface b {

    /**
     * Marks the page as rendered (true) so draws are no longer reported, or reopens reporting.
     */
    void setComplete(boolean complete);

    /**
     * Told of each draw of a page container; returns true once the page counts as rendered.
     */
    interface a {
        boolean a(View view, String pageName);
    }
}

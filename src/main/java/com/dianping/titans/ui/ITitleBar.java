package com.dianping.titans.ui;

import android.view.View;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the container's title bar as bridge handlers see it.
 */
public interface ITitleBar {
    void setWebTitle(String title);

    /** Hands the page's title arguments (title, subtitle, ...) to the title content. */
    void setTitleContentParams(JSONObject params);

    /** Right-most button: text title, or icon option (a drawable name or URL); hidden unless isVisible. */
    void setRRButton(String title, String option, boolean isVisible, View.OnClickListener clickListener);

    /** Shows or hides the page-load progress bar under the title. */
    void showProgressBar(boolean show);
}

package com.sankuai.titans.debug.adapter.dialog;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * What the web container hands the debug dialog: the page's activity, URL, scheme and user agent,
 * extra rows, and the actions of its refresh and hide buttons.
 */
public interface ITitansDebugDialogConfig {

    Activity getActivity();

    String getUrl();

    String getScheme();

    String getUA();

    List<View> getDebugItems();

    View.OnClickListener getRefreshClickListener();

    View.OnClickListener getHiddenClickListener();
}

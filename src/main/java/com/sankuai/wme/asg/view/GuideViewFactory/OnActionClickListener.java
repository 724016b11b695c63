/*
 * Callback run with the parsed ActionItem when a guide action is clicked.
 */
package com.sankuai.wme.asg.view.GuideViewFactory;

import com.sankuai.wme.asg.model.ActionItem;

public interface  OnActionClickListener {
    void onActionClick(ActionItem actionItem);
}

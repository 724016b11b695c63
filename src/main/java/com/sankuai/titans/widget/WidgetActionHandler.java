/*
 * Shows share or panel UI on an activity and reports which action names it handles.
 */
package com.sankuai.titans.widget;

import android.app.Activity;

public interface WidgetActionHandler {
    void showShare(Activity activity, ShareInfo shareInfo);

    void showPanel(Activity activity, PanelInfo panelInfo);

    boolean canHandle(String action);
}

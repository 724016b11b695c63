package com.meituan.android.uitool.utils;

import android.content.res.Resources;
import android.view.View;

/**
 * Reports a click on one of the tool's panels to the tool's log: the view's class and its id
 * name (or its number when it has no name).
 */
public class ViewClickReporter {

    public static void a(View view) {
        if (view == null) {
            return;
        }
        String id;
        if (view.getId() == View.NO_ID) {
            id = "no_id";
        } else {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = String.valueOf(view.getId());
            }
        }
        PxeLog.debug("click " + view.getClass().getSimpleName() + " " + id);
    }
}

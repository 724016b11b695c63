package com.meituan.msc.mmpviews.msiviews.picker;

import android.content.Context;

import com.meituan.msc.mmpviews.msiviews.MSCMSIViewGroup;

/**
 * The picker of an MSC page: an MSI view ("picker") in the page's view tree. The page's renderer hands it the
 * picker events broadcast to the page ({@link #dispatch}).
 */
public class MSCPicker extends MSCMSIViewGroup {
    public static final String VIEW_NAME = "picker";

    public MSCPicker(Context context) {
        super(context, VIEW_NAME);
    }
}

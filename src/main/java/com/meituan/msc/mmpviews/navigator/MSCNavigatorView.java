/*
 * A hover-capable view group that also acts as a clickable container, given a hover stay time of
 * 600 through its base class when constructed.
 */
package com.meituan.msc.mmpviews.navigator;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.view.MPBaseHoverViewGroup;
import com.meituan.msc.uimanager.IClickableContainer;

public class MSCNavigatorView extends MPBaseHoverViewGroup implements IClickableContainer {

    static {
        Paladin.record(-8350223473276718904L);
    }

    public MSCNavigatorView(Context context) {
        super(context);
        setHoverStayTime(600);
    }
}

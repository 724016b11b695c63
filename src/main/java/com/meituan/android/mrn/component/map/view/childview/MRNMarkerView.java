package com.meituan.android.mrn.component.map.view.childview;

import android.content.Context;
import android.view.View;

import com.sankuai.meituan.mapsdk.overlay.RNMarker;

/**
 * A marker of the MRN map component: the map SDK's React marker, which also takes an MRN callout
 * ({@link MRNMapCallout}) as its info window content.
 */
public class MRNMarkerView extends RNMarker {

    private MRNMapCallout callout;

    public MRNMarkerView(Context context) {
        super(context);
    }

    @Override
    public void addView(View child, int index) {
        if (child instanceof MRNMapCallout) {
            callout = (MRNMapCallout) child;
            callout.setParentMarker(this);
            return;
        }
        super.addView(child, index);
    }

    /**
     * The callout's content changed: lays it out again so the info window shows the new content,
     * and rebuilds the marker's custom callout.
     */
    public void tryRefreshInfoWindow() {
        if (callout != null) {
            callout.requestLayout();
            callout.invalidate();
        }
        updateCustomCallout();
    }
}

package com.soldedor.ad.view;

import android.view.View;

/**
 * An ad view whose exposure on screen is checked and reported.
 */
public interface ExposureView {
    void setListener(AdListener listener);

    /** Checks whether the view is on screen now and reports its exposure. */
    boolean checkExposure();

    View getView();
}

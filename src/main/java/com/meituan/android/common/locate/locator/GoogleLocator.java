/*
 * Locator whose constructor ignores its arguments, whose onStart only returns 3, and whose onStop
 * does nothing.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;

import com.meituan.android.common.locate.reporter.LocationInfoReporter;

public class GoogleLocator extends AbstractLocator {

    public GoogleLocator(LocationInfoReporter reporter, Context context) {

    }

    @Override
    protected int onStart() {
        return 3;
    }

    @Override
    protected void onStop() {

    }

}

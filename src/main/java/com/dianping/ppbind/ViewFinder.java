/*
 * Looks up a view by string identifier, with optional extra arguments.
 */
package com.dianping.ppbind;

import android.view.View;

public interface ViewFinder {
    View findView(String identifier, Object... extras);
}

/*
 * Attaches a click listener to a view and detaches it again.
 */
package com.dianping.communication.callback;

import android.view.View;

public interface ViewClickBinder {
    void bindClickListener(View view, View.OnClickListener listener);

    void unbindClickListener(View view, View.OnClickListener listener);
}

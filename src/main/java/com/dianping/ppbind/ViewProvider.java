/*
 * Takes a source view and returns a View for it.
 */
package com.dianping.ppbind;

import android.view.View;

public interface ViewProvider {
    View provideView(View source);
}

/*
 * Listener told when the title turns transparent or opaque.
 */
package com.dianping.shield.component.widgets;

public interface TransparentTitleListener {
    void onTransparencyChanged(boolean transparent);
}

/*
 * No-argument callback fired when a cover view changes.
 */
package com.meituan.msc.modules.api.msi.components.coverview;

public interface CoverViewCallback {
    void onCoverChanged();
}

/*
 * Shows or hides a progress indicator, reads its progress, and sets its rotation.
 */
package com.dianping.picassocontroller.widget;

public interface ProgressView {
    public void show();

    public void hide();

    public int getProgress();

    public void setProgressRotation(float progressRotation);
}

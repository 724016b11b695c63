/*
 * Marks one point in a video: a time in milliseconds, an image reference and an optional
 * StepDetail. VideoDraft.getStepsJson exports only the steps whose time is not -1 and whose detail
 * is set.
 */
package com.meituan.poi.video.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4c32028d40a170d38f20e2be83fc6f1c");
    }

    public int time;
    public String image;
    public StepDetail detail;

    public VideoStep() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8525197)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8525197);
        } else {
            // -1 marks a step that has no time yet; calling setTime(-1) later leaves the step out
            // of the export again.
            this.time = -1;
        }
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public StepDetail getDetail() {
        return detail;
    }

    public void setDetail(StepDetail detail) {
        this.detail = detail;
    }
}

/*
 * Plain mutable holder for one step's data: an index, a title, several text fields, a duration and
 * a done flag, exposed as public fields with getters and setters. A VideoStep can carry one of
 * these, and VideoDraft.getStepsJson reads only its index and title when it builds the exported
 * step list.
 */
package com.meituan.poi.video.model;

import com.meituan.robust.ChangeQuickRedirect;

public class StepDetail {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("43b3e979b880f869f79d6c14ba2e3d8d");
    }

    /**
     * Exported as stepIndex by VideoDraft.getStepsJson; nothing here checks its range or whether
     * two steps share it.
     */
    public int index;
    /**
     * Of all the text fields, only this one goes into the stepMessage JSON that VideoDraft builds.
     */
    public String title;
    public String message;
    public int duration;
    public String detail;
    public String remark;
    public String tip;
    public String note;

    public boolean done;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

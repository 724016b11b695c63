package com.sankuai.merchant.business.setting.voicediagnosis.autosetting;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One walk through a system settings page, sent to the auto-setting service as the "task" extra.
 * The first step (type 4) opens the page by intent action or "package/class" name; the later
 * steps name the texts on the page to act on, each with its step type.
 */
public class Task implements Parcelable {

    private String taskName;
    private int taskId;
    private final List<Step> steps = new ArrayList<>();

    public Task() {
    }

    protected Task(Parcel in) {
        taskName = in.readString();
        taskId = in.readInt();
        in.readTypedList(steps, Step.CREATOR);
    }

    public String getTaskName() {
        return taskName;
    }

    public Task setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    public int getTaskId() {
        return taskId;
    }

    public Task setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public Task addStep(String target, int type) {
        return addStep(target, type, null, null, false);
    }

    public Task addStep(String target, int type, Bundle extras, Uri data, boolean required) {
        steps.add(new Step(target, type, extras, data, required));
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskName);
        dest.writeInt(taskId);
        dest.writeTypedList(steps);
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    /**
     * One step: the text, intent action or component it targets, its type, and for an opening
     * step the extras and data of the intent.
     */
    public static class Step implements Parcelable {
        public final String target;
        public final int type;
        public final Bundle extras;
        public final Uri data;
        public final boolean required;

        public Step(String target, int type, Bundle extras, Uri data, boolean required) {
            this.target = target;
            this.type = type;
            this.extras = extras;
            this.data = data;
            this.required = required;
        }

        protected Step(Parcel in) {
            target = in.readString();
            type = in.readInt();
            extras = in.readBundle(Step.class.getClassLoader());
            data = in.readParcelable(Uri.class.getClassLoader());
            required = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(target);
            dest.writeInt(type);
            dest.writeBundle(extras);
            dest.writeParcelable(data, flags);
            dest.writeByte((byte) (required ? 1 : 0));
        }

        public static final Creator<Step> CREATOR = new Creator<Step>() {
            @Override
            public Step createFromParcel(Parcel in) {
                return new Step(in);
            }

            @Override
            public Step[] newArray(int size) {
                return new Step[size];
            }
        };
    }
}

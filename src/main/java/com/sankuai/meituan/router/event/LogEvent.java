package com.sankuai.meituan.router.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The log record of one route: where it started (activity, uri), the route's source and the
 * final target (activity, uri), whether it ran (g: 1 ran, 0 failed), why it failed (i: code,
 * h: message) and the route's parameters as JSON (j). It travels with the routed intent under
 * "log_event".
 */
public class LogEvent implements Parcelable {

    /** Origin activity. */
    public String a_4;
    /** Origin uri. */
    public String b;
    /** Source activity. */
    public String c;
    /** Source uri. */
    public String d;
    /** Final target activity. */
    public String e;
    /** Final target uri. */
    public String f;
    /** 1 when the route ran, 0 when it failed. */
    public int g;
    /** The failure message. */
    public String h;
    /** The failure code. */
    public int i;
    /** The route's parameters, as JSON. */
    public String j;

    public LogEvent() {
    }

    protected LogEvent(Parcel in) {
        a_4 = in.readString();
        b = in.readString();
        c = in.readString();
        d = in.readString();
        e = in.readString();
        f = in.readString();
        g = in.readInt();
        h = in.readString();
        i = in.readInt();
        j = in.readString();
    }

    /** Records the failure: its code and message. */
    public void a(int failCode, String message) {
        this.i = failCode;
        this.h = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a_4);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeString(f);
        dest.writeInt(g);
        dest.writeString(h);
        dest.writeInt(i);
        dest.writeString(j);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogEvent> CREATOR = new Creator<LogEvent>() {
        @Override
        public LogEvent createFromParcel(Parcel source) {
            return new LogEvent(source);
        }

        @Override
        public LogEvent[] newArray(int size) {
            return new LogEvent[size];
        }
    };
}

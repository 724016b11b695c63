/*
 * Stores the outcome of a call as a status code, a duration and a callback flag, and derives a
 * short Chinese status line and an unread decision from them. getCallDescription chooses text by
 * status and by the byMe argument, and for connected calls it formats the duration through
 * parseCallDur. isCallMsgUnread lets the callback flag override the status. The status codes are
 * the CallMsgStatus values, but the switches match the literal numbers.
 */
package com.sankuai.xm.chatkit.msg.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ChatkitCallInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One hour in milliseconds; parseCallDur adds an hours field only at or above this length.
     */
    private static final long ONE_HOUR = 3600000;
    private long mCallDur;
    private int mCallStatus;
    private boolean mHasCallback;

    /**
     * The values kept in mCallStatus. The switches below compare against the same numbers written
     * as literals, so editing a constant here does not change their behaviour.
     */
    public static class CallMsgStatus {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int CONNECTED = 1;
        public static final int HANGUP_BY_CALLER = 2;
        public static final int HANGUP_BY_CALLEE = 3;
        public static final int TIMEOUT = 4;
        public static final int BUSY = 5;
    }

    public ChatkitCallInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73a90974d5b6890b1126435d86afa85d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73a90974d5b6890b1126435d86afa85d", new Class[0], Void.TYPE);
        }
    }

    public int getCallStatus() {
        return this.mCallStatus;
    }

    /**
     * No range check is made here. Status 0 or any value outside 1 to 5 makes getCallDescription
     * return null and isCallMsgUnread return false.
     */
    public void setCallStatus(int status) {
        this.mCallStatus = status;
    }

    public long getCallDur() {
        return this.mCallDur;
    }

    /**
     * parseCallDur reads dur as milliseconds.
     */
    public void setCallDur(long dur) {
        if (PatchProxy.isSupport(new Object[]{new Long(dur)}, this, changeQuickRedirect, false, "4e70d7e9054e55938d450a4081470629", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dur)}, this, changeQuickRedirect, false, "4e70d7e9054e55938d450a4081470629", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.mCallDur = dur;
        }
    }

    public boolean hasCallback() {
        return this.mHasCallback;
    }

    public void setHasCallback(boolean hasCallback) {
        this.mHasCallback = hasCallback;
    }

    public String getCallDescription(boolean byMe) {
        if (PatchProxy.isSupport(new Object[]{new Byte(byMe ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dd375e6047ae29798b51f8052427d3db", 4611686018427387904L, new Class[]{Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(byMe ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dd375e6047ae29798b51f8052427d3db", new Class[]{Boolean.TYPE}, String.class);
        }
        // Stays null for any status that no case matches, so callers receive null rather than an
        // empty string.
        String description = null;
        switch (this.mCallStatus) {
            case 1:
                description = "通话时长 " + parseCallDur(this.mCallDur);
                break;
            case 2:
                description = byMe ? "已取消" : "对方已取消";
                break;
            case 3:
                description = byMe ? "对方已挂断" : "已挂断";
                break;
            case 4:
                description = byMe ? "对方无应答" : "对方已取消";
                break;
            case 5:
                description = byMe ? "对方忙" : "正忙";
                break;
        }
        return description;
    }

    private String parseCallDur(long dur) {
        if (PatchProxy.isSupport(new Object[]{new Long(dur)}, this, changeQuickRedirect, false, "7cf1b27a2037c69c26dc4d155dad6bc2", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(dur)}, this, changeQuickRedirect, false, "7cf1b27a2037c69c26dc4d155dad6bc2", new Class[]{Long.TYPE}, String.class);
        }
        // Example: a dur of 3725000 is at least ONE_HOUR and formats as 01:02:05, while 65000
        // formats as 01:05. HH wraps at 24, so 90000000 (25 hours) shows 01:00:00.
        SimpleDateFormat format = dur >= ONE_HOUR ? new SimpleDateFormat("HH:mm:ss") : new SimpleDateFormat("mm:ss");
        // Formatting in UTC makes dur read back as elapsed time instead of a clock time shifted
        // by the zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Boxing dur as a Number lets DateFormat.format read it as milliseconds since the epoch,
        // which UTC turns straight into hours, minutes and seconds.
        return format.format(Long.valueOf(dur));
    }

    /**
     * A call with mHasCallback set is never unread. Otherwise only statuses 2 and 4 count as
     * unread.
     */
    public boolean isCallMsgUnread() {
        if (this.mHasCallback) {
            return false;
        }
        // Case 3 falls into default, so callee hang-ups, connected calls, busy calls and unknown
        // codes are all read.
        switch (this.mCallStatus) {
            case 2:
                return true;
            case 3:
            default:
                return false;
            case 4:
                return true;
        }
    }
}

package com.sankuai.xm.ui.session;

import com.sankuai.xm.ui.session.config.SessionHistoryFillType;

import java.io.Serializable;

/**
 * Options a chat screen is opened with: its title, how sender names show, whether read status
 * shows, and which history it fills (all of it, or a time range).
 */
public class SessionParam implements Serializable {

    /** Which messages show their sender's name; DEFAULT leaves it to the session type. */
    public enum SenderNameState {
        DEFAULT,
        SHOW,
        HIDE,
        LEFT_HIDE,
        RIGHT_HIDE
    }

    private String mTitle;
    private SenderNameState mShowSenderNameState = SenderNameState.DEFAULT;
    private boolean mEnableReadStatus;
    private SessionHistoryFillType mHistoryType = SessionHistoryFillType.DEFAULT;
    private long mHistoryStartStamp;
    private long mHistoryEndStamp;

    public SessionParam() {
    }

    /** Options with the chat screen's title set. */
    public SessionParam(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public SenderNameState getShowSenderNameState() {
        return mShowSenderNameState;
    }

    public void setShowSenderNameState(SenderNameState state) {
        mShowSenderNameState = state == null ? SenderNameState.DEFAULT : state;
    }

    public boolean isEnableReadStatus() {
        return mEnableReadStatus;
    }

    public void setEnableReadStatus(boolean enable) {
        mEnableReadStatus = enable;
    }

    public SessionHistoryFillType getHistoryType() {
        return mHistoryType;
    }

    public long getHistoryStartStamp() {
        return mHistoryStartStamp;
    }

    public long getHistoryEndStamp() {
        return mHistoryEndStamp;
    }

    /** Fills the screen with the messages from start to end (RANGE). */
    public void setHistoryRange(long start, long end) {
        mHistoryType = SessionHistoryFillType.RANGE;
        mHistoryStartStamp = start;
        mHistoryEndStamp = end;
    }

    /** Back to the defaults, as when the screen that used these params goes. */
    public void clear() {
        mTitle = null;
        mShowSenderNameState = SenderNameState.DEFAULT;
        mEnableReadStatus = false;
        mHistoryType = SessionHistoryFillType.DEFAULT;
        mHistoryStartStamp = 0;
        mHistoryEndStamp = 0;
    }
}
